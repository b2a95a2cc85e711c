/*
 * Ends a slide to EXPANDED: settle already set the state, so this only releases currentAnimator,
 * and only when the slide was not replaced.
 */
package com.flipboard.bottomsheet;

import android.animation.Animator;

class ExpandAnimationListener extends BottomSheetLayout.SheetAnimationListener {

    final BottomSheetLayout layout;

    ExpandAnimationListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    /**
     * Same rule as in PeekAnimationListener: layout.currentAnimator is cleared only while the inherited
     * flag canceled is false.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            layout.currentAnimator = null;
        }
    }
}
