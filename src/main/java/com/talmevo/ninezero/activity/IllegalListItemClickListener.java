/*
 * Reacts to the right-hand button of a traffic violation row by opening IllegaPayListActivity with
 * the car's details and that row's IllegalProcessing entity.
 */
package com.talmevo.ninezero.activity;

import com.talmevo.ninezero.adapter.RightButtonListener;
import com.talmevo.ninezero.entity.IllegalProcessing;

import java.util.Map;

// 交通违章处理列表点击响应
class IllegalListItemClickListener implements RightButtonListener {
    final IllegalListActivity activity;

    IllegalListItemClickListener(IllegalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int position) {
        // Rows are maps; a missing map or a missing "entity" value makes the click do nothing.
        Map map = (Map) activity.listView.getItemAtPosition(position);
        if (map != null) {
            IllegalProcessing processing = (IllegalProcessing) map.get("entity");
            if (processing != null) {
                // 启动处理列表Activity
                String[] extNames = new String[]{"carNumber", "engineNumber", "chassisNumber", "selectedCarType", "selectedCarTypeName"};
                // Names and values pair up by index, so both arrays must keep the same order and
                // length.
                String[] extValues = new String[]{activity.carNumber, activity.engineNumber, activity.chassisNumber, activity.carType, activity.carTypeName};
                activity.openActivityWithEntity(IllegaPayListActivity.class, extNames, extValues, "entity", processing);
            }
        }
    }
}
