/*
 * Keeps the rows in list and reports the count, the item and the position (used as the id) to the
 * list view. Each mutator changes list first and then calls notifyDataSetChanged so the view
 * redraws.
 */
package com.cysanix.baselibrary.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list; subclasses write getView and read the rows from list.
 */
public abstract class JobListAdapter<T> extends BaseAdapter {

    protected List<T> list;

    public JobListAdapter(List<T> list) {
        // A null list becomes an empty ArrayList, so list is never null. A list that is given is
        // used as is, not copied.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItems(List<T> items) {
        if (items != null)
            list.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by index; a position out of range throws before notify is called.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }
}
