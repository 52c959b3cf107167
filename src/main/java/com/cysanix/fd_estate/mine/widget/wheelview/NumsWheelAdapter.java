package com.cysanix.fd_estate.mine.widget.wheelview;

import android.content.Context;
import android.util.Log;

/**
 * Numeric Wheel adapter.
 */
public class NumsWheelAdapter  extends AbstractWheelTextAdapter {

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    /**
     * Constructor
     *
     * @param context the current context
     */
    public NumsWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value, scaled by 10
     * @param maxValue the wheel max value, scaled by 10
     */
    public NumsWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value, scaled by 10
     * @param maxValue the wheel max value, scaled by 10
     * @param format the format string
     */
    public NumsWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        // Bounds are stored times 10, so (0, 9) covers 0 to 90 and gives 91 items.
        this.minValue = minValue*10;
        this.maxValue = maxValue*10;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0 to count - 1 returns null instead of a label.
        if (index >= 0 && index < getItemsCount()) {

            Log.e("ds",index+"indexmin"+minValue);
            // Item text is minValue + index, for example min 1 gives 10, 11, 12 and so on.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
