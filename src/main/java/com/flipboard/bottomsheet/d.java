package com.flipboard.bottomsheet;

import android.animation.Animator;

class d extends BottomSheetLayout.a_2 {

    final BottomSheetLayout a;

    d(BottomSheetLayout layout) {
        this.a = layout;
    }

    /**
     * Same rule as in c: a.q is cleared only while the inherited flag c is false.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!c) {
            a.q = null;
        }
    }
}
