package com.cysanix.baselibrary.listener;

import android.view.View;

/**
 * Click on one view of a list row (like, comment, share ...), by position.
 */
public interface OnItemFastClickListener {
    /**
     * v is the clicked view inside the row, not the row.
     */
    void onItemClick(View v, int position);
}
