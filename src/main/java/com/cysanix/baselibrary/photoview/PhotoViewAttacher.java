package com.cysanix.baselibrary.photoview;

import android.view.View;

/**
 * Holds the tap callback of PhotoView.
 */
public class PhotoViewAttacher {

    /**
     * Told of a tap on a PhotoView: on the photo, with the tap's position relative to the photo
     * (0 to 1 from its left and top edges), or beside it.
     */
    public interface OnPhotoTapListener {

        void onPhotoTap(View view, float x, float y);

        /**
         * Taps on the padding or on empty space beside the photo come here.
         */
        void onOutsidePhotoTap();
    }
}
