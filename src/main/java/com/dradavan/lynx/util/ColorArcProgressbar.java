/*
 * Draws a circular gauge whose filled arc and centre text follow currentValue. setCurrentValues
 * starts a ValueAnimator whose ProgressUpdateListener writes the animated values back into the
 * view, and onDraw renders them. onSizeChanged must run before drawing, since it sets the arc
 * bounds and the progress shader.
 */
package com.dradavan.lynx.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Arc gauge of the storage in use (My space). A 270 degree track opening downwards, the used part
 * drawn over it in a green-to-red sweep, and the percentage in the middle. setCurrentValues
 * animates from the value shown to the new one.
 */
public class ColorArcProgressbar extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 135 degrees is lower left, and a 270
     * degree sweep ends at 45 degrees, lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int[] COLORS = {Color.GREEN, Color.YELLOW, Color.RED};

    // percent shown; the animator moves it, ProgressUpdateListener copies it here
    float currentValue;
    float maxValue = 100f;
    /**
     * Read by onDraw as the filled fraction of the sweep: 0.5 draws 135 degrees, and 1 covers the
     * whole track.
     */
    float progressRatio;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ValueAnimator animator;

    public ColorArcProgressbar(Context context) {
        this(context, null);
    }

    public ColorArcProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(12 * density);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(12 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    /**
     * Shows percent (0 to 100, larger values fill the gauge) with a short animation.
     */
    public void setCurrentValues(int percent) {
        // Clamped to 0..maxValue, so 130 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(percent, maxValue));
        // A running animation is cancelled so two animators never write at once; the new one
        // starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(currentValue, target);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it no longer updates a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size constraint the gauge asks for 200 dp. The smaller resolved side is used
        // for both sides so the arc stays circular.
        int defaultSize = (int) (200 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke width keeps the thick arc inside the view; only the left
        // padding is read, and it is applied on all four sides.
        float inset = trackPaint.getStrokeWidth() / 2 + getPaddingLeft();
        arcRect.set(inset, inset, w - inset, h - inset);
        SweepGradient gradient = new SweepGradient(w / 2f, h / 2f, COLORS, null);
        // the gradient starts where the arc starts
        Matrix matrix = new Matrix();
        // SweepGradient spreads its three colours evenly over a full turn from zero degrees.
        // Rotating by 130 degrees puts green 5 degrees before the arc start, so a full arc ends
        // about halfway between yellow and red.
        matrix.setRotate(START_ANGLE - 5, w / 2f, h / 2f);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progressRatio > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progressRatio, false, progressPaint);
        }
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically. The label rounds currentValue, so 42.6 shows as 43%.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(currentValue) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
