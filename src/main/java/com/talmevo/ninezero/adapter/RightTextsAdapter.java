/*
 * Fills rows of layout list_item_7 from one map per position, copying nine strings stored under
 * the keys right_1 through right_9 into nine text views and wiring a bottom button. Each bind
 * attaches a RightButtonClickListener built from this adapter and the row position. setListener
 * stores a RightButtonListener in a package-visible field. Rows are recycled through a
 * RightTextsHolder kept as the view tag.
 */
package com.talmevo.ninezero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talmevo.ninezero.R;

import java.util.List;
import java.util.Map;

public class RightTextsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> items;

    /**
     * This package-visible field holds the last listener passed to setListener and is null until
     * then.
     */
    RightButtonListener listener;

    public RightTextsAdapter(Context context, List<Map<String, Object>> items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RightTextsHolder holder;

        if (convertView == null) {
            holder = new RightTextsHolder();
            // The row is inflated with the parent but not attached to it, because the list adds
            // the returned view itself.
            convertView = inflater.inflate(R.layout.list_item_7, parent, false);

            // The nine text views are looked up once per inflated row and kept in the holder, so
            // later binds of a recycled row skip findViewById.
            holder.rightText1 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_1);

            holder.rightText2 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_2);
            holder.rightText3 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_3);
            holder.rightText4 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_4);

            holder.rightText5 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_5);
            holder.rightText6 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_6);
            holder.rightText7 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_7);

            holder.rightText8 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_8);
            holder.rightText9 = (TextView) convertView.findViewById(R.id.text_list_item_7_right_9);

            holder.button = (Button) convertView.findViewById(R.id.btn_list_item_7_bottom);

            convertView.setTag(holder);
        } else {
            holder = (RightTextsHolder) convertView.getTag();
        }

        // The keys use an underscore, right_1 to right_9, unlike the view fields. A missing key or
        // an empty value shows as empty text, and a non-String value fails the cast.
        String rightText_1 = (String) items.get(position).get("right_1");
        if (TextUtils.isEmpty(rightText_1)) {
            rightText_1 = "";
        }
        holder.rightText1.setText(rightText_1);

        String rightText_2 = (String) items.get(position).get("right_2");
        if (TextUtils.isEmpty(rightText_2)) {
            rightText_2 = "";
        }
        holder.rightText2.setText(rightText_2);

        String rightText_3 = (String) items.get(position).get("right_3");
        if (TextUtils.isEmpty(rightText_3)) {
            rightText_3 = "";
        }
        holder.rightText3.setText(rightText_3);

        String rightText_4 = (String) items.get(position).get("right_4");
        if (TextUtils.isEmpty(rightText_4)) {
            rightText_4 = "";
        }
        holder.rightText4.setText(rightText_4);

        String rightText_5 = (String) items.get(position).get("right_5");
        if (TextUtils.isEmpty(rightText_5)) {
            rightText_5 = "";
        }
        holder.rightText5.setText(rightText_5);

        String rightText_6 = (String) items.get(position).get("right_6");
        if (TextUtils.isEmpty(rightText_6)) {
            rightText_6 = "";
        }
        holder.rightText6.setText(rightText_6);

        String rightText_7 = (String) items.get(position).get("right_7");
        if (TextUtils.isEmpty(rightText_7)) {
            rightText_7 = "";
        }
        holder.rightText7.setText(rightText_7);

        String rightText_8 = (String) items.get(position).get("right_8");
        if (TextUtils.isEmpty(rightText_8)) {
            rightText_8 = "";
        }
        holder.rightText8.setText(rightText_8);

        String rightText_9 = (String) items.get(position).get("right_9");
        if (TextUtils.isEmpty(rightText_9)) {
            rightText_9 = "";
        }
        holder.rightText9.setText(rightText_9);

        // The listener is replaced on every bind so a recycled button reports the row it now
        // shows. For example, a view first bound at position 0 and reused for position 7 gets a
        // listener carrying 7.
        holder.button.setOnClickListener(new RightButtonClickListener(this, position));

        return convertView;
    }

    /**
     * 底部button监听
     */
    public void setListener(RightButtonListener listener) {
        // Stores the callback for bottom button presses; calling this again replaces the previous
        // one.
        this.listener = listener;
    }
}
