package com.cysanix.fd_estate.mine.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the items around the current one, with the current one between two
 * lines in the middle. A drag or a fling turns it item by item and it comes to rest on an item;
 * when the current item changes the changing listeners hear of it, the scrolling listeners hear
 * when a turn starts and ends, and a tap tells the clicking listeners which item was tapped.
 */
public class WheelView extends View {

    /** Items shown at once; the current one is in the middle */
    private static final int VISIBLE_ITEMS = 5;
    /** Time to settle on the nearest item after a turn, in ms */
    private static final int JUSTIFY_DURATION = 300;
    /** Delay between two steps of a fling or a settle, in ms */
    private static final int FRAME_DELAY = 10;
    /**
     * Bounds of a fling: ±1073741823, so the span between them still fits in an int. In effect a
     * fling is unbounded and only the first or last item stops it.
     */
    private static final int MAX_FLING = Integer.MAX_VALUE / 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;

    /** The items drawn; its first child shows the item firstItem */
    private LinearLayout itemsLayout;
    /**
     * Index of the item in the first child: currentItem - 3, negative near the start.
     */
    private int firstItem;
    /**
     * Height of the tallest child; 0 with no items or before layout, which onDraw, doScroll and
     * taps treat as nothing to show.
     */
    private int itemHeight;

