package com.cysanix.baselibrary.loadmore;

/**
 * A view that loads the next page of its list when the person reaches the list's end.
 */
public interface LoadMoreContainer {

    void setAutoLoadMore(boolean autoLoadMore);

    void useDefaultFooter();

    /**
     * Each onLoadMore must end with loadMoreFinish, or no further page is asked.
     */
    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * Ends the current load: emptyResult says the list has no rows, hasMore whether another page
     * is to come.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
