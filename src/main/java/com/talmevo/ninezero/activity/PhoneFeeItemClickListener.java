/*
 * Records the tapped amount row of PhoneFeeChargingActivity as selectedIndex and passes the same
 * position to moneyAdapter, so the stored index and the adapter's selection stay equal.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.AdapterView;

class PhoneFeeItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneFeeChargingActivity activity;

    PhoneFeeItemClickListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.moneyAdapter.setSelected(position);
    }
}
