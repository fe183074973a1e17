package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OneLevel;
import com.talmevo.ninezero.entity.OneLevelResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LevelTwoResponseListener implements com.android.volley.Response.Listener {

    final LevelTwoFragment fragment;
    private final boolean isLoadMore;
    private final boolean isRefresh;

    LevelTwoResponseListener(LevelTwoFragment fragment, boolean isLoadMore, boolean isRefresh) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(Object result) {
        handleLevelResult((OneLevelResult) result);
    }

    /**
     * On status "1" rebuilds or appends rows; any other status keeps the old rows and shows a
     * toast.
     */
    public void handleLevelResult(OneLevelResult result) {
        if (isLoadMore) {
            fragment.dismissProgress();
        }
        // Called on every reply so the pull-to-refresh header always stops.
        fragment.listView.stopRefresh();
        if (TextUtils.equals(result.getStatus(), "1")) {// 查询成功
            if (isRefresh) {
                // Cleared only after a successful reply, so a failed refresh keeps the current
                // rows.
                fragment.dataList.clear();
            }
            List<OneLevel> orders = result.getResult();
            if (orders != null) {
                for (OneLevel order : orders) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("entity", order);
                    map.put("left", order.getHeadImage());
                    map.put("leftHeader", order.getNickName());
                    String sPrice = order.getSumPrice();
                    // formatPrice assumes a non-null sumPrice.
                    sPrice = fragment.formatPrice(sPrice);
                    map.put("leftFooter", fragment.getResources().getString(R.string.level_earnings) + sPrice);
                    fragment.dataList.add(map);
                }
            }
            // The adapter is notified through the handler after all rows are added.
            fragment.handler.sendEmptyMessage(2);
        } else {
            fragment.showToastRes(R.string.level_get_level_failed);
        }
    }
}
