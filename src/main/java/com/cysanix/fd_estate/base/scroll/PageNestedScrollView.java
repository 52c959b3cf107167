/*
 * Turns a clamped vertical over-scroll at a non-zero offset into a one-shot "reached bottom"
 * callback for paging screens. onOverScrolled fires the listener only while hasLoadedAllItems and
 * isLoading are both false, and raises isLoading itself. The caller lowers isLoading with
 * loadComplete when its page request ends, and raises hasLoadedAllItems with setHasLoadedAllItems
 * once no pages remain. Each triggered load therefore produces at most one callback until
 * loadComplete runs.
 */
package com.cysanix.fd_estate.base.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.VelocityTracker;

import com.cysanix.baselibrary.utils.LogUtils;

public class PageNestedScrollView extends NestedScrollView {

    /**
     * Public so that screens can read or reset it directly; while it is true, every bottom
     * over-scroll is ignored.
     */
    public boolean isLoading = false;
    public boolean hasLoadedAllItems = false;


    private OnScrollToBottomListener mOnScrollToBottomListener;

    VelocityTracker velocityTracker;

    public PageNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public PageNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A scrollY of 0 means the clamp happened at the top, such as pulling down at the start of
        // the content, so only a clamp at a positive offset such as 1200 counts as the bottom.
        if (!hasLoadedAllItems && !isLoading && scrollY != 0) {
            //第一个条件就是已经完成了未加载完成，第二个条件就是判断判断滑动到底部的条件
            if (clampedY && mOnScrollToBottomListener != null) {
                LogUtils.e("sss", "y:" + scrollY + "bo:" + clampedY);

                // Set before the callback, so a listener that calls loadComplete synchronously
                // leaves the flag lowered.
                isLoading = true;
                mOnScrollToBottomListener.onScrollBottomListener();
            }
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Must follow every triggered load, whether it succeeded or failed; without it the listener
     * never fires again.
     */
    public void loadComplete() {
        this.isLoading = false;
    }

    /**
     * No method here clears it; the screens clear the field when they load their first page again.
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
