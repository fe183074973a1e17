/*
 * A service that can't be bound. In onCreate it starts PollTask, which keeps rescheduling itself
 * on a Handler. onDestroy removes its pending callbacks so that polling stops with the service.
 */
package com.talmevo.ninezero.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * MainService
 */
public class MainService extends Service {

    private Runnable pollTask;

    Handler handler ;

    @Override
    public void onCreate() {
        super.onCreate();
        startPolling();
    }

    private void startPolling() {
        // The Handler is bound to the thread that runs onCreate, so PollTask runs on that thread.
        handler = new Handler();
        pollTask = new PollTask(MainService.this);
        handler.post(pollTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if(handler!=null && pollTask!=null){
            handler.removeCallbacks(pollTask);
        }
        super.onDestroy();
    }
}
