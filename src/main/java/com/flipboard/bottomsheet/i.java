package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.view.View;

class i extends BottomSheetLayout.a_2 {

    final BottomSheetLayout b;
    final View a;

    i(BottomSheetLayout layout, View view) {
        this.b = layout;
        this.a = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!c) {
            b.q = null;
            // State and view are torn down before listeners run, so listeners see a hidden sheet.
            b.setState(BottomSheetLayout.d.HIDDEN);
            b.setSheetLayerTypeIfEnabled(View.LAYER_TYPE_NONE);
            b.removeView(a);

            for (j listener : b.r) {
                listener.a(b);
            }

            // Clearing happens after notification, so each listener in b.r fires once per
            // dismissal.
            b.n = null;
            b.r.clear();
            b.s.clear();

            if (b.c != null) {
                b.c.run();
                // Nulled after running so b.c runs at most once.
                b.c = null;
            }
        }
    }

}
