package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Stand-in for ConvenientBanner's page holder: binds one page view, made from the creator's layout,
 * to its item. initView runs inside this constructor, before a subclass's own fields are set.
 */
public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    /**
     * Finds the page's views in itemView.
     */
    protected abstract void initView(View itemView);

    /**
     * Shows the item on the page.
     */
    public abstract void updateUI(T data);
}
