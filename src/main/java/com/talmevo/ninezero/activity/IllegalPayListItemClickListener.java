/*
 * Opens the payment application screen for a tapped violation item, passing the car details, the
 * item's id and the activity's processing entity.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.AdapterView;

// 车辆违章查询处理结果列表点击监听
class IllegalPayListItemClickListener implements AdapterView.OnItemClickListener {
    final IllegaPayListActivity activity;

    IllegalPayListItemClickListener(IllegaPayListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions count header views, so the header count is subtracted before indexing
        // items; with one header, position 1 maps to items[0].
        String itemId = activity.items.get(i - activity.listView.getHeaderViewsCount()).getItemId();
        // 启动缴费部分申请页面
        String[] extNames = new String[]{"carNumber", "engineNumber", "chassisNumber", "selectedCarType", "itemId", "selectedCarTypeName"};
        String[] extValues = new String[]{activity.carNumber, activity.engineNumber, activity.chassisNumber, activity.carType, itemId, activity.carTypeName};
        activity.openActivityWithEntity(IllegaPayActivity.class, extNames, extValues, "entity", activity.processing);
    }
}
