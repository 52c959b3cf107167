package com.cysanix.baselibrary.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Wraps the ListView given as its child in XML and asks its LoadMoreHandler for the next page when
 * the list is scrolled to its end while more is to come. Nothing is asked before the first
 * loadMoreFinish says that more is to come. A load that brought no rows, such as one that failed,
 * is asked for again once the person has left the end and come back, or after a refresh.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView listView;
    private TextView footerView;
    private boolean footerShown;
    private LoadMoreHandler loadMoreHandler;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore;
    /** The rows the list had when it last asked for more, or -1. */
    private int askedRows = -1;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first ListView child is used. Without one, listView stays null and the next line
        // throws.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                break;
            }
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The "- 1" counts the list as at its end one row early. With 20 rows, first 10
                // plus 9 visible makes 19, which counts.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    // Counting rows without footers: while the count equals the one last asked
                    // for, a load that added nothing is not asked again at once.
                    if (totalItemCount - listView.getFooterViewsCount() != askedRows) {
                        onReachEnd();
                    }
                } else {
                    // Leaving the end clears the mark, so coming back asks again.
                    askedRows = -1;
                }
            }
        });
    }

    /**
     * With auto load off, reaching the end asks for nothing.
     */
    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * A plain footer that reads "加载中..." while a page loads and is gone otherwise.
     */
    @Override
    public void useDefaultFooter() {
        if (footerView != null) {
            return;
        }
        // 12 dp in pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText("加载中...");
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // A finish with no load running, such as after a refresh, clears the mark so the end is
        // asked again.
        if (!loading) {
            askedRows = -1;
        }
        this.loading = false;
        this.hasMore = hasMore;
        showFooter(false);
    }

    private void onReachEnd() {
        // One request at a time, and none until loadMoreFinish reported hasMore.
        if (!autoLoadMore || loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        loading = true;
        // Footers are left out so this count matches the one compared in onScroll.
        askedRows = listView.getCount() - listView.getFooterViewsCount();
        // Posted, because the list reports its scroll while it lays out its rows.
        post(new Runnable() {
            @Override
            public void run() {
                showFooter(true);
                loadMoreHandler.onLoadMore(LoadMoreListViewContainer.this);
            }
        });
    }

    private void showFooter(boolean show) {
        // The footer is never added twice, nor removed when absent.
        if (footerView == null || show == footerShown) {
            return;
        }
        if (show) {
            // Not selectable, so the footer cannot be clicked.
            listView.addFooterView(footerView, null, false);
        } else {
            listView.removeFooterView(footerView);
        }
        footerShown = show;
    }
}
