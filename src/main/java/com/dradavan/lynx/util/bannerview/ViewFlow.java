/*
 * Pages a horizontal row of adapter views. Each child is one view-width wide and laid out right of
 * the previous one, and the container scrolls between them. loadedViews holds the window of built
 * children, and currentBufferIndex is the current page's slot in it, so the resting scroll is
 * currentBufferIndex times the width. Drags, flings and auto-advance all call snapToScreen.
 * computeScroll runs the Scroller and, once it stops, postViewSwitched slides the window and
 * reports the new index to the indicator. setAdapter and data changes rebuild the window through
 * resetFocus.
 */
package com.dradavan.lynx.util.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontal banner pager over an Adapter. Only the current page and its neighbours are made as
 * child views; a fling or a drag past half a page moves one page. With startAutoFlow it advances
 * one page every timeSpan ms until touched. The side buffer is also the number of real pages (the
 * adapter may repeat them, as a looping PageAdapter does), which the indicator shows as dots.
 */
public class ViewFlow extends AdapterView<Adapter> {
    /**
     * Minimum fling speed in pixels per second (velocity is computed per 1000 ms) that moves a
     * page regardless of drag distance.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int MSG_NEXT = 1;

    /**
     * Kept in the same order as the child views, so list index equals child index.
     */
    private final LinkedList<View> loadedViews = new LinkedList<View>();
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int maximumVelocity;
    private float lastMotionX;
    private float lastMotionY;
    private boolean dragging;

