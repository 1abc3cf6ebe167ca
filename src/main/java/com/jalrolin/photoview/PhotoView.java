/*
 * base fits the drawable into the view, and zoom holds the user's scale and pan on top of it.
 * apply() combines the two into shown, which is what is drawn. Pinch, double tap and drag change
 * zoom and then call apply(). A new image or a new view size calls fit(), which rebuilds base and
 * clears zoom.
 */
package com.jalrolin.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and lets the user zoom it (pinch, double tap) and pan it.
 */
public class PhotoView extends ImageView {
    /**
     * Pinch zoom stops at four times the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix base = new Matrix();
    /**
     * Only uniform scales and translations are ever added to zoom, so MSCALE_X alone is the zoom
     * factor.
     */
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is clamped to the range 1 to MAX_SCALE. For example, at scale 3 a
                // pinch factor of 1.5 would give 4.5, so target becomes 4 and zoom is scaled by
                // 4/3 around the fingers.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * d.getScaleFactor()));
                zoom.postScale(target / getScale(), target / getScale(), d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distance is the finger's last move, so it is negated to make the
                // image follow the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on a zoomed image goes back to the fitted view. Otherwise it zooms
                // 2x around the tap point.
                if (getScale() > 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }
        });
    }

    /** The zoom factor over the fitted image. */
    private float getScale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, because the detectors
        // need the move and up events.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image is refitted, and any zoom from the previous image is dropped.
        fit();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the image in the view, centred, and drops any zoom. */
    private void fit() {
        Drawable d = getDrawable();
        // ImageView's constructor can call setImageDrawable before this class's fields are set, so
        // base may still be null. A view that is not yet laid out has width 0 and is refitted
        // later from onSizeChanged.
        if (d == null || base == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        apply();
    }

    /** Keeps the zoomed image over the view (centred when smaller), then shows it. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // shown is base followed by zoom: the fit is applied first, then the user's zoom in view
        // coordinates.
        shown.set(base);
        shown.postConcat(zoom);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(r);
        // If the image is no wider than the view, it is centred. If it is wider, any gap at an
        // edge is closed. For example, with a view 1000 wide, an image 2000 wide and left at 100,
        // min(0,-100) + max(0,1000-2100) gives dx = -100.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        // The correction is also stored in zoom, so the next gesture starts from the position that
        // was shown.
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }
}
