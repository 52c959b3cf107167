package com.cysanix.fd_estate.main;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * A pull-to-refresh frame that leaves horizontal drags to its content (the home banner and the
 * horizontal list), so swiping them sideways does not start a refresh.
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public CusPtrClassicFrameLayout(Context context) {
        super(context);
        // This is set in every constructor, so sideways drags are ignored whether the frame is
        // built in code or inflated from a layout, with or without a style.
        disableWhenHorizontalMove(true);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableWhenHorizontalMove(true);
    }
}
