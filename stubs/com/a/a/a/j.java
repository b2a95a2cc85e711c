package com.a.a.a;

import com.a.a.p;
import com.a.a.u;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/** Stand-in: Volley's StringRequest under its shrunk name, handing on to the real one. */
public class j extends StringRequest {

    public j(int method, String url, p.b<String> listener, p.a_2 errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new u(error)));
    }

    /** getParams: the POST form fields */
    protected Map<String, String> l() throws AuthFailureError {
        return null;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return l();
    }
}
