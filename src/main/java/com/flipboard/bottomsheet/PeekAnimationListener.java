/*
 * Ends a slide to PEEKED started by showWithSheetView or settle; the state was set when the slide
 * started, so this only releases currentAnimator.
 */
package com.flipboard.bottomsheet;

import android.animation.Animator;

class PeekAnimationListener extends BottomSheetLayout.SheetAnimationListener {

    final BottomSheetLayout layout;

    PeekAnimationListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    /**
     * Clears layout.currentAnimator only while the inherited flag canceled is false; otherwise it stays
     * set.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            layout.currentAnimator = null;
        }
    }
}
