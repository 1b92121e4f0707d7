/*
 * Draws a spinning arc that grows and shrinks, with both angles computed from time since
 * construction rather than stored animation state. Each onDraw works out the rotation and sweep
 * from SystemClock.uptimeMillis and asks for another frame only while the view is shown. Once
 * isShown is false the redraw chain ends, and onVisibilityChanged starts it again when the view
 * becomes visible.
 */
package com.dradavan.lynx.util.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate circular progress indicator: an arc that sweeps and spins while the view is
 * visible. It redraws itself each frame only while shown.
 */
public class CircularProgressbar extends View {
    /**
     * One full turn every 1200 ms.
     */
    private static final long ROTATION_PERIOD = 1200L;
    private static final long SWEEP_PERIOD = 1600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Reference time for both cycles, from uptime, which does not advance during deep sleep.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public CircularProgressbar(Context context) {
        this(context, null);
    }

    public CircularProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#ff2d9bf0"));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size of 40 dp in both directions unless the parent's specs say otherwise.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke plus 1 px so the round-capped stroke is not clipped at the view
        // edges.
        float inset = paint.getStrokeWidth() / 2 + 1;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // E.g. 1500 ms elapsed gives 300 ms into the cycle, so 90 degrees.
        float rotation = 360f * (elapsed % ROTATION_PERIOD) / ROTATION_PERIOD;
        // The arc grows from 20 to 280 degrees and shrinks back each sweep period.
        float phase = (float) (elapsed % SWEEP_PERIOD) / SWEEP_PERIOD;
        // E.g. phase 0.25 gives 20 + 260 * 0.5 = 150 degrees, and phase 0.75 gives the same on the
        // way back.
        float sweep = 20f + 260f * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
        // The -90 offset puts the arc's start at the top when rotation is 0.
        canvas.drawArc(arcRect, rotation - 90, sweep, false, paint);
        // Schedules the next frame on the display's animation timing only while visible.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The frame chain stopped while hidden, so it is started again here.
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
