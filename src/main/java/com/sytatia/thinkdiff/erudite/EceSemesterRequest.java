/*
 * Builds a Volley POST string request for the ECE semester list. It shares its address with the
 * CSE request, so the stream form field, set here to "B.Tech ECE", is the only part of the body
 * that differs.
 */
package com.sytatia.thinkdiff.erudite;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class EceSemesterRequest extends StringRequest {

    final SemesterFragment fragment;

    EceSemesterRequest(SemesterFragment fragment,int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String>  params = new HashMap<>();
        params.put("stream", "B.Tech ECE");
        return params;
    }
}
