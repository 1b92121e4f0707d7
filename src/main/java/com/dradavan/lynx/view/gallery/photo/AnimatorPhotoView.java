package com.dradavan.lynx.view.gallery.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dradavan.lynx.R;

/**
 * ImageView used both as a grid thumbnail (id image/backdrop: plain ImageView, its rotation taken
 * from the item, getInfo gives the cell's place for the viewer) and as the full-screen page
 * (id photo_view: fitted by matrix, pinch/double-tap zoom, drag when zoomed, turned by 90
 * degrees per reset(), animated in from and back to a grid cell).
 */
public class AnimatorPhotoView extends ImageView {

    private static final long ANIMATION_DURATION = 300;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float userScale = 1f;
    private float transX = 0f;
    private float transY = 0f;
    private int degree = 0;
    private boolean rotatable = true;

    private DegreeChangeListener degreeChangeListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private ValueAnimator animator;

    public AnimatorPhotoView(Context context) {
        this(context, null);
    }

    public AnimatorPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (userScale > 1f) {
                    zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (userScale <= 1f) {
                    return false;
                }
                transX -= dx;
                transY -= dy;
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Full-screen page, as opposed to a grid cell. */
    private boolean isPage() {
        return getId() == R.id.photo_view;
    }

    public void setDegreeChangeListener(DegreeChangeListener listener) {
        this.degreeChangeListener = listener;
    }

    /**
     * Takes the stored rotation of the item shown. A null item shows the image unturned.
     */
    public void setRotatable(PhotoItem item) {
        rotatable = item != null;
        degree = item != null ? normalize(item.getRotation()) : 0;
        if (isPage()) {
            setRotation(0);
            update();
        } else {
            setRotation(degree);
        }
    }

    /** Clears zoom, drag and rotation, ready for a new picture. */
    public void initView() {
        cancelAnimation();
        userScale = 1f;
        transX = 0f;
        transY = 0f;
        degree = 0;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
        setAlpha(1f);
        update();
    }

    /**
     * Rotate button: drops any zoom and turns the photo by 90 degrees clockwise; the listener
     * stores the new angle.
     */
    public void reset() {
        userScale = 1f;
        transX = 0f;
        transY = 0f;
        if (rotatable) {
            degree = normalize(degree + 90);
            if (degreeChangeListener != null) {
                degreeChangeListener.onDegreeChanged(degree);
            }
        }
        update();
    }

    /** Recomputes the fit of the current drawable and redraws. */
    public void update() {
        if (!isPage()) {
            invalidate();
            return;
        }
        setScaleType(ScaleType.MATRIX);
        computeBaseMatrix();
        applyMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (isPage()) {
            update();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (isPage()) {
            update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isPage()) {
            update();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPage() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed in, the pager must not take the drag for a page swipe.
            parent.requestDisallowInterceptTouchEvent(userScale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Where this view sits on screen now: used by the viewer to open from / close into it. */
    public PhotoInfo getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1],
                location[0] + getWidth(), location[1] + getHeight());
        return new PhotoInfo(rect, getWidth(), getHeight(), getScaleType());
    }

    public void animateFrom(PhotoInfo info) {
        startEnterAnimation(info);
    }

    public void animateTo(PhotoInfo info, Runnable completion) {
        startExitAnimation(info, completion);
    }

    /**
     * Grows the photo from the grid cell described by info to its fitted place. Without info
     * (cell scrolled away) the photo fades in.
     */
    public void startEnterAnimation(final PhotoInfo info) {
        if (getWidth() == 0 || getHeight() == 0) {
            // Not laid out yet: start just before the first frame is drawn.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    if (getWidth() > 0 && getHeight() > 0) {
                        startEnterAnimation(info);
                    }
                    return true;
                }
            });
            return;
        }
        final float[] from = cellTransform(info);
        runAnimation(from, new float[]{1f, 0f, 0f, 1f}, null);
    }

    /**
     * Shrinks the photo back into the grid cell described by info (or fades it out when there is
     * none) and then runs completion.
     */
    public void startExitAnimation(PhotoInfo info, Runnable completion) {
        userScale = 1f;
        transX = 0f;
        transY = 0f;
        update();
        float[] to = cellTransform(info);
        runAnimation(new float[]{1f, 0f, 0f, 1f}, to, completion);
    }

    /**
     * {scale, translationX, translationY, alpha} that lays the fitted image over the cell (as
     * centre-crop), or a fade to/from nothing when info is null.
     */
    private float[] cellTransform(PhotoInfo info) {
        if (info == null || info.rect == null || getWidth() == 0 || getHeight() == 0) {
            return new float[]{1f, 0f, 0f, 0f};
        }
        RectF shown = getDisplayRect();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Undo this view's own current transform so the computation starts from the plain layout.
        float viewLeft = location[0] - getTranslationX();
        float viewTop = location[1] - getTranslationY();
        if (shown == null || shown.width() <= 0 || shown.height() <= 0) {
            shown = new RectF(0, 0, getWidth(), getHeight());
        }
        float scale = Math.max(info.rect.width() / shown.width(), info.rect.height() / shown.height());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The view scales about its centre: a point p ends at c + s * (p - c) + t.
        float tx = info.rect.centerX() - viewLeft - cx - scale * (shown.centerX() - cx);
        float ty = info.rect.centerY() - viewTop - cy - scale * (shown.centerY() - cy);
        return new float[]{scale, tx, ty, 1f};
    }

    private void runAnimation(final float[] from, final float[] to, final Runnable completion) {
        cancelAnimation();
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        applyViewTransform(from, to, 0f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyViewTransform(from, to, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!cancelled) {
                    applyViewTransform(from, to, 1f);
                }
                if (completion != null) {
                    completion.run();
                }
            }
        });
        animator.start();
    }

    private void applyViewTransform(float[] from, float[] to, float f) {
        float scale = from[0] + (to[0] - from[0]) * f;
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(from[1] + (to[1] - from[1]) * f);
        setTranslationY(from[2] + (to[2] - from[2]) * f);
        setAlpha(from[3] + (to[3] - from[3]) * f);
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void computeBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        boolean turned = degree == 90 || degree == 270;
        float rw = turned ? dh : dw;
        float rh = turned ? dw : dh;
        float scale = Math.min(vw / rw, vh / rh);
        // Turn about the drawable's centre, then fit the turned box into the view, centred.
        baseMatrix.postTranslate(-dw / 2f, -dh / 2f);
        baseMatrix.postRotate(degree);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(vw / 2f, vh / 2f);
    }

    private void applyMatrix() {
        if (!isPage()) {
            return;
        }
        clampTranslation();
        drawMatrix.set(baseMatrix);
        drawMatrix.postScale(userScale, userScale, getWidth() / 2f, getHeight() / 2f);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    /** Keeps the zoomed image covering the view where it is larger than it. */
    private void clampTranslation() {
        if (userScale <= 1f) {
            transX = 0f;
            transY = 0f;
            return;
        }
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = new Matrix(baseMatrix);
        m.postScale(userScale, userScale, getWidth() / 2f, getHeight() / 2f);
        m.mapRect(r);
        float maxX = Math.max(0f, (r.width() - getWidth()) / 2f);
        float maxY = Math.max(0f, (r.height() - getHeight()) / 2f);
        float offX = r.centerX() - getWidth() / 2f;
        float offY = r.centerY() - getHeight() / 2f;
        transX = Math.max(-maxX - offX, Math.min(maxX - offX, transX));
        transY = Math.max(-maxY - offY, Math.min(maxY - offY, transY));
    }

    /** The image's rectangle inside this view as drawn now, or null without a drawable. */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(r);
        return r;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, userScale * factor));
        float applied = target / userScale;
        // Keep the focus point under the fingers.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        transX = (transX - (focusX - cx)) * applied + (focusX - cx);
        transY = (transY - (focusY - cy)) * applied + (focusY - cy);
        userScale = target;
        applyMatrix();
    }

    private void zoomTo(final float target, final float focusX, final float focusY) {
        final float start = userScale;
        ValueAnimator zoom = ValueAnimator.ofFloat(0f, 1f);
        zoom.setDuration(ANIMATION_DURATION);
        zoom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                float next = start + (target - start) * f;
                scaleBy(next / userScale, focusX, focusY);
            }
        });
        zoom.start();
    }

    private static int normalize(int degree) {
        int d = degree % 360;
        if (d < 0) {
            d += 360;
        }
        return (d / 90) * 90;
    }
}
