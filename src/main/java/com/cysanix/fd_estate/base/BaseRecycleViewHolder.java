/*
 * Wraps a row view for BaseRecycleViewAdapter and adds no views of its own.
 */
package com.cysanix.fd_estate.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of BaseRecycleViewAdapter's rows.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }
}
