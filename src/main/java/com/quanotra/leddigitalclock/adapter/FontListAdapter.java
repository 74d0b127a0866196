/*
 * Backs a ListView with a list of FontStyleItem rows. setItems swaps in a new list and asks the
 * view to redraw. getView reuses the recycled row or inflates the platform's single-choice row,
 * then fills its text from the item's title and its check mark from the item's selected flag.
 * Subclasses reach the hosting activity through the protected field.
 */
package com.quanotra.leddigitalclock.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quanotra.leddigitalclock.Dashboard.FontStyleItem;

import java.util.ArrayList;

/**
 * Shows each item's title in a row checked when the item is selected.
 */
public class FontListAdapter extends BaseAdapter {

    protected final Activity activity;
    private ArrayList<? extends FontStyleItem> items = new ArrayList<>();

    public FontListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept as given, not copied, so a caller that changes it later must notify again
     * before the rows refresh.
     */
    public void setItems(ArrayList<? extends FontStyleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FontStyleItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        FontStyleItem item = getItem(position);
        row.setText(item.title);
        row.setChecked(item.selected);
        return row;
    }
}
