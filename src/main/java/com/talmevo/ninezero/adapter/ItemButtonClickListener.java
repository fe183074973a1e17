/*
 * Forwards a row button press to the adapter's current ItemButtonListener, passing the position
 * that was captured when the row was bound.
 */
package com.talmevo.ninezero.adapter;

import android.view.View;

class ItemButtonClickListener implements android.view.View.OnClickListener {

    final ImageButtonAdapter adapter;
    private final int position;

    ItemButtonClickListener(ImageButtonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onButtonClick(position);
    }
}
