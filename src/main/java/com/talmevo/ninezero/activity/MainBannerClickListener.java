/*
 * Handles a tap on one banner page according to the type fixed at creation. Type 0 opens oil card
 * recharge and type 1 opens the location screen. Any other type opens WebActivity with the
 * banner's title and url as extras.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;
import android.view.View;

class MainBannerClickListener implements View.OnClickListener {
    private final int type;
    private final String url;
    private final String title;
    final MainActivity activity;

    MainBannerClickListener(MainActivity activity, int type, String url, String title) {
        this.activity = activity;
        this.type = type;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                activity.openActivity(OilCardRechargeActivity.class);
                break;
            case 1:
                activity.openActivity(LocationActivity.class);
                break;
            default:
                // For the web case the url must be longer than five characters; an empty or short
                // url makes the tap do nothing.
                if (!TextUtils.isEmpty(url) && url.length() > 5) {
                    String[] keys = new String[]{"title", "url"};
                    String[] values = new String[]{this.title, this.url};
                    activity.openActivityWithExtras(WebActivity.class, keys, values);
                }
                break;
        }


    }
}
