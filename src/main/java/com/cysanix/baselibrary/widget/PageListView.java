package com.cysanix.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView for a page-loading scroll view: it is measured to its full height, so the scroll
 * view does the scrolling, and it shows a "加载中..." footer from startLoading to loadComplete.
 */
public class PageListView extends ListView {

    private TextView footerView;
    /**
     * Keeps the footer from being added twice, or removed when it is not there.
     */
    private boolean loading;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same full-height measure as JobsListview, so the outer scroll view does the
        // scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void startLoading() {
        if (loading) {
            return;
        }
        // Built once and reused for every later load.
        if (footerView == null) {
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(padding, padding, padding, padding);
            footerView.setText("加载中...");
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Not selectable, so a tap on the footer reaches no item click listener.
        addFooterView(footerView, null, false);
        loading = true;
    }

    public void loadComplete() {
        if (!loading) {
            return;
        }
        removeFooterView(footerView);
        loading = false;
    }
}