    /** How far the items are moved down from their rest position, in px (at most half an item) */
    private int scrollingOffset;
    /** The part of a drag below one px, kept for the next move */
    private float dragRest;
    /**
     * True from the start of a drag or fling until finishScrolling, so the scrolling listeners
     * hear one start and one finish per turn.
     */
    private boolean isScrollingPerformed;
    /**
     * True while a settle runs; scrollRunnable then neither stops at an end nor settles again.
     */
    private boolean justifying;
    /**
     * The scroller gives positions from 0; this keeps the last one so each step moves by the
     * difference. Reset to 0 before each fling or settle.
     */
    private int lastScrollY;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            // A zero step skips doScroll, so it cannot stop the fling.
            boolean atEnd = delta != 0 && doScroll(delta);
            if (atEnd && !justifying) {
                // a wheel that is not cyclic stops its fling at the first or last item
                scroller.forceFinished(true);
                more = false;
            }
            if (more && !scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else if (justifying) {
                justifying = false;
                // The settle's steps add up to the offset it started from, so this only drops what
                // is left over.
                scrollingOffset = 0;
                finishScrolling();
            } else {
                // A fling that runs out settles on the nearest item.
                justify();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isScrollingPerformed) {
                    // a touch stops a fling or a settle where it is
                    scroller.forceFinished(true);
                    removeCallbacks(scrollRunnable);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old y minus the new, so subtracting it moves the items with the
                // finger. Fractions add up: two moves of 0.6 px give 0 px, then 1 px with 0.2
                // kept.
                dragRest -= distanceY;
                int delta = (int) dragRest;
                dragRest -= delta;
                if (delta != 0) {
                    doScroll(delta);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts at y 0; a downward velocity turns the wheel the same way as a
                // drag down.
                lastScrollY = 0;
                justifying = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -MAX_FLING, MAX_FLING);
                postDelayed(scrollRunnable, FRAME_DELAY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap during a turn, including one that only stopped a fling, is not a click.
                if (!isScrollingPerformed && itemHeight > 0) {
                    float fromCenter = e.getY() - getHeight() / 2f;
                    // Rounded distance in items from the middle: height 200, itemHeight 40, tap at
                    // y 170 gives 70 / 40 = 1.75, so currentItem + 2.
                    int index = currentItem + Math.round(fromCenter / itemHeight);
                    int count = getItemsCount();
                    if (isCyclic && count > 0) {
                        // Java's % keeps the sign, so this wraps: -1 with 5 items gives 4.
                        index = ((index % count) + count) % count;
                    }
                    // Taps on empty places of a wheel that is not cyclic are dropped; a click does
                    // not change the current item.
                    if (index >= 0 && index < count) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, index);
                        }
                    }
                }
                return true;
            }
        });
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // One dp in px.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter's changes no longer rebuild this wheel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        int count = getItemsCount();
        // Held to the new count without telling the changing listeners: 7 with 3 items becomes 2,
        // with none 0, whether cyclic or not.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        invalidateWheel();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        // The items around the ends differ: wrapped items on a cyclic wheel, empty items
        // otherwise.
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item at once; outside the items it wraps round on a cyclic wheel and
     * is held to the first or last item otherwise. The changing listeners hear of a change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the current item is left as it was.
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // 7 with 5 items gives 2, -1 gives 4; not cyclic, 7 gives 4.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // The same index keeps any partial offset of a turn.
        if (index != currentItem) {
            scrollingOffset = 0;
            changeCurrentItem(index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        // Set before buildItems, which builds around currentItem; listeners run last and see the
        // rebuilt wheel.
        currentItem = index;
        buildItems();
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void invalidateWheel() {
        buildItems();
        // New items may change the width and height.
        requestLayout();
        invalidate();
    }

    /**
     * Fills itemsLayout with the current item and enough items around it to cover the wheel while
     * it moves by up to half an item; places without an item get the adapter's empty item.
     */
    private void buildItems() {
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // 3 items on each side of the current one: 5 shown plus one beyond each edge, which comes
        // into view as the items move by up to half an item.
        int half = VISIBLE_ITEMS / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            if (isCyclic) {
                view = viewAdapter.getItem(((i % count) + count) % count, null, itemsLayout);
            } else if (i >= 0 && i < count) {
                view = viewAdapter.getItem(i, null, itemsLayout);
            }
            if (view == null) {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            // Every index gets a child, even a blank View, so child i always shows item firstItem
            // + i and the current item is child 3.
            itemsLayout.addView(view == null ? new View(getContext()) : view);
        }
        // Before the first layout onMeasure does this.
        if (getWidth() > 0) {
            layoutItems(getWidth() - getPaddingLeft() - getPaddingRight());
        }
    }

    private void layoutItems(int width) {
        // Exact width, free height, so each child takes its own height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // The widest item decides the width, capped by the parent under AT_MOST.
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = itemsLayout.getMeasuredWidth() + padding;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        layoutItems(Math.max(0, width - padding));
        // Five items plus padding, e.g. 5 × 40 = 200 px; resolveSize fits that to the parent's
        // limits.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The final width may differ from the one measured.
        layoutItems(Math.max(0, right - left - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0 || itemHeight == 0) {
            return;
        }
        // Top of the middle item: (200 - 40) / 2 = 80.
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // currentItem - firstItem is 3, so with offset 0 the first child starts at 80 - 120 = -40
        // px, one item above the top, and the current one at 80.
        canvas.translate(getPaddingLeft(),
                centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // Drawn after restore so the lines stay put while the items move.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken but ignored; they don't reach the parent either.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Runs after the detector: a fling started on this UP leaves the scroller busy, so only a
        // drag without one, or a touch that stopped a fling, settles here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished() && isScrollingPerformed) {
            // a drag without a fling settles on the nearest item
            justify();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // No step of a fling or settle runs once the view is off the window.
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }

    /**
     * Moves the items by delta px; each time they pass half an item the next or previous item
     * becomes the current one. Returns true when a wheel that is not cyclic was held at its first
     * or last item.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            scrollingOffset = 0;
            // True so a running fling stops.
            return true;
        }
        scrollingOffset += delta;
        // With itemHeight 40, half is 20, so an offset of 25 makes the previous item current and
        // leaves -15; 41 also gives 20.
        int half = itemHeight / 2;
        int item = currentItem;
        boolean atEnd = false;
        // Items moved down past half: the item above becomes current; a big step can pass several
        // items.
        while (scrollingOffset > half) {
            if (item == 0 && !isCyclic) {
                atEnd = true;
                break;
            }
            item = item == 0 ? count - 1 : item - 1;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -half) {
            if (item == count - 1 && !isCyclic) {
                atEnd = true;
                break;
            }
            item = item == count - 1 ? 0 : item + 1;
            scrollingOffset += itemHeight;
        }
        if (atEnd) {
            // Held to half an item at an end: 25 at the first item becomes 20.
            scrollingOffset = Math.max(-half, Math.min(half, scrollingOffset));
        }
        if (item != currentItem) {
            changeCurrentItem(item);
        } else {
            invalidate();
        }
        return atEnd;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Brings the items from where the turn left them to rest on the current item.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            // Already at rest: the turn ends with no animation.
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        justifying = true;
        // Moves by minus the offset: 15 gives a 300 ms scroll of -15 px back to rest.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        postDelayed(scrollRunnable, FRAME_DELAY);
    }

    private void finishScrolling() {
        invalidate();
        // Only a started turn is reported as finished.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
