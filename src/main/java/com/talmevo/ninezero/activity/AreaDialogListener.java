/*
 * Handles a pick from the area list dialog: the chosen row labels the area button and sets areaId,
 * then the dialog closes.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Area;

class AreaDialogListener implements DialogInterface.OnClickListener {
    final PersionalActivity activity;

    AreaDialogListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both areaNames and areas, so the two lists must hold matching entries in
        // the same order, as AreaResponseListener keeps them.
        activity.areaButton.setText(activity.areaNames.get(which) + activity.getResources().getString(R.string.register_distance));
        activity.areaId = activity.areas.get(which).getId();
        dialog.dismiss();
    }
}
