/*
 * Fills rows of layout list_item_3 from one map per position, showing a network image from the
 * "left" path and two strings stored under leftHeader and leftFooter. Views are recycled with an
 * ImageTextHolder stored in the view tag, and positions serve as item ids.
 */
package com.talmevo.ninezero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.app.NineZeroApp;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.List;
import java.util.Map;

public class ImageTextAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> items;

    public ImageTextAdapter(Context context, List<Map<String, Object>> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;

        if (convertView == null) {
            holder = new ImageTextHolder();
            convertView = inflater.inflate(R.layout.list_item_3, parent, false);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.img_list_item_3_left);
            holder.header = (TextView) convertView.findViewById(R.id.text_list_item_3_left_header);
            holder.footer = (TextView) convertView.findViewById(R.id.text_list_item_3_left_footer);
            convertView.setTag(holder);
        } else {
            // A reused row carries its holder as the tag, which avoids repeated view lookups.
            holder = (ImageTextHolder) convertView.getTag();
        }

        String imagePath = (String) items.get(position).get("left");
        // The default_photo image covers loading, failure and a missing path alike.
        holder.image.setDefaultImageResId(R.drawable.default_photo);
        holder.image.setErrorImageResId(R.drawable.default_photo);
        // A non-empty path is prefixed with the base URL from ApiUrls. An empty path becomes an
        // empty URL, so NetworkImageView shows the default image instead of making a request.
        holder.image.setImageUrl(
                TextUtils.isEmpty(imagePath) ?
                        ""
                        : String.format("%s%s", ApiUrls.getBaseUrl(), imagePath),
                NineZeroApp.getInstance().getImageLoader());

        // A missing key shows as empty text, and every field is set on each bind so a recycled row
        // drops the old item's values.
        String header = (String) items.get(position).get("leftHeader");
        if (TextUtils.isEmpty(header)) {
            header = "";
        }
        holder.header.setText(header);

        String footer = (String) items.get(position).get("leftFooter");
        if (TextUtils.isEmpty(footer)) {
            footer = "";
        }
        holder.footer.setText(footer);

        return convertView;
    }
}
