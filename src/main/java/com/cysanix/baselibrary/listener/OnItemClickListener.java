package com.cysanix.baselibrary.listener;

import android.view.View;

/**
 * Click and long click on one item of a list, with the item itself.
 */
public interface OnItemClickListener<T> {
    /**
     * Position is the row's index; item is that row's data.
     */
    void onItemClick(View view, int position, T item);

    void onItemLongClick(View view, int position, T item);
}
