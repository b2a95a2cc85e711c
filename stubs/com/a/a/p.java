package com.a.a;

/** Stand-in: Volley's Response under its shrunk name; the app uses only its two listener types. */
public class p {

    private p() {
    }

    /** Response.Listener */
    public interface b<T> {
        void a(T response);
    }

    /** Response.ErrorListener */
    public interface a_2 {
        void a(u error);
    }
}
