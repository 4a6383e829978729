/*
 * Feeds a list view one TextView per FontItem, each showing the item's sample text in the typeface
 * loaded from the item's file name. setItems swaps in a new list and tells attached views to
 * rebuild; until it is called the list is empty, so the count is 0.
 */
package com.support.photoeditor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.support.photoeditor.utils.FontLoader;

import java.util.ArrayList;

/**
 * Shows each font of the list as its sample text drawn in that font
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<FontItem> items = new ArrayList<FontItem>();

    public FontListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<FontItem> items) {
        // Keeps the caller's list object itself rather than a copy.
        this.items = items;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids follow list order and change when setItems brings
        // a different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; the text size of 32 is in sp,
        // while the padding is in pixels.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        FontItem item = items.get(position);
        view.setText(item.sample);
        view.setTypeface(FontLoader.getTypeface(context, item.name));
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return view;
    }
}
