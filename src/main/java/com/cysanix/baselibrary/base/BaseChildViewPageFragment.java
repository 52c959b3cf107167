/*
 * Inflates the subclass's layout, lets wrapContent put a view around it, binds views with
 * ButterKnife and runs init, and only then marks the view as created. Both onActivityCreated and
 * setUserVisibleHint call loadOnce, so lazyloadData runs on whichever event comes last of "view
 * ready" and "page visible", and it runs only that one time. showLoadDialog and dismissDialog
 * share one ProgressDialog, which onDestroyView dismisses along with the view.
 */
package com.cysanix.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page of a ViewPager: shows setLayout(), binds its views, runs init, and calls lazyloadData
 * once, when the page is first shown to the person.
 */
public abstract class BaseChildViewPageFragment extends Fragment {

    protected Context mContext;
    protected String TAG = getClass().getSimpleName();
    private ProgressDialog loadDialog;
    private boolean viewCreated;
    private boolean loaded;

    protected abstract int setLayout(LayoutInflater inflater);

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void lazyloadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapContent(inflater.inflate(setLayout(inflater), container, false));
        ButterKnife.bind(this, view);
        init(savedInstanceState);
        // Set only after bind and init, so a visibility change during init cannot start
        // lazyloadData on views that are not set up yet.
        viewCreated = true;
        return view;
    }

    /**
     * The view that the page shows around its layout; the layout itself here.
     */
    protected View wrapContent(View content) {
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnce();
    }

    private void loadOnce() {
        // All three conditions must hold. A page made visible before its view exists waits for
        // onActivityCreated. loaded is never reset, not even in onDestroyView, so a recreated view
        // does not load again.
        if (viewCreated && getUserVisibleHint() && !loaded) {
            // Set before the call, so a visibility change made from inside lazyloadData cannot
            // load a second time.
            loaded = true;
            lazyloadData();
        }
    }

    protected void showLoadDialog() {
        showLoadDialog("加载中...");
    }

    protected void showLoadDialog(String msg) {
        // No dialog is shown for a detached fragment or while its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // The dialog is made once and reused; later calls only change its message.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(getActivity());
            loadDialog.setCanceledOnTouchOutside(false);
        }
        loadDialog.setMessage(msg);
        loadDialog.show();
    }

    protected void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        // Cleared so that loadOnce does nothing until onCreateView runs again.
        viewCreated = false;
        super.onDestroyView();
    }
}
