/*
 * Converts the denomination query result into grid rows and then asks the activity's handler to
 * rebind the money grid. Each row is a map with the item name under "header" and the whole item
 * under "entity".
 */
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

    public void onResponse(Object response) {
        handleQueryResult((IllegaPayResult) response);
    }

    public void handleQueryResult(IllegaPayResult result) {
        activity.dismissProgress();
        // A null anywhere along the result, response, items, item chain leaves gridItems
        // unchanged.
        if (result != null) {
            IllegaResponse response = result.getAdmin_item_response();
            if (response != null) {
                IllegaResponseItem items = response.getItems();
                if (items != null) {
                    List<IllegaResponseItemItem> itemList = items.getItem();
                    if (itemList != null) {
                        // The list is cleared only once a non-null item list exists, so an empty
                        // list empties the grid while a missing one keeps the old entries.
                        activity.gridItems.clear();
                        Map gridItem;
                        for (IllegaResponseItemItem rechargeItem : itemList) {
                            gridItem = new HashMap();
                            gridItem.put("header", rechargeItem.getItemName());
                            gridItem.put("entity", rechargeItem);
                            activity.gridItems.add(gridItem);
                        }
                    }
                }
            }
        }
        // Message 1 is sent in every case, so the grid is rebound even when nothing changed.
        activity.handler.sendEmptyMessage(1);
    }
}
