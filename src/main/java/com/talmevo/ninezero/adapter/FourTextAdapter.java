/*
 * Fills list rows of layout list_item_6 from one map per position. It copies four string values,
 * stored under the keys left1, right2, right3 and right4, into the matching text views. A new row
 * is inflated only when the list passes no old view, and its text views are cached in a
 * FourTextHolder stored as the view's tag. Positions double as item ids.
 */
package com.talmevo.ninezero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevo.ninezero.R;

import java.util.List;
import java.util.Map;

public class FourTextAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The backing list is held by reference, and getCount and getView read it directly, so a
     * caller that changes it must call notifyDataSetChanged.
     */
    private List<Map<String, Object>> items;

    public FourTextAdapter(Context context,  List<Map<String, Object>> items) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Because this returns false for every position, the list does not deliver item clicks for
        // these rows.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FourTextHolder holder;

        if (convertView == null) {
            holder = new FourTextHolder();
            convertView = inflater.inflate(R.layout.list_item_6, parent, false);
            holder.left1 = (TextView) convertView.findViewById(R.id.text_list_item_6_left_1);
            holder.right2 = (TextView) convertView.findViewById(R.id.text_list_item_6_right_2);
            holder.right3 = (TextView) convertView.findViewById(R.id.text_list_item_6_right_3);
            holder.right4 = (TextView) convertView.findViewById(R.id.text_list_item_6_right_4);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries, as its tag, the holder that was set when it was
            // inflated.
            holder = (FourTextHolder) convertView.getTag();
        }

        // A missing key gives null and is shown as empty text, while a non-String value fails the
        // cast. Each field is set on every bind so that a recycled row never keeps the previous
        // item's text.
        String left1 = (String) items.get(position).get("left1");
        if (TextUtils.isEmpty(left1)) {
            left1 = "";
        }
        holder.left1.setText(left1);

        String right2 = (String) items.get(position).get("right2");
        if (TextUtils.isEmpty(right2)) {
            right2 = "";
        }
        holder.right2.setText(right2);

        String right3 = (String) items.get(position).get("right3");
        if (TextUtils.isEmpty(right3)) {
            right3 = "";
        }
        holder.right3.setText(right3);

        String right4 = (String) items.get(position).get("right4");
        if (TextUtils.isEmpty(right4)) {
            right4 = "";
        }
        holder.right4.setText(right4);

        return convertView;
    }
}
