package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in: the support library's RecyclerView under its old name, with its ViewHolder (v) and
 * Adapter (a_2) under their shrunk names; each hands on to AndroidX's RecyclerView.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ViewHolder */
    public abstract static class v extends ViewHolder {
        public v(View itemView) {
            super(itemView);
        }
    }

    /** Adapter: a(ViewGroup, int) creates a holder, a(v, int) binds it, a() counts the items. */
    public abstract static class a_2 extends Adapter<v> {

        public abstract v a(ViewGroup parent, int viewType);

        public abstract void a(v holder, int position);

        public abstract int a();

        @Override
        public v onCreateViewHolder(ViewGroup parent, int viewType) {
            return a(parent, viewType);
        }

        @Override
        public void onBindViewHolder(v holder, int position) {
            a(holder, position);
        }

        @Override
        public int getItemCount() {
            return a();
        }
    }
}
