/*
 * Handles the choice made in the game-card payment dialog by sending the chosen row either to a
 * web payment page or to an in-app pay order request. The user id, amount and QQ number are stored
 * in final fields when the listener is built, so later edits on the screen do not change what this
 * dialog pays for.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

//创建订单对话框
class GameCardDialogListener implements DialogInterface.OnClickListener {
    final GameCardActivity activity;
    private final String userId;
    private final String money;
    private final String qqNumber;

    GameCardDialogListener(GameCardActivity activity, String userId, String money, String qqNumber) {
        this.activity = activity;
        this.userId = userId;
        this.money = money;
        this.qqNumber = qqNumber;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        String url;
        String[] extNames;
        String[] extValues;
        switch (i) {
            // Row 0 opens WebActivity on the game pay URL, titled with the game title, and passes
            // 1 as the request code.
            case 0:
                // Web付款
                url = ApiUrls.getGamePayUrl(userId, money, qqNumber, false);
                extNames = new String[]{"title", "url"};
                extValues = new String[]{activity.getResources().getString(R.string.game_title), url};
                activity.openActivityForResultWithExtras(WebActivity.class, extNames, extValues, 1);
                break;
            // Row 1 hands the same three values to the activity so it can request a pay order from
            // the server; any other index does nothing.
            case 1:
                // 微信支付
                activity.requestPayOrder(userId, money, qqNumber);
                break;
            default:
                break;
        }
        // The dialog is dismissed after every choice, including unknown indexes.
        dialogInterface.dismiss();
    }
}
