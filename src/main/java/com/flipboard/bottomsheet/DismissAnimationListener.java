/*
 * Finishes a slide to HIDDEN. Unless the slide was cancelled, it clears currentAnimator, removes
 * the sheet it was given, tells and then clears the dismiss listeners, and runs runAfterDismiss
 * once.
 */
package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.view.View;

class DismissAnimationListener extends BottomSheetLayout.SheetAnimationListener {

    final BottomSheetLayout layout;
    /**
     * Captured when the slide starts, so the view removed is the one that slid away.
     */
    final View sheetView;

    DismissAnimationListener(BottomSheetLayout layout, View view) {
        this.layout = layout;
        this.sheetView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A slide replaced by a newer slideTo leaves the layout entirely to that slide.
        if (!canceled) {
            layout.currentAnimator = null;
            // State and view are torn down before listeners run, so listeners see a hidden sheet.
            layout.setState(BottomSheetLayout.State.HIDDEN);
            layout.setSheetLayerTypeIfEnabled(View.LAYER_TYPE_NONE);
            layout.removeView(sheetView);

            for (OnSheetDismissedListener listener : layout.onSheetDismissedListeners) {
                listener.onDismissed(layout);
            }

            // Clearing happens after notification, so each listener in
            // layout.onSheetDismissedListeners fires once per dismissal.
            layout.sheetView = null;
            layout.onSheetDismissedListeners.clear();
            layout.sheetStateListeners.clear();

            if (layout.runAfterDismiss != null) {
                layout.runAfterDismiss.run();
                // Nulled after running so layout.runAfterDismiss runs at most once.
                layout.runAfterDismiss = null;
            }
        }
    }

}
