package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

//创建订单对话框
class GameCardDialogListener implements DialogInterface.OnClickListener {
    final GameCardActivity activity;
    private final String cardNumber;
    private final String cardPassword;
    private final String cardCode;

    GameCardDialogListener(GameCardActivity activity, String cardNumber, String cardPassword, String cardCode) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        this.cardCode = cardCode;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        String url;
        String[] extNames;
        String[] extValues;
        switch (i) {
            case 0:
                // Web付款
                url = ApiUrls.getGamePayUrl(cardNumber, cardPassword, cardCode, false);
                extNames = new String[]{"title", "url"};
                extValues = new String[]{activity.getResources().getString(R.string.game_title), url};
                activity.openActivityForResultWithExtras(WebActivity.class, extNames, extValues, 1);
                break;
            case 1:
                // 微信支付
                activity.requestPayOrder(cardNumber, cardPassword, cardCode);
                break;
            default:
                break;
        }
        dialogInterface.dismiss();
    }
}
