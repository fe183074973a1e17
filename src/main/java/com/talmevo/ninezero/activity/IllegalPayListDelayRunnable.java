package com.talmevo.ninezero.activity;

// 车辆违章查询结果下拉刷新延时任务
class IllegalPayListDelayRunnable implements Runnable {
    final IllegalPayListLoadListener listener;

    IllegalPayListDelayRunnable(IllegalPayListLoadListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            listener.activity.requestItemList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