    private Adapter adapter;
    private int currentAdapterIndex;
    /**
     * Slot of the current page inside loadedViews, not its adapter position.
     */
    private int currentBufferIndex;
    private int sideBuffer = 2;
    /**
     * Target slot of a running snap, or -1 when none is pending; computeScroll consumes it.
     */
    private int nextScreen = -1;
    private CircleFlowIndicator indicator;
    private long timeSpan = 3000;
    private boolean autoFlow;
    /**
     * -1 forces the first measure to align the scroll with the current page.
     */
    private int lastOrientationWidth = -1;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds the window around the same position, clamped to the new item count.
            resetFocus(currentAdapterIndex);
        }

        @Override
        public void onInvalidated() {
        }
    };

    /**
     * Runs on the main looper so the tick can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // On the last adapter item nothing moves, but the tick is still re-posted every
            // timeSpan.
            if (msg.what == MSG_NEXT && autoFlow && adapter != null) {
                if (currentAdapterIndex < adapter.getCount() - 1) {
                    snapToScreen(currentBufferIndex + 1);
                }
                sendEmptyMessageDelayed(MSG_NEXT, timeSpan);
            }
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setSideBuffer(int buffer) {
        // Takes effect on the next window rebuild, so set it before setAdapter; it is also the
        // indicator's dot count.
        this.sideBuffer = buffer;
    }

    /**
     * Number of real pages (the side buffer), for the indicator.
     */
    public int getViewsCount() {
        return sideBuffer;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlow() {
        autoFlow = true;
        // Removing first keeps repeated calls from stacking several ticks.
        handler.removeMessages(MSG_NEXT);
        handler.sendEmptyMessageDelayed(MSG_NEXT, timeSpan);
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // The indicator reads getViewsCount from this flow for its size.
        indicator.setViewFlow(this);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moves the observer to the new adapter so only it triggers rebuilds.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // With no items, every child is dropped and the method returns before setSelection.
        if (adapter == null || adapter.getCount() == 0) {
            removeAllViewsInLayout();
            loadedViews.clear();
            return;
        }
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // Returns null when the window is empty.
        return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        // Clears any pending snap and stops scrolling, so computeScroll cannot shift the freshly
        // built window.
        nextScreen = -1;
        scroller.forceFinished(true);
        if (adapter == null) {
            return;
        }
        resetFocus(position);
    }

    private void resetFocus(int position) {
        // Needs a non-null adapter; a position out of range is clamped to the first or last item.
        position = Math.max(0, Math.min(position, adapter.getCount() - 1));
        for (View view : loadedViews) {
            removeViewInLayout(view);
        }
        loadedViews.clear();
        // Builds up to sideBuffer items on each side. E.g. position 3, sideBuffer 2, 10 items
        // builds items 1 to 5 with the current page in slot 2; position 0 builds 0 to 2 in slot 0.
        for (int i = Math.max(0, position - sideBuffer); i < Math.min(adapter.getCount(), position + sideBuffer + 1); i++) {
            loadedViews.addLast(makeAndAddView(i, true, null));
            if (i == position) {
                currentBufferIndex = loadedViews.size() - 1;
            }
        }
        currentAdapterIndex = position;
        requestLayout();
        // Jumps to the page without animation.
        setVisibleView(currentBufferIndex, false);
        if (indicator != null) {
            indicator.onSwitched(currentAdapterIndex);
        }
    }

    /**
     * A non-null convertView is a recycled view that was detached, so it is re-attached; a new
     * view is added without a layout request per child. Index -1 appends, 0 prepends.
     */
    private View makeAndAddView(int position, boolean addToEnd, View convertView) {
        View child = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (convertView != null) {
            attachViewToParent(child, addToEnd ? -1 : 0, p);
        } else {
            addViewInLayout(child, addToEnd ? -1 : 0, p, true);
        }
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured exactly to the flow's own size, so each page fills one width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        // When the width changes, the scroll is reset so the current page stays aligned.
        if (lastOrientationWidth != width) {
            lastOrientationWidth = width;
            scrollTo(currentBufferIndex * width, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from x 0; GONE children take no space.
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                // If a snap is still running, the touch counts as a drag at once and is taken.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // The touch is taken only once the horizontal move passes the touch slop and
                // exceeds the vertical move. Resetting lastMotionX makes the scroll in
                // onTouchEvent start from this point.
                if (Math.abs(ev.getX() - lastMotionX) > touchSlop
                        && Math.abs(ev.getX() - lastMotionX) > Math.abs(ev.getY() - lastMotionY)) {
                    dragging = true;
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = ev.getX();
                // Auto-advance pauses while a finger is down and is re-posted on release.
                handler.removeMessages(MSG_NEXT);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves left, which scrolls toward the next page.
                int deltaX = (int) (lastMotionX - ev.getX());
                if (!dragging && Math.abs(deltaX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    lastMotionX = ev.getX();
                    int scrollX = getScrollX();
                    // Scrolling is clamped to the built children, e.g. 3 children at width 500
                    // allow 0 to 1000.
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    int target = Math.max(0, Math.min(maxScroll, scrollX + deltaX));
                    scrollBy(target - scrollX, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, toward the previous page; each
                // fling moves at most one slot.
                if (velocityX > SNAP_VELOCITY && currentBufferIndex > 0) {
                    snapToScreen(currentBufferIndex - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentBufferIndex < getChildCount() - 1) {
                    snapToScreen(currentBufferIndex + 1);
                } else {
                    snapToDestination();
                }
                // Recycled and nulled so the next gesture obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (autoFlow) {
                    handler.removeMessages(MSG_NEXT);
                    handler.sendEmptyMessageDelayed(MSG_NEXT, timeSpan);
                }
                break;
            }
        }
        return true;
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        // The dots are redrawn on every scroll step.
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    private void snapToDestination() {
        int screenWidth = getWidth();
        if (screenWidth == 0) {
            return;
        }
        // Rounds to the nearest slot, e.g. width 500 and scrollX 760 gives (760 + 250) / 500 = 2.
        snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        nextScreen = whichScreen;
        int newX = whichScreen * getWidth();
        int delta = newX - getScrollX();
        // Duration is twice the distance in ms, capped at 600, plus 1 so it is never zero; e.g.
        // 200 px takes 401 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600) + 1);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Steps the scroll each frame. When it ends, the slot offset is passed on; snapping back
        // to the same slot gives 0, which postViewSwitched ignores.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != -1) {
            postViewSwitched(nextScreen - currentBufferIndex);
            nextScreen = -1;
        }
    }

    /**
     * A zero-length scroller run records the target offset. When dx is 0, scrollTo would not
     * report a change, so onScrollChanged is called directly to keep the indicator redrawn. With
     * animate the scroller's position is applied in computeScroll; otherwise it is applied here.
     */
    private void setVisibleView(int indexInBuffer, boolean animate) {
        currentBufferIndex = Math.max(0, Math.min(indexInBuffer, getChildCount() - 1));
        int dx = currentBufferIndex * getWidth() - scroller.getCurrX();
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), dx, 0, 0);
        if (dx == 0) {
            onScrollChanged(scroller.getCurrX() + dx, scroller.getCurrY(), scroller.getCurrX() + dx, scroller.getCurrY());
        }
        if (animate) {
            invalidate();
        } else {
            scrollTo(scroller.getCurrX() + dx, scroller.getCurrY());
        }
    }

    /**
     * Moves the window of made views by one page after a swipe settled, reusing the view that
     * left the window for the page that entered it.
     */
    private void postViewSwitched(int direction) {
        if (direction == 0 || adapter == null) {
            return;
        }
        // Moving forward, the first view is dropped only once more than sideBuffer pages lie
        // before the current one. E.g. sideBuffer 2, window of items 0 to 4 at slot 2, moving to
        // item 3 drops item 0 and reuses it for item 5, and the slot stays 2.
        if (direction > 0) {
            currentAdapterIndex++;
            currentBufferIndex++;
            View recycled = null;
            if (currentAdapterIndex > sideBuffer) {
                recycled = loadedViews.removeFirst();
                detachViewFromParent(recycled);
                currentBufferIndex--;
            }
            int newPosition = currentAdapterIndex + sideBuffer;
            if (newPosition < adapter.getCount()) {
                loadedViews.addLast(makeAndAddView(newPosition, true, recycled));
            } else if (recycled != null) {
                // Nothing new enters at the end, so the detached view is removed for good.
                removeDetachedView(recycled, false);
            }
        } else {
            currentAdapterIndex--;
            currentBufferIndex--;
            View recycled = null;
            // Moving back, the last view is dropped only if more than sideBuffer items follow the
            // current one. E.g. 10 items, window 3 to 7 at slot 2, moving to item 4 drops item 7
            // and builds item 2 in front, and the slot returns to 2.
            if (adapter.getCount() - 1 - currentAdapterIndex > sideBuffer) {
                recycled = loadedViews.removeLast();
                detachViewFromParent(recycled);
            }
            int newPosition = currentAdapterIndex - sideBuffer;
            if (newPosition > -1) {
                loadedViews.addFirst(makeAndAddView(newPosition, false, recycled));
                currentBufferIndex++;
            } else if (recycled != null) {
                removeDetachedView(recycled, false);
            }
        }
        // Children changed order, so the row is laid out again before scrolling to the current
        // slot.
        requestLayout();
        setVisibleView(currentBufferIndex, true);
        if (indicator != null) {
            indicator.onSwitched(currentAdapterIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick while detached; onAttachedToWindow resumes it if auto-advance was
        // started.
        handler.removeMessages(MSG_NEXT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            handler.removeMessages(MSG_NEXT);
            handler.sendEmptyMessageDelayed(MSG_NEXT, timeSpan);
        }
    }
}
