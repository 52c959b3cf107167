package com.cysanix.fd_estate.mine.adapter;

import android.content.Context;

import com.cysanix.fd_estate.mine.widget.wheelview.AbstractWheelTextAdapter;

/**
 * Wheel adapter of the numbers minValue to maxValue (a year, month or day of DateWheelView).
 */
public class WheelDateAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;

    /**
     * The wheel shows minValue to maxValue. current and maxsize are taken as DateWheelView passes
     * them; the wheel itself marks its current item, so they change nothing shown.
     */
    public WheelDateAdapter(Context context, int minValue, int maxValue, int current, int maxsize) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1 to 12 gives 12 items. A maxValue below minValue gives no
        // positive count.
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index 0 is minValue; for example, minValue 2000 at index 5 shows "2005".
        return String.valueOf(minValue + index);
    }
}
