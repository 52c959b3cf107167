/*
 * Adapts a list to a RecyclerView: subclasses make and fill rows through CreateViewHolder and
 * BindViewHolder, and the base attaches click and long-click handlers that pass the row's view,
 * position and item to one listener. The list is kept by reference, so the caller's later changes
 * show after a notify call.
 */
package com.cysanix.fd_estate.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cysanix.baselibrary.listener.OnItemClickListener;

import java.util.List;

/**
 * A RecyclerView adapter over a list that hands each row's click and long click to its listener.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener<T> listener;

    public BaseRecycleViewAdapter(Context context, List<T> data, OnItemClickListener<T> listener) {
        this.mContext = context;
        this.mDatas = data;
        this.listener = listener;
    }

    protected abstract void BindViewHolder(BaseRecycleViewHolder holder, int position);

    protected abstract BaseRecycleViewHolder CreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseRecycleViewHolder holder, int position) {
        BindViewHolder(holder, position);
        // The handlers are set again on each bind, replacing those left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, so it
                // matches the list after inserts or removals; NO_POSITION, as while the row is
                // being removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION)
                    listener.onItemClick(v, pos, mDatas.get(pos));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION)
                    listener.onItemLongClick(v, pos, mDatas.get(pos));
                // The long click is consumed even without a listener, so no plain click follows
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
