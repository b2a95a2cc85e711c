package com.sytatia.thinkdiff.erudite;

import java.util.HashMap;
import java.util.Map;

class SubjectsRequest extends com.a.a.a.j {
    final SubjectChooserFragment owner;

    SubjectsRequest(SubjectChooserFragment owner, int method, String url , com.a.a.p.b listener, com.a.a.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> l() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stream", owner.streamName);
        params.put("sem", owner.semesterName);
        return params;
    }
}
