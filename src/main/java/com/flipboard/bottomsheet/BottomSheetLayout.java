package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds a screen's content as its child and shows a sheet view over it from the bottom: a(View) slides
 * the sheet up to its peeked height (c), dragging it up expands it to its whole height (d), and a tap on
 * the content above it slides it away and removes it (i).
 */
public class BottomSheetLayout extends FrameLayout {

    /** Listens to one animation of the sheet; c turns true when that animation is cancelled. */
    abstract static class a_2 extends AnimatorListenerAdapter {
        boolean c;

        @Override
        public void onAnimationCancel(Animator animation) {
            c = true;
        }
    }

    /** The sheet's state. */
    public enum d {
        HIDDEN, PEEKED, EXPANDED
    }

    /** The running animation of the sheet, null when none runs. */
    Animator q;
    d e = d.HIDDEN;
    /** The sheet's height at its last layout (h). */
    int w;
    /** Told once when the shown sheet is dismissed. */
    final CopyOnWriteArraySet<j> r = new CopyOnWriteArraySet<>();
    /** Listeners for the shown sheet's states; dropped with r when it is dismissed. */
    final CopyOnWriteArraySet<j> s = new CopyOnWriteArraySet<>();
    /** The sheet view shown now, null while none is. */
    View n;
    /** Run once after the shown sheet is dismissed. */
    Runnable c;

    /** How far the sheet's top stands above the layout's bottom. */
    private float sheetTranslation;
    private final int touchSlop;
    private float downY, downTranslation;
    private boolean downOutside, dragging;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows sheetView in place of any sheet shown now, and slides it up to its peeked height. */
    public void a(View sheetView) {
        if (n != null) {
            removeView(n);
        }
        n = sheetView;
        w = 0;
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sheetView.addOnLayoutChangeListener(new h(this));
        setSheetTranslation(0);
        setState(d.PEEKED);
        slideTo(d.PEEKED, new c(this));
    }

    void setState(d state) {
        e = state;
    }

    void setSheetTranslation(float translation) {
        sheetTranslation = translation;
        if (n != null) {
            n.setTranslationY(n.getHeight() - translation);
        }
    }

    void setSheetLayerTypeIfEnabled(int layerType) {
        if (n != null && isHardwareAccelerated()) {
            n.setLayerType(layerType, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the sheet's height may have changed: keep the same part of it in sight
        setSheetTranslation(sheetTranslation);
    }

    /** Slides the sheet from where it stands to the height of target, telling listener at the end. */
    private void slideTo(final d target, a_2 listener) {
        if (q != null) {
            q.cancel();
        }
        final float from = sheetTranslation;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // the target is read at each frame, as the sheet is laid out only after a(View)
                setSheetTranslation(from + (heightOf(target) - from) * animation.getAnimatedFraction());
            }
        });
        animator.addListener(listener);
        q = animator;
        animator.start();
    }

    private float heightOf(d state) {
        switch (state) {
            case EXPANDED:
                return n.getHeight();
            case PEEKED:
                return Math.min(n.getHeight(), getHeight() / 2f);
            default:
                return 0;
        }
    }

    private void settle() {
        if (sheetTranslation > heightOf(d.PEEKED)) {
            setState(d.EXPANDED);
            slideTo(d.EXPANDED, new com.flipboard.bottomsheet.d(this));
        } else {
            setState(d.PEEKED);
            slideTo(d.PEEKED, new c(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (n == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downTranslation = sheetTranslation;
            dragging = false;
            // the content above a shown sheet gets no touch: a tap there dismisses the sheet
            downOutside = downY < getHeight() - sheetTranslation;
            return downOutside;
        }
        // an upward drag on the peeked sheet moves the sheet rather than the views in it
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && e == d.PEEKED && !downOutside
                && downY - event.getY() > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (n == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!downOutside && Math.abs(downY - event.getY()) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float translation = downTranslation + downY - event.getY();
                    setSheetTranslation(Math.max(0, Math.min(n.getHeight(), translation)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else if (downOutside) {
                    setSheetLayerTypeIfEnabled(LAYER_TYPE_HARDWARE);
                    slideTo(d.HIDDEN, new i(this, n));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                break;
        }
        return true;
    }
}
