/*
 * Lays out a RelativeLayout whose height always equals its measured width, giving a square box
 * whatever height the parent offers.
 */
package com.cysanix.fd_estate.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures its own size from the incoming specs, using 0 as the default, to learn the
        // width the parent allows.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // The exact width spec is passed as the height spec as well, so a 300 px wide layout
        // measures its children and itself at 300 × 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
