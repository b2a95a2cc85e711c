package android.support.v7.widget;

import android.content.Context;

/** Stand-in: the support library's GridLayoutManager under its old name; it is AndroidX's. */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
