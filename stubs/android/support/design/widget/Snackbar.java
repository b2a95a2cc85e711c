package android.support.design.widget;

import android.view.View;

/** Stand-in: the design library's Snackbar under its old name, handing on to Material's. */
public class Snackbar {

    private final com.google.android.material.snackbar.Snackbar snackbar;

    private Snackbar(com.google.android.material.snackbar.Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** make */
    public static Snackbar a(View view, CharSequence text, int duration) {
        return new Snackbar(com.google.android.material.snackbar.Snackbar.make(view, text, duration));
    }

    /** show */
    public void a() {
        snackbar.show();
    }
}
