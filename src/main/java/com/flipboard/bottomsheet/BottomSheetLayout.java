/*
 * Lays a sheet view over the layout's content and moves it only through translationY.
 * sheetTranslation is how much of the sheet stands above the bottom, and setSheetTranslation turns
 * it into translationY. showWithSheetView adds the sheet and slides it toward PEEKED. Touches then
 * drag it, settle it to PEEKED or EXPANDED, or, on a tap above it, slide it to HIDDEN, where
 * DismissAnimationListener removes it. currentAnimator is shared with the listener classes, which
 * clear it when their slide ends uncancelled, and slideTo cancels it before starting another so
 * that one slide runs at a time.
 */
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
 * Holds a screen's content as its child and shows a sheet view over it from the bottom:
 * showWithSheetView(View) slides the sheet up to its peeked height, dragging it up expands it to its
 * whole height, and a tap on the content above it slides it away and removes it.
 */
public class BottomSheetLayout extends FrameLayout {

    /** Listens to one animation of the sheet; canceled turns true when that animation is cancelled. */
    abstract static class SheetAnimationListener extends AnimatorListenerAdapter {
        /**
         * Animator calls onAnimationEnd after a cancel too, so this flag lets a listener tell a
         * finished slide from one that a newer slideTo replaced.
         */
        boolean canceled;

        @Override
        public void onAnimationCancel(Animator animation) {
            canceled = true;
        }
    }

    /** The sheet's state. */
    public enum State {
        HIDDEN, PEEKED, EXPANDED
    }

    /** The running animation of the sheet, null when none runs. */
    Animator currentAnimator;
    /**
     * showWithSheetView and settle set it when a slide starts, not when it ends, while the slide
     * to HIDDEN sets it only at its end in DismissAnimationListener.
     */
    State state = State.HIDDEN;
    /** The sheet's height at its last layout (SheetLayoutChangeListener). */
    int sheetViewHeight;
    /** Told once when the shown sheet is dismissed. */
    final CopyOnWriteArraySet<OnSheetDismissedListener> onSheetDismissedListeners =
            new CopyOnWriteArraySet<>();
    /** Listeners for the shown sheet's states; dropped with the others when it is dismissed. */
    final CopyOnWriteArraySet<OnSheetDismissedListener> sheetStateListeners = new CopyOnWriteArraySet<>();
    /** The sheet view shown now, null while none is. */
    View sheetView;
    /** Run once after the shown sheet is dismissed. */
    Runnable runAfterDismiss;

    /** How far the sheet's top stands above the layout's bottom. */
    private float sheetTranslation;
    /**
     * How far a finger must travel, scaled for the screen's density, before a move counts as a
     * drag.
     */
    private final int touchSlop;
    /**
     * The finger's y and sheetTranslation at ACTION_DOWN; a drag adds the finger's upward travel
     * to downTranslation.
     */
    private float downY, downTranslation;
    /**
     * downOutside marks a gesture that began above the sheet's top, which can only dismiss;
     * dragging marks a gesture taken as a drag of the sheet.
     */
    private boolean downOutside, dragging;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows sheetView in place of any sheet shown now, and slides it up to its peeked height. */
    public void showWithSheetView(View sheetView) {
        // Removing the old sheet first keeps a single sheet child beside the content.
        if (this.sheetView != null) {
            removeView(this.sheetView);
        }
        this.sheetView = sheetView;
        // Reset so that SheetLayoutChangeListener cannot count the new sheet's first layout as a
        // shrink, since no height is below 0.
        sheetViewHeight = 0;
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sheetView.addOnLayoutChangeListener(new SheetLayoutChangeListener(this));
        // Starts fully below the bottom; the sheet has no height yet, and onLayout applies the
        // translation again once it is measured.
        setSheetTranslation(0);
        setState(State.PEEKED);
        slideTo(State.PEEKED, new PeekAnimationListener(this));
    }

    void setState(State state) {
        this.state = state;
    }

    /**
     * Example: an 800 px sheet with translation 400 gets translationY 400, so its top 400 px show;
     * translation 0 hides all of it, and 800 shows it whole.
     */
    void setSheetTranslation(float translation) {
        sheetTranslation = translation;
        if (sheetView != null) {
            sheetView.setTranslationY(sheetView.getHeight() - translation);
        }
    }

