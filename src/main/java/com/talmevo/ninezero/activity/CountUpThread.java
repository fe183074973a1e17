/*
 * Background thread that animates the query total by posting 41 what-2 messages to QueryActivity's
 * handler, 50 ms apart.
 */
package com.talmevo.ninezero.activity;

import android.os.SystemClock;

class CountUpThread extends Thread {
    final QueryActivity activity;
    private final int total;

    CountUpThread(QueryActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void run() {
        // Counts up in 40 steps, the last message shows the exact total
        int count = 0;
        // Integer division drops the remainder. A total of 1030 gives a step of 25 and counts from
        // 25 to 1000, then the final message shows 1030. Totals below 40 show 0 until the last
        // message.
        final int step = total / 40;
        for (int i = 0; i < 41; i++) {
            if (i == 40) {
                activity.handler.obtainMessage(2, total + "").sendToTarget();
            } else {
                count += step;
                activity.handler.obtainMessage(2, count + "").sendToTarget();
            }
            SystemClock.sleep(50);
        }
    }
}
