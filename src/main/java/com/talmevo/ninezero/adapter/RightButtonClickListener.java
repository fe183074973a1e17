package com.talmevo.ninezero.adapter;

import android.view.View;

/**
 * Forwards a row's bottom button press to the adapter's listener with the row position fixed at bind time.
 */
class RightButtonClickListener implements android.view.View.OnClickListener {

    final RightTextsAdapter adapter;
    /**
     * Fixed when the listener is made, so a reused row needs a new listener or it reports the old
     * position.
     */
    private final int position;

    RightButtonClickListener(RightTextsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onButtonClick(position);
    }
}
