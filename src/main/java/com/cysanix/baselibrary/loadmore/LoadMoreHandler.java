package com.cysanix.baselibrary.loadmore;

/**
 * Asked for the next page; the request ends with container.loadMoreFinish.
 */
public interface LoadMoreHandler {

    /**
     * Called on the UI thread; loadMoreFinish may follow later.
     */
    void onLoadMore(LoadMoreContainer container);
}
