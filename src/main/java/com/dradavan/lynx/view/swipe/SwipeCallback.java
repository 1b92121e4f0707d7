package com.dradavan.lynx.view.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.g;
import android.support.v7.widget.fj;

@SuppressWarnings(value = {"deprecation", "NullableProblems", "unused"})
public class SwipeCallback extends g {

    private SwipeListener adapterCallback;
    private ClearListener listener;

    private Drawable background = null;
    // -1 means no background has been captured yet; 0 means the captured row had no drawable.
    private int originalBackground = -1;


    public SwipeCallback(SwipeListener adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    @Override
    public int a(RecyclerView recyclerView,
                                fj viewHolder) {
        final int flags;
        // Grid layouts get flag set 15 and any other layout gets 3; the second argument is always
        // 0.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            flags = 15;
        } else {
            flags = 3;
        }
        return b(flags, 0);
    }

    public SwipeCallback setClearListener(ClearListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, fj viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1) {
            // Opacity falls with horizontal offset: dX 150 on a 300 px row gives 0.5, and an
            // offset of the full width gives 0.
            float opacity = 1 - Math.abs(dX) / viewHolder.a.getWidth();
            viewHolder.a.setAlpha(opacity);
            viewHolder.a.setTranslationX(dX);

        } else {
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean b(RecyclerView recyclerView, fj source, fj target) {
        int srcPosition = source.e();
        int targetPosition = target.e();
        adapterCallback.onItemMove(srcPosition, targetPosition);
        return true;
    }

    @Override
    public void a(fj viewHolder, int swipeDir) {
        int position = viewHolder.e();
        adapterCallback.onItemDismiss(position);
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public void b(fj viewHolder, int actionState) {
        if (actionState != 0) {
            // The background is captured once per callback, not per row, so every row later gets
            // the first captured background back.
            if (background == null && originalBackground == -1) {
                Drawable drawable = viewHolder.a.getBackground();
                if(drawable == null){
                    originalBackground = 0;
                }else{
                    background = drawable;
                }
            }

            viewHolder.a.setBackgroundColor(Color.LTGRAY);
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, fj viewHolder) {
        super.d(recyclerView, viewHolder);
        viewHolder.a.setAlpha(1.0f);
        // The capture guard lets at most one of these two fields be set, so only one restore runs.
        if (background!=null) {
            viewHolder.a.setBackgroundDrawable(background);
        }
        if (originalBackground!=-1) {
            viewHolder.a.setBackgroundColor(originalBackground);
        }

        // Fires only after the row's alpha and background are restored.
        if (listener != null) {
            listener.onResume2();
        }
    }

    @Override
    public boolean a() {
        return false;
    }
}
