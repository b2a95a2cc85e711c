/*
 * A Volley string request that sends the owner's stream and semester as the form parameters
 * "stream" and "sem"; the response body reaches the given listeners as a string.
 */
package com.sytatia.thinkdiff.erudite;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SubjectsRequest extends StringRequest {
    final SubjectChooserFragment owner;

    SubjectsRequest(SubjectChooserFragment owner, int method, String url , Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams when it builds the request body, so the owner's field values at
        // that moment are sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("stream", owner.streamName);
        params.put("sem", owner.semesterName);
        return params;
    }
}
