/*
 * Stores the queried violation items in the activity, rebuilds the list of names shown in the list
 * view, and then signals the handler to redraw. The refresh spinner and progress are stopped
 * first, so they end even when the result is empty.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.talmevo.ninezero.entity.IllegaPayResult;
import com.talmevo.ninezero.entity.IllegaResponse;
import com.talmevo.ninezero.entity.IllegaResponseItem;
import com.talmevo.ninezero.entity.IllegaResponseItemItem;

import java.util.List;

// 请求付款信息回复
class IllegalPayListResponseListener implements Response.Listener {
    final IllegaPayListActivity activity;

    IllegalPayListResponseListener(IllegaPayListActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object response) {
        handleQueryResult((IllegaPayResult) response);
    }

    public void handleQueryResult(IllegaPayResult result) {
        activity.listView.stopRefresh();
        activity.dismissProgress();
        if (result != null) {
            IllegaResponse response = result.getAdmin_item_response();
            if (response != null) {
                IllegaResponseItem items = response.getItems();
                if (items != null) {
                    List<IllegaResponseItemItem> itemList = items.getItem();
                    if (itemList != null) {
                        // Names are cleared and items replaced together only when a non-null list
                        // arrives, which keeps itemNames index-aligned with items for the item
                        // click listener.
                        activity.itemNames.clear();
                        activity.items = itemList;
                        for (IllegaResponseItemItem processingItem : itemList) {
                            activity.itemNames.add(processingItem.getItemName());
                        }
                    }
                }
            }
        }
        // Sent regardless of the outcome, so the adapter is notified even when nothing changed.
        activity.handler.sendEmptyMessage(1);
    }
}
