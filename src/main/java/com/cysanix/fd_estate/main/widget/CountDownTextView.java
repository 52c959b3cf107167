/*
 * Counts a code-request label down in whole seconds. start() saves the current text, disables the
 * view and posts a tick every second on the view's own queue. Each tick shows the seconds left
 * until zero, then restores the saved text and enables the view again.
 */
package com.cysanix.fd_estate.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get code" text: start() counts 60 seconds down, showing the seconds left, and ignores clicks
 * meanwhile; then its own text comes back.
 */
public class CountDownTextView extends TextView {

    private static final int SECONDS = 60;

    private CharSequence originalText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: from 60, the first tick shows 59s. After 59 more ticks secondsLeft reaches
            // 0 and the label is restored, 60 seconds after start().
            secondsLeft--;
            if (secondsLeft > 0) {
                setText(secondsLeft + "s");
                postDelayed(this, 1000);
            } else {
                setText(originalText);
                setEnabled(true);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        originalText = getText();
        secondsLeft = SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s");
        postDelayed(tick, 1000);
    }

    @Override
    public boolean performClick() {
        // While disabled, clicks are swallowed here, so no click listener runs during the count.
        return isEnabled() && super.performClick();
    }
}
