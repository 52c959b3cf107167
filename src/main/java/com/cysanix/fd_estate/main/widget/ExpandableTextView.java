package com.cysanix.fd_estate.main.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text folded to a few lines with an ellipsis; a tap on a folded text shows it whole. Only a
 * folded, cut text takes taps, so elsewhere a tap reaches the list row. New text starts folded.
 */
public class ExpandableTextView extends TextView {

    private static final int FOLDED_LINES = 4;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        // The text is folded from the start. setText folds it again for each new text.
        setMaxLines(FOLDED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded is set before the relayout so that onMeasure then stops taking taps.
                expanded = true;
                setMaxLines(Integer.MAX_VALUE);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        expanded = false;
        setMaxLines(FOLDED_LINES);
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Setting a click listener made the view clickable, so each measure sets it again. For
        // example, a 6-line text cut to 4 has an ellipsis on its last line and is clickable. A
        // 3-line text is not.
        setClickable(!expanded && layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
    }
}
