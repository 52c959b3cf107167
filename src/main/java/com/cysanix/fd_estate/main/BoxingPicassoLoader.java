/*
 * Picasso loads each picture from the absolute file path the picker gives, and both methods scale
 * it to the requested size. Thumbnails fill and crop the view, while raw images fit inside it and
 * are never enlarged. Only displayRaw reports back, passing Picasso's success or error on to the
 * picker's callback.
 */
package com.cysanix.fd_estate.main;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The image picker's loader, given to BoxingMediaLoader at start: shows the device's picture files
 * through Picasso.
 */
public class BoxingPicassoLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        Picasso.with(img.getContext()).load(new File(absPath)).resize(width, height).centerCrop().into(img);
    }

    @Override
    public void displayRaw(ImageView img, String absPath, int width, int height, final IBoxingCallback callback) {
        // onlyScaleDown makes the size a ceiling: a 400×300 file asked for at 800×600 stays
        // 400×300.
        Picasso.with(img.getContext()).load(new File(absPath)).resize(width, height).centerInside().onlyScaleDown()
                .into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callback.onFail();
                    }
                });
    }
}
