/*
 * Draws a rounded on/off switch and moves its thumb from touch input. Size changes and setState
 * both go through initPositions, which works out the thumb's travel range from the view's width
 * and height and snaps the thumb and colour mask to isOpen. While a finger drags, onTouchEvent
 * writes thumbPosition and maskAlpha directly. On release, moveTo hands the view to a
 * ValueAnimator whose update and end listeners receive this switch. onDraw only reads
 * thumbPosition and maskAlpha, so every change to them must be followed by refreshView.
 */
package com.dradavan.lynx.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Rounded on/off switch. The white thumb slides between minPosition (a 6 px rim from the left,
 * off) and maxPosition (on); the theme colour fades in with the thumb position. Tapping or
 * dragging past the middle animates to the other side and then calls the SwitchListener.
 * setState sets the state without an animation and without calling the listener.
 */
public class SlideSwitch extends View {
    /**
     * Gap in raw pixels, not scaled by density, between the track edge and the thumb on every
     * side.
     */
    private static final int RIM_SIZE = 6;
    private static final int COLOR_THEME = Color.parseColor("#ff2d9bf0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF backRect = new RectF();
    private final RectF thumbRect = new RectF();

    boolean isOpen;
    SwitchListener switchListener;
    /**
     * Left x of the thumb in view pixels, always kept between minPosition and maxPosition.
     */
    int thumbPosition = RIM_SIZE;
    /**
     * Thumb position when the current drag began; a drag offset is added to it.
     */
    int restPosition = RIM_SIZE;
    int minPosition = RIM_SIZE;
    int maxPosition = RIM_SIZE;
    /**
     * Opacity of the theme-colour layer, 0 when off and 255 when on.
     */
    int maskAlpha;
    /**
     * Screen x of the finger at ACTION_DOWN, from getRawX.
     */
    private int touchStartX;
    private ValueAnimator animator;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default of 52 x 30 dp, e.g. 104 x 60 px at density 2, unless the parent's spec says
        // otherwise.
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initPositions();
    }

    private void initPositions() {
        int width = getWidth();
        int height = getHeight();
        minPosition = RIM_SIZE;
        // The thumb is a square of side height - 12, so for 104 x 60 px it is 48 px and
        // maxPosition = 104 - 48 - 6 = 50; Math.max keeps a tiny view from getting a range below
        // minPosition.
        maxPosition = Math.max(RIM_SIZE, width - (height - 2 * RIM_SIZE) - RIM_SIZE);
        if (isOpen) {
            thumbPosition = maxPosition;
            maskAlpha = 255;
        } else {
            thumbPosition = minPosition;
            maskAlpha = 0;
        }
        // Re-syncs the drag origin so the next drag starts from the snapped side.
        restPosition = thumbPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        backRect.set(0, 0, width, height);
        paint.setColor(Color.LTGRAY);
        paint.setAlpha(255);
        // The grey track is drawn fully opaque first; the theme colour drawn over it at maskAlpha
        // makes the colour fade in as the thumb moves.
        canvas.drawRoundRect(backRect, radius, radius, paint);
        paint.setColor(COLOR_THEME);
        paint.setAlpha(maskAlpha);
        canvas.drawRoundRect(backRect, radius, radius, paint);

        // A square inset by RIM_SIZE; with thumbRadius equal to half its side it is drawn as a
        // circle.
        thumbRect.set(thumbPosition, RIM_SIZE, thumbPosition + height - 2 * RIM_SIZE, height - RIM_SIZE);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        float thumbRadius = radius - RIM_SIZE;
        canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getRawX();
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Raw screen coordinates are used, so the offset does not depend on where the view
                // sits. E.g. rest 6, finger moved 30 px right gives 36 before clamping.
                int position = restPosition + (int) event.getRawX() - touchStartX;
                position = Math.max(minPosition, Math.min(maxPosition, position));
                thumbPosition = position;
                // Opacity follows the thumb linearly, e.g. position 25 of maxPosition 50 gives
                // alpha 127.
                maskAlpha = maxPosition == 0 ? 0 : (int) (255.0F * position / maxPosition);
                refreshView();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int moved = (int) event.getRawX() - touchStartX;
                restPosition = thumbPosition;
                // Past the midpoint of the range counts as on, e.g. more than 25 when maxPosition
                // is 50.
                boolean toOpen = restPosition > maxPosition / 2;
                // A tap (no real drag) flips the switch.
                if (Math.abs(moved) < 3) {
                    toOpen = !isOpen;
                }
                moveTo(toOpen);
                break;
            }
        }
        return true;
    }

    private void moveTo(boolean open) {
        // Listeners are removed before cancel because cancel still fires the end callback, which
        // would otherwise apply the old target state.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the current thumb position, so an interrupted drag or animation carries on
        // from where it is.
        animator = ValueAnimator.ofInt(thumbPosition, open ? maxPosition : minPosition);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new SlideSwitchUpdateListener(this));
        animator.addListener(new SlideSwitchAnimEndListener(this, open));
        animator.start();
    }

    public void toggle() {
        // Unlike setState, this animates and goes through the end listener.
        moveTo(!isOpen);
    }

    public void setState(boolean open) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Must be set before initPositions, which reads isOpen to pick the side.
        isOpen = open;
        initPositions();
        refreshView();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setSlideListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    public void refreshView() {
        invalidate();
    }
}
