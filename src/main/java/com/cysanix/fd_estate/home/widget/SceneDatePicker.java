/*
 * Builds both wheels once in the constructor with the same helper, using the current hour and
 * minute as starting values, and lays them side by side. getCurrentValue reads the two wheel
 * values and pads each to two digits. The starting time is fixed when the view is built and is not
 * refreshed later.
 */
package com.cysanix.fd_estate.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Two wheels, hour and minute, starting at the current time, read as "HH:mm".
 */
public class SceneDatePicker extends LinearLayout {
    private final NumberPicker hour;
    private final NumberPicker minute;

    public SceneDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23, which matches the 24 values; for example, 2 pm gives 14.
        hour = wheel(context, 24, now.get(Calendar.HOUR_OF_DAY));
        minute = wheel(context, 60, now.get(Calendar.MINUTE));
        addView(hour);
        addView(minute);
    }

    private static NumberPicker wheel(Context context, int count, int value) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Labels are zero-padded, so 5 shows as "05"; Locale.US keeps the digits ASCII.
            values[i] = String.format(Locale.US, "%02d", i);
        }
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setDisplayedValues(values);
        wheel.setMaxValue(count - 1);
        wheel.setValue(value);
        // The time is turned, not typed.
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /**
     * The chosen time, for example "14:30".
     */
    public String getCurrentValue() {
        return String.format(Locale.US, "%02d:%02d", hour.getValue(), minute.getValue());
    }
}
