/*
 * Fills a drawer list by pairing each title with the image resource at the same index and
 * inflating a new row for each position. The superclass gets no items, so the row count comes from
 * the overridden getCount.
 */
package com.pellefen.hondacompcalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class CustomAdapter extends ArrayAdapter<String>{

    private final Activity mContext;
    private String[] Title;
    private Integer[] images;

    CustomAdapter(Activity context, String[] title, Integer[] images) {
        // Only the layout is passed up, so ArrayAdapter's own item list stays empty and rows are
        // built from the two arrays instead.
        super(context, R.layout.drawer_list_item);
        this.mContext = context;
        this.Title = title;
        this.images = images;
    }

    @Override
    public int getCount() {
        // Row count follows Title; images must be at least as long or getView throws for later
        // positions.
        return Title.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        // A new row is inflated on every call and convertView is never reused; the annotation
        // silences the lint warning about this.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.drawer_list_item, parent, false);
        ImageView rowImage = rowView.findViewById(R.id.row_image);
        TextView rowText = rowView.findViewById(R.id.row_text);
        rowText.setText(Title[position]);
        rowImage.setImageResource(images[position]);
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }
}
