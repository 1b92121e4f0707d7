/*
 * Draws the page dots for a ViewFlow. The flow links itself through setViewFlow when given this
 * indicator, calls onSwitched with the adapter index when the page changes, and invalidates this
 * view on every scroll. The dot count comes from the flow's getViewsCount, and the index is
 * reduced modulo that count, so repeated copies of a page share one dot. Dots are sized in dp and
 * centred horizontally in the width the view gets.
 */
package com.dradavan.lynx.util.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per real page (the flow's side buffer); the dot of the
 * current page is filled white, the others are translucent.
 */
public class CircleFlowIndicator extends View {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewFlow viewFlow;
    private int currentPosition;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        activePaint.setColor(Color.WHITE);
        activePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x66FFFFFF);
        inactivePaint.setStyle(Paint.Style.FILL);
    }

    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        requestLayout();
        invalidate();
    }

    public void onSwitched(int position) {
        currentPosition = position;
        invalidate();
    }

    private int getCount() {
        // Before a flow is attached, three dots are measured and drawn.
        return viewFlow != null ? viewFlow.getViewsCount() : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // E.g. 3 dots at density 2 (radius 8, spacing 16) need 48 + 32 = 80 px plus padding; the
        // extra 1 covers the truncation to int.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * spacing) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * spacing;
        // Centre x of the first dot, so the whole row is centred in the view.
        float left = (getWidth() - total) / 2 + radius;
        float cy = getHeight() / 2f;
        // E.g. adapter index 5 with 2 dots lights dot 1.
        int active = currentPosition % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * (2 * radius + spacing), cy, radius, i == active ? activePaint : inactivePaint);
        }
    }
}
