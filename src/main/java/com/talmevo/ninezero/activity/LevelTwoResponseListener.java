/*
 * Handles a parsed level-two result. It closes the dialog only when this request showed one and
 * always stops the refresh header. On status "1" it builds one row map per entry with the keys
 * entity, left, leftHeader and leftFooter, appends them to the fragment's dataList, and then asks
 * the handler to redraw. Any other status shows the failed toast and leaves the list untouched.
 */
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
    private final boolean showLoading;
    private final boolean isRefresh;

    LevelTwoResponseListener(LevelTwoFragment fragment, boolean showLoading, boolean isRefresh) {
        this.fragment = fragment;
        this.showLoading = showLoading;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(Object result) {
        handleLevelResult((OneLevelResult) result);
    }

    public void handleLevelResult(OneLevelResult result) {
        if (showLoading) {
            fragment.dismissProgress();
        }
        fragment.listView.stopRefresh();
        if (TextUtils.equals(result.getStatus(), "1")) {// 查询成功
            // Only a refresh clears the list. A load without isRefresh appends to the rows already
            // shown.
            if (isRefresh) {
                fragment.dataList.clear();
            }
            List<OneLevel> levels = result.getResult();
            if (levels != null) {
                for (OneLevel level : levels) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("entity", level);
                    map.put("left", level.getHeadImage());
                    map.put("leftHeader", level.getNickName());
                    String sumPrice = level.getSumPrice();
                    sumPrice = fragment.formatPrice(sumPrice);
                    // The footer is the earnings label followed by the trimmed sum, for example
                    // "12.34567" shown as "12.34".
                    map.put("leftFooter", fragment.getResources().getString(R.string.level_earnings) + sumPrice);
                    fragment.dataList.add(map);
                }
            }
            // The redraw goes through the fragment's handler as message 2 instead of calling the
            // adapter here.
            fragment.handler.sendEmptyMessage(2);
        } else {
            fragment.showToastRes(R.string.level_get_level_failed);
        }
    }
}
