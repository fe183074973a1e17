/*
 * Shows one map per row in layout list_item_5: a header string always, and a footer string only
 * when the adapter was built with showFooter. A parallel list of flags marks at most one selected
 * row. getView paints the selected row with a yellow background and white text, and gives every
 * other row the plain background and gray text. setSelected rebuilds the flags and triggers a
 * redraw, and rows are recycled through a HeaderFooterHolder kept in the view tag.
 */
package com.talmevo.ninezero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevo.ninezero.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeaderFooterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> items;
    /**
     * This is fixed at construction; when false, every footer is hidden with GONE so it takes no
     * space.
     */
    private boolean showFooter;

    // 指示该项目是否被选中
    private List<Boolean> selected;

    /**
     * The adapter starts with one false flag per item present at construction, so no row is
     * selected.
     */
    public HeaderFooterAdapter(Context context,
                               List<Map<String, Object>> items, boolean showFooter) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.showFooter = showFooter;
        selected = new ArrayList<Boolean>();
        for (int i = 0; i < items.size(); i++) {
            selected.add(false);
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderFooterHolder holder;

        if (convertView == null) {
            holder = new HeaderFooterHolder();
            convertView = inflater.inflate(R.layout.list_item_5, parent, false);
            holder.header = (TextView) convertView.findViewById(R.id.text_list_item_5_header);
            holder.footer = (TextView) convertView.findViewById(R.id.text_list_item_5_footer);
            convertView.setTag(holder);
        } else {
            holder = (HeaderFooterHolder) convertView.getTag();
        }

        String header = (String) items.get(position).get("header");
        if (TextUtils.isEmpty(header)) {
            header = "";
        }
        holder.header.setText(header);

        if (showFooter) {
            holder.footer.setVisibility(View.VISIBLE);
            String footer = (String) items.get(position).get("footer");
            if (TextUtils.isEmpty(footer)) {
                footer = "";
            }
            holder.footer.setText(footer);
        } else {
            holder.footer.setVisibility(View.GONE);
        }

        // 判断是否选中了; rows added after the flags were built count as unselected.
        if (position < selected.size() && selected.get(position)) {
            convertView.setBackgroundResource(R.drawable.shape_input_brim_bg_yellow);
            holder.header.setTextColor(Color.WHITE);
            holder.footer.setTextColor(Color.WHITE);
        } else {
            // The colors are reset in this branch too, so a recycled row that was selected loses
            // its highlight.
            convertView.setBackgroundResource(R.drawable.shape_input_brim_bg);
            holder.header.setTextColor(Color.GRAY);
            holder.footer.setTextColor(Color.GRAY);
        }

        return convertView;
    }

    /**
     * 设置选中项目
     *
     * @param position 选中项目的索引
     */
    public void setSelected(int position) {
        // Rebuilding from items.size() also resizes the flags to the current item count. For
        // example, with 3 items and position 1 the flags become false, true, false, and a position
        // outside 0..2 selects nothing.
        selected.clear();
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                selected.add(true);
            } else {
                selected.add(false);
            }
        }
        // This makes the list call getView again so the new highlight shows.
        notifyDataSetChanged();
    }
}
