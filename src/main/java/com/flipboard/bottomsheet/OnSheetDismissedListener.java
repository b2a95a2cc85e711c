/*
 * Called once for each dismissal, after the sheet view has been removed.
 */
package com.flipboard.bottomsheet;

/** Told when the sheet of a BottomSheetLayout has been dismissed. */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout layout);
}
