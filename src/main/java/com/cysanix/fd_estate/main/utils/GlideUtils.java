package com.cysanix.fd_estate.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysanix.fd_estate.R;

/**
 * Image loading through Glide, cached on disk, without animation (CircleImageView targets). A null
 * or "null" url shows the placeholder; a missing or destroyed Activity is skipped.
 */
public class GlideUtils {

    private static final int PLACEHOLDER = R.drawable.img_placeholder;

    public static void loadDiskCache(Context context, String url, ImageView imageView) {
        if (canLoad(context, url, imageView)) {
            request(context, url).into(imageView);
        }
    }

    public static void loadDiskCacheActivity(Activity activity, String url, ImageView imageView) {
        if (canLoad(activity, url, imageView)) {
            request(activity, url).into(imageView);
        }
    }

    /**
     * Scales the whole image into the view (icons).
     */
    public static void loadFitDiskCache(Context context, String url, ImageView imageView) {
        if (canLoad(context, url, imageView)) {
            request(context, url).fitCenter().into(imageView);
        }
    }

    /**
     * One large image that fills its view (a page background).
     */
    public static void loadOneBigImgActivity(Activity activity, String url, ImageView imageView) {
        if (canLoad(activity, url, imageView)) {
            request(activity, url).centerCrop().into(imageView);
        }
    }

    /**
     * A grid thumbnail, cropped to its cell.
     */
    public static void loadRepairDiskCache(Context context, String url, ImageView imageView) {
        if (canLoad(context, url, imageView)) {
            request(context, url).centerCrop().into(imageView);
        }
    }

    /**
     * The whole image, uncropped, for a zoomable view.
     */
    public static void loadBigImg(Context context, String url, ImageView imageView) {
        if (canLoad(context, url, imageView)) {
            request(context, url).dontTransform().into(imageView);
        }
    }

    private static DrawableRequestBuilder<String> request(Context context, String url) {
        // ALL caches both the source and the resized image; error uses the placeholder too, so a
        // failed load looks the same as having no image.
        return Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(PLACEHOLDER)
                .error(PLACEHOLDER)
                .dontAnimate();
    }

    /**
     * False when there is nothing to load into: no context or a destroyed Activity; a null url
     * shows the placeholder instead.
     */
    private static boolean canLoad(Context context, String url, ImageView imageView) {
        Context base = context;
        // Wrappers are unwrapped to find the Activity behind them; the loop stops at the Activity
        // because an Activity is itself a ContextWrapper. A null context leaves the loop at once.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        // Glide refuses a load for a destroyed Activity, so the load is skipped instead.
        if (context == null || (base instanceof Activity && ((Activity) base).isDestroyed())) {
            return false;
        }
        if (url == null || url.equals("null")) {
            // Cancels any pending load, so a late result cannot replace the placeholder in a
            // reused view.
            Glide.clear(imageView);
            imageView.setImageResource(PLACEHOLDER);
            return false;
        }
        return true;
    }
}
