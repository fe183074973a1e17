/*
 * Turns a banner response into banner pages on the main activity. On status "1" with a non-empty
 * list it replaces the banner views and rebuilds the indicators. On any other status, or a null
 * list, it falls back to setupBannerViews. Every path ends by posting message 1 so MainHandler
 * refreshes the pager.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.entity.Banner;
import com.talmevo.ninezero.entity.BannerResult;

import java.util.List;

class BannerResponseListener implements Response.Listener<BannerResult> {
    final MainActivity activity;

    BannerResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BannerResult response) {
        handleBannerResult(response);
    }

    public void handleBannerResult(BannerResult result) {
        if (TextUtils.equals(result.getStatus(), "1")) {
            List<Banner> banners = result.getResult();
            if (banners != null) {
                // An empty list leaves the current banner views as they are and skips the
                // fallback; only a null list triggers it.
                if (banners.size() > 0) {
                    activity.bannerViews.clear();
                    for (int i = 0; i < banners.size(); i++) {
                        activity.addBannerItem(i, banners.get(i).getImage(),
                                banners.get(i).getUrl(), banners.get(i).getTitle());
                    }
                    // The indicator count is read from bannerViews after the loop has added every
                    // item.
                    activity.createIndicators(activity.bannerViews.size());
                }
            } else {
                activity.setupBannerViews();
            }
        } else {
            activity.setupBannerViews();
        }
        activity.handler.sendEmptyMessage(1);
    }
}
