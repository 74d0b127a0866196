/*
 * Keeps the checked rows of the base list and also draws each row in the typeface named by its
 * item's fileName, loaded through the caching font loader.
 */
package com.quanotra.leddigitalclock.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotra.leddigitalclock.Dashboard.FontStyleItem;
import com.quanotra.leddigitalclock.util.FontLoader;

/**
 * The font list: each row is drawn in its own font.
 */
public class FontTypefaceAdapter extends FontListAdapter {

    public FontTypefaceAdapter(Activity activity) {
        super(activity);
    }

    public FontStyleItem getFontAt(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // The typeface is set after super.getView on every call, so a recycled row never keeps the
        // previous item's font.
        row.setTypeface(FontLoader.getTypeface(activity, getFontAt(position).fileName));
        return row;
    }
}
