package com.a.a;

import com.android.volley.Request;

/**
 * Stand-in: Volley's RequestQueue, whose shrunk name the app never spells (it only calls
 * com.a.a.a.k.a(Context)); hands on to the real one.
 */
public class RequestQueue {

    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    /** add */
    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
