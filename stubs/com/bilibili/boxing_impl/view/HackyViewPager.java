package com.bilibili.boxing_impl.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for the Boxing picker's HackyViewPager: a ViewPager for pages of zoomable pictures. A
 * zooming page can hand it a pinch whose pointer index the pager no longer knows, which makes
 * ViewPager throw IllegalArgumentException; the pager then just does not take the gesture.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
