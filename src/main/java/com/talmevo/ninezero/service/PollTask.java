/*
 * Retries the push user tag while PushHelper reports no success, rechecking every 10 seconds.
 */
package com.talmevo.ninezero.service;

import com.talmevo.ninezero.daemon.PushHelper;

/**
 * MainService - 轮询 推送
 */
class PollTask implements Runnable {


    final MainService mainService;

    PollTask(MainService mainService) {
        this.mainService = mainService;
    }

    @Override
    public void run() {
        if(!PushHelper.isJPushSuccess(mainService)){
            PushHelper.setUserIdTag(mainService);
        }
        // Reschedules itself whatever the outcome, and stops only when MainService.onDestroy
        // removes it.
        mainService.handler.postDelayed(this, 10 * 1000);
    }
}
