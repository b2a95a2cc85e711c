package com.a.a;

import com.android.volley.VolleyError;

/** Stand-in: Volley's VolleyError under its shrunk name, wrapping the real one. */
public class u extends VolleyError {

    public u(VolleyError cause) {
        super(cause);
    }
}
