package com.flipboard.bottomsheet;

import android.view.View;

class h implements View.OnLayoutChangeListener {

    final BottomSheetLayout a;

    h(BottomSheetLayout layout) {
        this.a = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // a.w still holds the previous height here, so it must be updated only after the
        // comparison. Only shrinking is handled; growth just records the new height.
        int newHeight = v.getMeasuredHeight();
        // If the sheet got shorter while shown, adjust the sheet accordingly.
        if (a.e != BottomSheetLayout.d.HIDDEN && newHeight < a.w) {
            // Example: the sheet was 800 px and is now 600 px while EXPANDED. It drops to PEEKED,
            // then the translation is set to 600.
            if (a.e == BottomSheetLayout.d.EXPANDED) {
                a.setState(BottomSheetLayout.d.PEEKED);
            }
            a.setSheetTranslation(newHeight);
        }
        a.w = newHeight;
    }
}
