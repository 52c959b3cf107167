/*
 * Builds a date picker from three cyclic wheels: year, month and day. init selects today and puts
 * one calendar-backed listener on the year and month wheels. That listener, updateDays, rebuilds
 * the day wheel for the chosen month and refreshes the cached fields. The day wheel's own listener
 * only updates currentDay. Until updateDays first runs, currentMonth holds Calendar's 0-based
 * month; afterwards it is 1-based. The isUpdate flag records which form applies, and
 * getCurrentDate uses it to print the month consistently.
 */
package com.cysanix.fd_estate.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.mine.adapter.WheelDateAdapter;
import com.cysanix.fd_estate.mine.widget.wheelview.OnWheelChangedListener;
import com.cysanix.fd_estate.mine.widget.wheelview.WheelView;

import java.util.Calendar;

public class DateWheelView extends LinearLayout {
    private String TAG = "DateWheelView";
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelDateAdapter monthAdapter;
    private WheelDateAdapter dayAdapter;
    private WheelDateAdapter yearAdapter;
    /**
     * Holds the selected year and month for updateDays; the day wheel never writes to it, so its
     * day stays at the last value set by init or updateDays.
     */
    Calendar calendar = Calendar.getInstance();

    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int maxDays;

    /**
     * Span of the year wheel: it covers MAX_YEAR - 100 through MAX_YEAR.
     */
    private final int D_YEAR_VALURE=100;
    /**
     * This initializer runs after calendar's, because field initializers run in declaration order,
     * so it reads the year at construction.
     */
    private final int MAX_YEAR=calendar.get(Calendar.YEAR);
    /**
     * Set true by the first updateDays call, after which currentMonth is 1-based.
     */
    private boolean isUpdate=false;


    public DateWheelView(Context context) {
        super(context);
        init();
    }

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.wheel_date_layout, this);
        wvYear = ButterKnife.findById(view, R.id.wv_year);
        wvMonth = ButterKnife.findById(view, R.id.wv_month);
        wvDay = ButterKnife.findById(view, R.id.wv_day);
        wvYear.setCyclic(true);
        wvMonth.setCyclic(true);
        wvDay.setCyclic(true);

        OnWheelChangedListener updateDaysListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(wvYear, wvMonth, wvDay);

            }
        };
        OnWheelChangedListener currentDayListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index 0 is day 1, so index 14 gives currentDay 15.
                currentDay = wvDay.getCurrentItem() + 1;
            }
        };

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);
        Log.e(TAG, currentYear + "-" + currentMonth + "-" + currentDay);


        yearAdapter = new WheelDateAdapter(getContext(), MAX_YEAR-D_YEAR_VALURE, MAX_YEAR, D_YEAR_VALURE, 3000);
        wvYear.setViewAdapter(yearAdapter);
        // Index 100 is offset from MAX_YEAR - 100, so it selects MAX_YEAR itself.
        wvYear.setCurrentItem(D_YEAR_VALURE);
        wvYear.addChangingListener(updateDaysListener);

        // Wheel indices 0 to 11 line up with Calendar.MONTH, so passing currentMonth selects the
        // current month.
        monthAdapter = new WheelDateAdapter(getContext(), 1, 12, currentMonth, 12+1);
        wvMonth.setViewAdapter(monthAdapter);
        wvMonth.setCurrentItem(currentMonth);
        wvMonth.addChangingListener(updateDaysListener);

        // Length of the current month, for example 30 in April, which bounds the day wheel.
        maxDays = calendar.getActualMaximum(Calendar.DATE);


        dayAdapter = new WheelDateAdapter(getContext(), 1, maxDays, calendar.get(Calendar.DATE), 100);
        wvDay.setViewAdapter(dayAdapter);
        // The day index is the date minus one, so the 5th is index 4.
        wvDay.setCurrentItem(calendar.get(Calendar.DATE)-1);
        wvDay.addChangingListener(currentDayListener);


    }

    private void updateDays(WheelView year, WheelView month, WheelView day) {
        isUpdate=true;
        // The day is set to the 1st while the year and month change, so that a day the new month
        // lacks (the 31st moved to a 30-day month) does not roll the calendar over into the next
        // one; it is then put back, at most the month's last day.
        int date = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, 1);
        // the year wheel index is an offset from MAX_YEAR - D_YEAR_VALURE
        calendar.set(Calendar.YEAR, MAX_YEAR - D_YEAR_VALURE + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        // For example, moving from January 31 to February 2023 gives maxDays 28, so the day
        // becomes min(31, 28) = 28 and the wheel index becomes 27.
        maxDays = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE, Math.min(date, maxDays));
        // A new adapter is needed because the number of days changes with the month.
        dayAdapter = new WheelDateAdapter(getContext(), 1, maxDays, calendar.get(Calendar.DATE), 100);
        day.setViewAdapter(dayAdapter);
        day.setCurrentItem(calendar.get(Calendar.DATE)-1);
        currentYear = MAX_YEAR -D_YEAR_VALURE + year.getCurrentItem();
        // From this point currentMonth is 1-based (index + 1), which is what isUpdate tracks.
        currentMonth = month.getCurrentItem() + 1;
        currentDay = day.getCurrentItem() + 1;
        Log.e(TAG, currentYear + "-" + currentMonth  + "-" + currentDay);

    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    /**
     * The result is unpadded, such as "2024-3-5". Before any year or month change, a March
     * selection stores currentMonth 2 and prints 3; after a change, 3 is stored and printed as it
     * is.
     */
    public String getCurrentDate() {
        return currentYear + "-" + (isUpdate?currentMonth:currentMonth+1) + "-" + currentDay;
    }


}
