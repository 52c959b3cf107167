/*
 * Supplies a wheel with its rows. getItem and getEmptyItem both go through textView, which reuses
 * a TextView passed in as convertView or else builds a new centred, single-line one. Each then
 * sets the text, from getItemText or as empty. Subclasses give the item count and each item's
 * text. Registered observers are kept in a plain list.
 */
package com.cysanix.fd_estate.mine.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are one line of text each; subclasses give the count and the text of
 * an item.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** Text size of an item, in sp */
    private static final int TEXT_SIZE = 18;
    /** Space above and below an item's text, in dp */
    private static final int TEXT_PADDING = 8;

    /**
     * Kept to build new rows and to read the display density for padding.
     */
    protected Context context;
    private List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * The text shown for the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 returns null, not an empty row. With 5 items, both -1 and 5
        // return null, and the caller then fills that place with getEmptyItem.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = textView(convertView);
        CharSequence text = getItemText(index);
        // A null text is replaced by "" so the row shows blank.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = textView(convertView);
        textView.setText("");
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The same observer added twice is kept twice, and one unregister call removes only one
        // copy.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Reuses convertView only when it is already a TextView. Anything else, null included, gets a
     * fresh view with the fixed style. A reused view keeps whatever style it already has.
     */
    private TextView textView(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        // Converts the 8 dp padding to px using the screen density; for example, density 2.0 gives
        // 16 px. The cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_PADDING,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
