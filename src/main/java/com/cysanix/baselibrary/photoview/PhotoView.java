package com.cysanix.baselibrary.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that tells its OnPhotoTapListener where it was tapped: on the photo, with the
 * position relative to the photo shown, or beside it. It does not zoom.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    private boolean touched;
    private float touchX;
    private float touchY;

    public PhotoView(Context context) {
        super(context);
        // ImageView is not clickable by default; without this, taps never reach performClick.
        setClickable(true);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift point is kept; the click that follows from super.onTouchEvent uses it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touched = true;
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap ends here; a click without a touch counts as a tap on the middle of the view.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = touched ? touchX : getWidth() / 2f;
        float y = touched ? touchY : getHeight() / 2f;
        // Cleared so a later click without a touch, from a key or accessibility, uses the centre
        // instead of a stale point.
        touched = false;
        if (onPhotoTapListener != null) {
            RectF photo = getPhotoRect();
            if (photo.contains(x, y)) {
                // Example: photo drawn from 100 to 300 across, tap at 150 gives x = 0.25.
                onPhotoTapListener.onPhotoTap(this, (x - photo.left) / photo.width(),
                        (y - photo.top) / photo.height());
            } else {
                onPhotoTapListener.onOutsidePhotoTap();
            }
            // With a listener set, the click always counts as handled.
            handled = true;
        }
        return handled;
    }

    /**
     * Where the photo is drawn in this view; the whole inner area while there is no photo.
     */
    private RectF getPhotoRect() {
        Drawable drawable = getDrawable();
        RectF rect;
        if (drawable == null) {
            rect = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
        } else {
            rect = new RectF(drawable.getBounds());
            // The drawable's bounds are in its own coordinates. The image matrix maps them into
            // the content area, and the padding offset below moves them into view coordinates.
            getImageMatrix().mapRect(rect);
        }
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
