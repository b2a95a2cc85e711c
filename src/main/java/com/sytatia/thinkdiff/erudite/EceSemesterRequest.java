package com.sytatia.thinkdiff.erudite;

import java.util.HashMap;
import java.util.Map;

class EceSemesterRequest extends com.a.a.a.j {

    final SemesterFragment fragment;

    EceSemesterRequest(SemesterFragment fragment,int method, String url, com.a.a.p.b listener, com.a.a.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * The parameter map holds the fixed stream "B.Tech ECE". The listeners are given the stream
     * separately.
     */
    @Override
    protected Map<String, String> l() {
        Map<String, String>  params = new HashMap<>();
        params.put("stream", "B.Tech ECE");
        return params;
    }
}
