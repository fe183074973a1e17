/*
 * Opens OrderListActivity for a tapped level-two row. It passes the row's disId as "userId" and
 * the earnings title string as "title" through openActivityWithExtras.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OneLevel;

import java.util.Map;

class LevelTwoItemClickListener implements AdapterView.OnItemClickListener {

    final LevelTwoFragment fragment;

    LevelTwoItemClickListener(LevelTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) fragment.listView.getItemAtPosition(position);
        // Positions whose item is null are skipped, so only rows built from data open the order
        // list.
        if (map != null) {
            // The "entity" key is set by LevelTwoResponseListener for each row.
            OneLevel level = (OneLevel) map.get("entity");
            String disId = level.getDisId();
            String[] keys = {"userId", "title"};
            String[] values = {disId, fragment.getString(R.string.level_earnings_title)};
            fragment.openActivityWithExtras(OrderListActivity.class, keys, values);
        }
    }
}
