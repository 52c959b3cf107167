package com.bilibili.boxing_impl.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

/**
 * Stand-in for the Boxing picker's BoxingRawImageFragment: one pager page showing a picture whole,
 * through the app's loader, with a spinner until it is shown and a word if it cannot be.
 */
public class BoxingRawImageFragment extends Fragment {

    private static final String ARG_MEDIA = "com.bilibili.boxing_impl.media";

    public static BoxingRawImageFragment newInstance(ImageMedia media) {
        BoxingRawImageFragment fragment = new BoxingRawImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEDIA, media);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        // Plain ImageView with no pinch zoom in this stub, unlike Boxing, which attaches PhotoView
        // so the picture can be zoomed.
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(getContext());
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final TextView failed = new TextView(getContext());
        failed.setText("图片加载失败");
        failed.setVisibility(View.GONE);
        root.addView(failed, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageMedia media = (ImageMedia) getArguments().getSerializable(ARG_MEDIA);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BoxingMediaLoader.getInstance().displayRaw(image, media.getPath(), metrics.widthPixels, metrics.heightPixels, new IBoxingCallback() {
            @Override
            public void onSuccess() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                progress.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }
}
