/*
 * Watches every layout of the shown sheet. When a visible sheet gets shorter, it drops EXPANDED to
 * PEEKED and sets the translation to the new height, so the whole shorter sheet shows.
 */
package com.flipboard.bottomsheet;

import android.view.View;

class SheetLayoutChangeListener implements View.OnLayoutChangeListener {

    final BottomSheetLayout layout;

    SheetLayoutChangeListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // layout.sheetViewHeight still holds the previous height here, so it must be updated only after
        // the comparison. Only shrinking is handled; growth just records the new height.
        int newHeight = v.getMeasuredHeight();
        // If the sheet got shorter while shown, adjust the sheet accordingly.
        if (layout.state != BottomSheetLayout.State.HIDDEN && newHeight < layout.sheetViewHeight) {
            // Example: the sheet was 800 px and is now 600 px while EXPANDED. It drops to PEEKED,
            // then the translation is set to 600.
            if (layout.state == BottomSheetLayout.State.EXPANDED) {
                layout.setState(BottomSheetLayout.State.PEEKED);
            }
            layout.setSheetTranslation(newHeight);
        }
        // The height is also stored while the sheet is HIDDEN or growing, so the next shrink is
        // measured against this layout.
        layout.sheetViewHeight = newHeight;
    }
}
