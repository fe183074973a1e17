/*
 * Fills rows of layout list_item_1 from one map per position. Each row shows a network image
 * loaded from the "left" path, three strings stored under leftHeader, leftFooter and rightHeader,
 * and a button. A button press goes through an ItemButtonClickListener to the ItemButtonListener
 * given by setListener, carrying the row position. Views are recycled with an ImageButtonHolder
 * stored in the view tag.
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

import com.android.volley.toolbox.NetworkImageView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.app.NineZeroApp;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.List;
import java.util.Map;

public class ImageButtonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> items;

    /**
     * This field is package-visible so ItemButtonClickListener can read it when a button is
     * pressed, and it holds whatever setListener last stored.
     */
    ItemButtonListener listener;

    public ImageButtonAdapter(Context context, List<Map<String, Object>> items) {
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
        ImageButtonHolder holder;

        if (convertView == null) {
            holder = new ImageButtonHolder();
            convertView = inflater.inflate(R.layout.list_item_1, parent, false);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.img_list_item_1_left);
            holder.header = (TextView) convertView.findViewById(R.id.text_list_item_1_left_header);
            holder.footer = (TextView) convertView.findViewById(R.id.text_list_item_1_left_footer);
            holder.rightHeader = (TextView) convertView.findViewById(R.id.text_list_item_1_right_header);
            holder.button = (Button) convertView.findViewById(R.id.bte_list_item_1_right_footer);
            convertView.setTag(holder);
        } else {
            holder = (ImageButtonHolder) convertView.getTag();
        }

        String imagePath = (String) items.get(position).get("left");
        // The default and error images are both default_photo, so a row shows it while loading, on
        // failure, and when no path is given.
        holder.image.setDefaultImageResId(R.drawable.default_photo);
        holder.image.setErrorImageResId(R.drawable.default_photo);
        // The path is appended to the base URL, so "/img/a.png" becomes getBaseUrl() followed by
        // "/img/a.png". An empty or missing path passes an empty URL, which makes NetworkImageView
        // show its default image.
        holder.image.setImageUrl(
                TextUtils.isEmpty(imagePath) ?
                        ""
                        : String.format("%s%s", ApiUrls.getBaseUrl(), imagePath),
                NineZeroApp.getInstance().getImageLoader());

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

        String rightHeader = (String) items.get(position).get("rightHeader");
        if (TextUtils.isEmpty(rightHeader)) {
            rightHeader = "";
        }
        holder.rightHeader.setText(rightHeader);

        // A new listener is attached on every bind, because a recycled button would otherwise
        // report the position of the row it was first built for.
        holder.button.setOnClickListener(new ItemButtonClickListener(this, position));

        return convertView;
    }

    /**
     * 底部button监听
     */
    public void setListener(ItemButtonListener listener) {
        // The click handler reads this field when the button is pressed, not when the row is
        // bound, so a replacement listener also applies to rows already shown.
        this.listener = listener;
    }
}
