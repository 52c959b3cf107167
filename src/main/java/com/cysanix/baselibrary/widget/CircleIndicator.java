/*
 * Draws one round dot per ViewPager page and repaints the dots whenever the pager selects a page.
 * setViewPager builds the dots from the adapter's count and registers a page listener, and select
 * paints every dot's background. The number of dots is fixed at that call, so later changes to the
 * adapter's count do not show.
 */
package com.cysanix.baselibrary.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one for each page of a ViewPager; the dot of the page shown is marked and
 * follows the page changes.
 */
public class CircleIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF2C9CF0;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Each dot is 8dp square with 4dp on each side; at density 2 that gives 16px dots with
        // 16px between neighbours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A new oval is made for every child on each call: the dot at position is blue and the
            // rest are grey, so a position outside the range leaves every dot grey.
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(circle);
            getChildAt(i).setSelected(i == position);
        }
    }
}
