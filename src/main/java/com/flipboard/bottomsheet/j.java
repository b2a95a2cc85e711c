package com.flipboard.bottomsheet;

/** Told when the sheet of a BottomSheetLayout has been dismissed. */
public interface j {
    void a(BottomSheetLayout layout);
}
