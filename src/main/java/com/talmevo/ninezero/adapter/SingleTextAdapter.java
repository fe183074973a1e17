/*
 * Shows a plain list of strings, one per row in layout list_item_8, recycling rows through a
 * SingleTextHolder kept as the view tag.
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

public class SingleTextAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, and getCount and getView read it directly.
     */
    private List<String> items;

    public SingleTextAdapter(Context context, List<String> items) {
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
        // Item ids are just positions, so they change when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleTextHolder holder;

        if (convertView == null) {
            holder = new SingleTextHolder();
            convertView = inflater.inflate(R.layout.list_item_8, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text_list_item_8);
            convertView.setTag(holder);
        } else {
            holder = (SingleTextHolder) convertView.getTag();
        }

        String text = items.get(position);
        // A null entry shows as empty text, and the text is set on every bind so a recycled row
        // does not keep the previous string.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        holder.text.setText(text);

        return convertView;
    }
}
