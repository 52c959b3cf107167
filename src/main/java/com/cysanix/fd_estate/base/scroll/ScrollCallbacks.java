package com.cysanix.fd_estate.base.scroll;

/**
 * Contract for a pager that reports whether a request is in flight and starts the next one.
 */
public interface ScrollCallbacks {
    boolean isLoading();

    // Called when we need a more data.
    void onLoadMore();
}
