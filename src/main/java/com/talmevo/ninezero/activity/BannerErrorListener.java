/*
 * When the banner request fails, it rebuilds the banner views through setupBannerViews, then posts
 * message 1 so MainHandler attaches and shows the banner pager.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    BannerErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.setupBannerViews();
        activity.handler.sendEmptyMessage(1);
    }
}
