package com.flipboard.bottomsheet;

import android.animation.Animator;

class c extends BottomSheetLayout.a_2 {

    final BottomSheetLayout a;

    c(BottomSheetLayout layout) {
        this.a = layout;
    }

    /**
     * Clears a.q only while the inherited flag c is false; otherwise a.q stays set.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!c) {
            a.q = null;
        }
    }
}
