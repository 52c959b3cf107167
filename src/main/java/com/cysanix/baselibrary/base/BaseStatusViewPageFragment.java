package com.cysanix.baselibrary.base;

import android.view.View;
import android.widget.LinearLayout;

import com.cysanix.baselibrary.utils.StatusBarUtils;

/**
 * A top-level page drawn under a see-through status bar: above its layout stands mStatusBarView,
 * a view of the bar's height (statusBarHeight) that the page may colour or hide.
 */
public abstract class BaseStatusViewPageFragment extends BaseChildViewPageFragment {

    protected View mStatusBarView;
    protected int statusBarHeight;
    protected int page = 1;

    @Override
    protected View wrapContent(View content) {
        // wrapContent runs inside onCreateView, after onAttach, so mContext is already set.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mStatusBarView = new View(mContext);
        root.addView(mStatusBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        // Height 0 with weight 1 lets the layout take all the height left below the bar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
