package com.sytatia.thinkdiff.erudite;

import java.util.HashMap;
import java.util.Map;

class CseSemesterRequest extends com.a.a.a.j {

    final SemesterFragment fragment;

    CseSemesterRequest(SemesterFragment fragment,int method, String url, com.a.a.p.b listener, com.a.a.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * The parameter map holds the fixed stream "B.Tech CS". The listeners are given the stream
     * separately.
     */
    @Override
    protected Map<String, String> l() {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("stream", "B.Tech CS");
        return params;
    }
}