    /**
     * A hardware layer is set for the dismiss slide and dropped in DismissAnimationListener;
     * nothing happens when no sheet is shown or the layout is not hardware accelerated.
     */
    void setSheetLayerTypeIfEnabled(int layerType) {
        if (sheetView != null && isHardwareAccelerated()) {
            sheetView.setLayerType(layerType, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the sheet's height may have changed: keep the same part of it in sight
        setSheetTranslation(sheetTranslation);
    }

    /** Slides the sheet from where it stands to the height of target, telling listener at the end. */
    private void slideTo(final State target, SheetAnimationListener listener) {
        // Cancelling sets the old listener's canceled flag, so its onAnimationEnd leaves
        // currentAnimator, which by then holds this slide, untouched.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        // The start value is read once; the end value is computed again on every frame.
        final float from = sheetTranslation;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // the target is read at each frame, as the sheet is laid out only after
                // showWithSheetView(View)
                setSheetTranslation(from + (heightOf(target) - from) * animation.getAnimatedFraction());
            }
        });
        animator.addListener(listener);
        currentAnimator = animator;
        animator.start();
    }

    /**
     * Gives the translation that shows the sheet in a state: all of it when EXPANDED, at most half
     * the layout when PEEKED, and none when HIDDEN. In a 1600 px layout, a 1000 px sheet peeks 800
     * px and a 500 px sheet shows whole. sheetView must be non-null.
     */
    private float heightOf(State state) {
        switch (state) {
            case EXPANDED:
                return sheetView.getHeight();
            case PEEKED:
                return Math.min(sheetView.getHeight(), getHeight() / 2f);
            default:
                return 0;
        }
    }

    /**
     * Chooses the resting state for a released drag. Above the peek height the sheet expands; at
     * or below it, it peeks. A downward drag therefore never dismisses the sheet.
     */
    private void settle() {
        if (sheetTranslation > heightOf(State.PEEKED)) {
            setState(State.EXPANDED);
            slideTo(State.EXPANDED, new ExpandAnimationListener(this));
        } else {
            setState(State.PEEKED);
            slideTo(State.PEEKED, new PeekAnimationListener(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no sheet shown, touches go to the content as usual.
        if (sheetView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // onTouchEvent has no ACTION_DOWN case and relies on the values recorded here for
            // every gesture.
            downY = event.getY();
            downTranslation = sheetTranslation;
            dragging = false;
            // the content above a shown sheet gets no touch: a tap there dismisses the sheet
            downOutside = downY < getHeight() - sheetTranslation;
            // Example: in a 1600 px layout with the sheet peeked at 800, a down at y 500 is
            // outside (500 < 800) and the whole gesture is taken from the content, while a down at
            // 900 goes to the sheet.
            return downOutside;
        }
        // an upward drag on the peeked sheet moves the sheet rather than the views in it
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && state == State.PEEKED && !downOutside
                && downY - event.getY() > touchSlop) {
            // From here on, the rest of the gesture goes to onTouchEvent, and the child that had
            // it gets ACTION_CANCEL.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sheetView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Here a move in either direction counts, but a gesture that began above the sheet
                // never becomes a drag.
                if (!downOutside && Math.abs(downY - event.getY()) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Example: a down at 900 with translation 800, then the finger at 780, gives
                    // 800 + 120 = 920, which is then clamped between 0 and the sheet's height.
                    float translation = downTranslation + downY - event.getY();
                    setSheetTranslation(Math.max(0, Math.min(sheetView.getHeight(), translation)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else if (downOutside) {
                    // A tap above the sheet with no drag slides it away; the state stays as it is
                    // until DismissAnimationListener sets HIDDEN.
                    setSheetLayerTypeIfEnabled(LAYER_TYPE_HARDWARE);
                    slideTo(State.HIDDEN, new DismissAnimationListener(this, sheetView));
                }
                break;
            // A cancelled drag still settles, so the sheet never rests between the peek and
            // expanded heights.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                break;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }
}
