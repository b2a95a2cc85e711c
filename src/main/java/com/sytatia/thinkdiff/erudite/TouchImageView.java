/*
 * Zooms and pans an image through one Matrix that is set as the image matrix. ScaleListener
 * multiplies scale, kept between 1 and 4, about the pinch's focus, and onTouchEvent shifts the
 * matrix by each one-finger step while zoomed in. Every event goes to the scale detector first so
 * that it can recognize a pinch. lastX and lastY carry the previous finger position from one event
 * to the next.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a time table that the user pinches to zoom in and out (1x to 4x) and drags while zoomed in.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * Holds all scaling and panning; each change is posted onto it and then set as the image
     * matrix again.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The zoom now; 1 is the starting matrix, and panning is allowed only above 1.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // one finger drags the zoomed image; two fingers are the scale detector's
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    // Shifts by the finger's step since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // Updated even when nothing pans, so the first pan step after a pinch starts from
                // here instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left down goes on dragging from where it stands
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                break;
        }
        return true;
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: scale 3 and a detector factor of 1.5 give 4.5, which is clamped to 4, so
            // factor becomes 4/3 and the image grows only to 4x.
            float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            float factor = newScale / scale;
            scale = newScale;
            if (scale == 1f) {
                // back at the whole image: drop any drag too
                matrix.reset();
            }
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(matrix);
            // Returning true makes the detector measure its next factor from this event.
            return true;
        }
    }
}
