package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.talmevo.ninezero.entity.IllegaPayResult;
import com.talmevo.ninezero.entity.IllegaResponse;
import com.talmevo.ninezero.entity.IllegaResponseItem;
import com.talmevo.ninezero.entity.IllegaResponseItemItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 游戏卡充值面值查询
class GameCardQueryListener implements Response.Listener {
    final GameCardActivity activity;

    GameCardQueryListener(GameCardActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object o) {
        IllegaPayResult result = (IllegaPayResult) o;
        handleQueryResult(result);
    }

    public void handleQueryResult(IllegaPayResult result) {
        activity.dismissProgress();
        if (result != null) {
            IllegaResponse admin_item_response = result.getAdmin_item_response();
            if (admin_item_response != null) {
                IllegaResponseItem items = admin_item_response.getItems();
                if (items != null) {
                    List<IllegaResponseItemItem> item = items.getItem();
                    if (item != null) {
                        activity.gridItems.clear();
                        Map gridItem;
                        for (IllegaResponseItemItem processingItem : item) {
                            gridItem = new HashMap();
                            gridItem.put("header", processingItem.getItemName());
                            gridItem.put("entity", processingItem);
                            activity.gridItems.add(gridItem);
                        }
                    }
                }
            }
        }
        activity.handler.sendEmptyMessage(1);
    }
}
