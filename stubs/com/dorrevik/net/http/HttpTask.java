package com.dorrevik.net.http;

/** Stand-in for the Dorrevik plugin loader's HTTP listeners. */
public class HttpTask {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(Exception error);
    }
}
