/*
 * Runs the delayed refresh by asking the activity, through the listener's reference, to request
 * the item list again.
 */
package com.talmevo.ninezero.activity;

// 车辆违章查询结果下拉刷新延时任务
class IllegalPayListRefreshRunnable implements Runnable {
    final IllegalPayListRefreshListener listener;

    IllegalPayListRefreshRunnable(IllegalPayListRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        // Any exception is printed and swallowed, so a failed reload cannot crash the posted task.
        try {
            listener.activity.requestItemList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
