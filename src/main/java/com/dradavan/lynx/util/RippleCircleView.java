/*
 * Draws one circle with the owning ripple background's paint, inset by its stroke width, with a
 * radius of half the view's shorter side; the view starts invisible. A 100 by 80 view gives radius
 * 40, centred at 40, 40.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RippleCircleView extends View {

    final RippleBackground owner;

    public RippleCircleView(RippleBackground owner, Context context) {
        super(context);
        this.owner = owner;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int radius = Math.min(w, h) / 2;
        canvas.drawCircle(radius, radius, radius - owner.rippleStrokeWidth, owner.ripplePaint);
    }
}
