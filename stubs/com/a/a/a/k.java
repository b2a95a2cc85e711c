package com.a.a.a;

import android.content.Context;

import com.a.a.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Stand-in: Volley's Volley class under its shrunk name, handing on to the real one. */
public class k {

    private k() {
    }

    /** newRequestQueue */
    public static RequestQueue a(Context context) {
        return new RequestQueue(Volley.newRequestQueue(context));
    }
}
