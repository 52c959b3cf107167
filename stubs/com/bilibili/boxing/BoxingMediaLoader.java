package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

/**
 * Stand-in for the Boxing image picker's BoxingMediaLoader: holds the image loader that the app
 * gives at start, through which the picker's screens show pictures.
 */
public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader loader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        loader.displayThumbnail(img, absPath, width, height);
    }

    public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
        loader.displayRaw(img, absPath, width, height, callback);
    }
}
