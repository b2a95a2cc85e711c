/*
 * Builds a Volley POST string request for the CSE semester list. Both streams post to the same
 * semesters address, so the form field stream, sent here as "B.Tech CS", is what tells the
 * requests apart.
 */
package com.sytatia.thinkdiff.erudite;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CseSemesterRequest extends StringRequest {

    final SemesterFragment fragment;

    CseSemesterRequest(SemesterFragment fragment,int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("stream", "B.Tech CS");
        return params;
    }
}
