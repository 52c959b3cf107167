package com.bilibili.boxing.loader;

import android.widget.ImageView;

/**
 * Stand-in for the Boxing image picker's loader interface: the app implements it with an image
 * library, and the picker shows its pictures through it.
 */
public interface IBoxingMediaLoader {

    /**
     * Shows the picture file at absPath cropped to width x height, as a grid cell.
     */
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    /**
     * Shows the whole picture file at absPath, scaled down to fit width x height, and tells the
     * callback when it is shown or cannot be.
     */
    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
