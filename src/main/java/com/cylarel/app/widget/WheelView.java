/*
 * The scroll offset getScrollY is the wheel's position: an offset of i × itemHeight puts row i in
 * the middle slot, and it runs from 0 to maxScroll. A gesture goes through onTouchEvent and
 * startScrolling, then either a Scroller fling or justify. computeScroll steps the Scroller each
 * frame, calls justify when a fling ends and finishScrolling when a snap ends; finishScrolling
 * then posts setCurrentItem and the finished notice. The flags touching, dragging,
 * scrollingPerformed and justifying carry this state between the touch, scroll and draw callbacks.
 */
package com.cylarel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.cylarel.app.view.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows visibleItems rows of its adapter with the current item in the
 * middle between two lines; a drag or fling scrolls it and it settles on the nearest item. The
 * current item changes only by settling or by setCurrentItem, and each change is reported to the
 * changing listeners. Listeners hear from a plain WheelView through their WheelView callbacks.
 */
public class WheelView extends ViewGroup {

    /**
     * Length in milliseconds of the snap to the nearest item.
     */
    private static final int SNAP_DURATION = 200;

    /**
     * Protected so a subclass can rerun the notify loops with its own type.
     */
    protected final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    protected final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private AbstractWheelAdapter viewAdapter;
    /**
     * Index of the settled row, from 0 to the row count − 1, or 0 when there are no rows.
     */
    private int currentItem = 0;
    /**
     * Rows of height the wheel asks for in onMeasure.
     */
    private int visibleItems = 5;
    /**
     * Set in onMeasure; it stays 0 until the first measure, and touches are refused while it is 0.
     */
    private int itemHeight;

    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Start of the gesture, used for the touch-slop test; lastY gives the delta of each move.
     */
    private float downY;
    private float lastY;
    /**
     * True from ACTION_DOWN until up or cancel; computeScroll does not settle while it is set.
     */
    private boolean touching;
    private boolean dragging;
    /** True from the start of a drag until the wheel has settled on an item. */
    private boolean scrollingPerformed;
    /**
     * True while a snap runs, so computeScroll can tell a finished snap from a finished fling.
     */
    private boolean justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xffe1e1e1);
        // A 1 dp stroke for the two lines around the middle slot.
        linePaint.setStrokeWidth(dp(1));
        setWillNotDraw(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The preferred height depends on this count, so a new measure is needed.
        requestLayout();
    }

    /**
     * Shows the adapter's items. A current item past the new end moves to the last item.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        // Rows are reused only when the same adapter is passed again.
        boolean sameAdapter = adapter == viewAdapter;
        viewAdapter = adapter;
        rebuildItems(sameAdapter);
        int count = getChildCount();
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Builds one row per adapter item; rows of the same adapter are handed back for reuse.
     */
    private void rebuildItems(boolean reuse) {
        // The old rows are collected first, because they can no longer be reached through
        // getChildAt after removeAllViews.
        View[] old = new View[reuse ? getChildCount() : 0];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            View cached = i < old.length ? old[i] : null;
            // The old row at the same index is offered for reuse; the adapter may return it or a
            // new view.
            View item = viewAdapter.getItemView(i, cached, this);
            // A null row is skipped, so later child indices no longer match adapter indices.
            if (item != null) {
                addView(item);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at index (kept within the items) and reports a change of index.
     */
    public void setCurrentItem(int index) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Clamped to the rows: 9 with 5 rows gives 4, and −1 gives 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Stops any fling or snap so the wheel does not drift off the new item. Clearing
        // justifying keeps computeScroll from finishing a stale snap.
        scroller.forceFinished(true);
        justifying = false;
        // Listeners hear only real changes; the same index just re-aligns the offset.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        // Before the first measure itemHeight is 0, so this scrolls to 0 and onLayout aligns the
        // wheel later.
        scrollTo(0, currentItem * itemHeight);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two passes: rows are first measured freely to find the widest and tallest, then each is
        // measured at exactly the wheel width and itemHeight.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? unspecified : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        int maxWidth = 0;
        int maxHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, unspecified);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // All rows get the height of the tallest one.
        itemHeight = maxHeight > 0 ? maxHeight : dp(36);
        // With no rows, itemHeight falls back to 36 dp, so the wheel still asks for visibleItems ×
        // 36 dp.
        int width = resolveSize(maxWidth, widthMeasureSpec);
        // With itemHeight 40 and 5 visible items the wheel asks for 200, which resolveSize lowers
        // if the parent's limit is smaller.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        int rowWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(rowWidthSpec, rowHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row i sits in the middle slot when the scroll offset is i * itemHeight.
        int top = (b - t - itemHeight) / 2;
        // With a height of 200 and itemHeight 40, top is 80. Row 2 then sits at 160..200, and an
        // offset of 80 brings it to 80..120, the middle slot.
        int width = r - l;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).layout(0, top + i * itemHeight, width, top + (i + 1) * itemHeight);
        }
        // During a gesture the offset is left alone; otherwise it is re-aligned to currentItem,
        // for instance after itemHeight changes.
        if (!scrollingPerformed) {
            scrollTo(0, currentItem * itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Lines above and below the middle slot; the canvas is in scrolled coordinates.
        int top = getScrollY() + (getHeight() - itemHeight) / 2;
        // With height 200, itemHeight 40 and scroll 80, the lines fall at 160 and 200 in content
        // coordinates, which is 80 and 120 on screen.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercepting means rows never receive touches; every event reaches onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows or no measured height, nearestItem and maxScroll would work from a zero
        // height, so touches are refused.
        if (!isEnabled() || getChildCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A touch stops a running fling or snap. scrollingPerformed stays set, which the
                // up branch uses to settle after a tap.
                scroller.forceFinished(true);
                justifying = false;
                downY = event.getY();
                lastY = downY;
                if (getParent() != null) {
                    // Keeps an enclosing scroll container from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Nothing scrolls until the finger has moved more than touchSlop from downY.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    // Moving the finger up makes lastY − y positive, which raises the offset and
                    // shows later rows; the result is clamped to 0..maxScroll.
                    scrollTo(0, clampScroll(getScrollY() + (int) (lastY - y)));
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (dragging) {
                    dragging = false;
                    // Velocity is in pixels per second and capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // Negated because the offset moves against the finger. A flick up at −2000
                        // px/s gives the scroller +2000, moving toward later rows within
                        // 0..maxScroll.
                        scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScroll());
                        postInvalidateOnAnimation();
                    } else {
                        justify();
                    }
                } else if (scrollingPerformed) {
                    // A tap that stopped a fling: settle where the wheel stands.
                    justify();
                }
                // The tracker is recycled at the end of every gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the offset follows it frame by frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollingPerformed && !touching) {
            // A fling has ended: snap to the nearest item; a snap has ended: settle.
            if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    }

    private void startScrolling() {
        // The guard sends one started notice per gesture, even when a new drag begins during a
        // fling.
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            notifyScrollingStarted();
        }
    }

    private void justify() {
        justifying = true;
        // With itemHeight 40 and scroll 95, the nearest item is 2, so the target is 80 and dy is
        // −15.
        int dy = nearestItem() * itemHeight - getScrollY();
        if (dy != 0) {
            scroller.startScroll(0, getScrollY(), 0, dy, SNAP_DURATION);
            postInvalidateOnAnimation();
        } else {
            // Already aligned, so the wheel settles at once without a snap.
            finishScrolling();
        }
    }

    /**
     * Takes the item in the middle as current and reports the end of scrolling. Posted, because
     * listeners may relayout other wheels and this can run while drawing.
     */
    private void finishScrolling() {
        justifying = false;
        scrollingPerformed = false;
        // The index is read now, from the settled offset, before the post runs.
        final int index = nearestItem();
        post(new Runnable() {
            @Override
            public void run() {
                // setCurrentItem also scrolls exactly to index × itemHeight and reports a change
                // only if the index differs.
                setCurrentItem(index);
                notifyScrollingFinished();
            }
        });
    }

    private int nearestItem() {
        // Rounds to the closest row: 95 / 40 = 2.375 gives 2. The result is then clamped to the
        // existing rows.
        int index = Math.round((float) getScrollY() / itemHeight);
        return Math.max(0, Math.min(index, getChildCount() - 1));
    }

    private int maxScroll() {
        // This is the offset of the last row; with 0 or 1 rows it is 0.
        return Math.max(0, (getChildCount() - 1) * itemHeight);
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, maxScroll()));
    }

    private int dp(float value) {
        // Converts dp to pixels, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
