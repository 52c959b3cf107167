package com.cysanix.fd_estate.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A wheel of days from today on (a year of them), read as "yyyy-MM-dd".
 */
public class CommonDatePicker extends NumberPicker {
    /**
     * Today plus 364 more days, for example 2018-10-05 to 2019-10-04.
     */
    private static final int DAYS = 365;
    private final String[] days = new String[DAYS];

    public CommonDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed locale keeps the digits ASCII whatever the device's language; the day follows
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            days[i] = format.format(day.getTime());
            // add rolls months and years over, for example 2018-12-31 to 2019-01-01.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setMinValue(0);
        // The labels are set while the range is still 0 to 0, so the 365 labels always cover the
        // range set next.
        setDisplayedValues(days);
        setMaxValue(DAYS - 1);
        setWrapSelectorWheel(false);
        // The day is turned, not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The chosen day, for example "2018-10-05".
     */
    public String getCurrentValue() {
        // getValue stays within 0 to 364. The days are fixed when the picker is built, so value 0
        // stays that day even after midnight.
        return days[getValue()];
    }
}
