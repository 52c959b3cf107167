/*
 * Detects a clamped vertical over-scroll at a non-zero offset, the same way PageNestedScrollView
 * does, and reports it once per load cycle through OnScrollToBottomListener. isLoading is raised
 * inside onOverScrolled before the callback and lowered by the caller through loadComplete.
 * hasLoadedAllItems, once set, stops further callbacks. CellOneActivity drives both flags around
 * its page requests.
 */
package com.cysanix.fd_estate.base.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.VelocityTracker;

import com.cysanix.baselibrary.utils.LogUtils;

public class PageScrollView extends NestedScrollView {

    public boolean isLoading = false;
    /**
     * CellOneActivity clears this field directly in onRefreshBegin, which is what lets paging
     * resume after an earlier load reached the last page.
     */
    public boolean hasLoadedAllItems = false;


    private OnScrollToBottomListener mOnScrollToBottomListener;

    VelocityTracker velocityTracker;

    public PageScrollView(@NonNull Context context) {
        super(context);
    }

    public PageScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // scrollY is 0 for a clamp at the top, so pulling down at the start never counts; a clamp
        // at an offset such as 1200 with clampedY true does.
        if (!hasLoadedAllItems && !isLoading && scrollY != 0) {
            //第一个条件就是已经完成了未加载完成，第二个条件就是判断判断滑动到底部的条件
            if (clampedY && mOnScrollToBottomListener != null) {
                LogUtils.e("sss", "y:" + scrollY + "bo:" + clampedY);

                // Raised before the listener runs, so a loadComplete inside it holds; only
                // loadComplete lowers it again.
                isLoading = true;
                mOnScrollToBottomListener.onScrollBottomListener();
            }
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public void loadComplete() {
        // Callers must invoke this after both successful and failed loads, or no later bottom
        // over-scroll reaches the listener.
        this.isLoading = false;
    }

    /**
     * Nothing here resets it; until the field is cleared again, later bottom over-scrolls are
     * ignored.
     */
    public void setHasLoadedAllItems() {
        this.hasLoadedAllItems = true;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {

        this.mOnScrollToBottomListener = onScrollToBottomListener;
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener();
    }
}
