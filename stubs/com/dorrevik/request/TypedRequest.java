package com.dorrevik.request;

import com.dorrevik.net.http.HttpTask;

/** Stand-in for the Dorrevik plugin loader's request: a GET whose JSON reply fills a T. */
public class TypedRequest<T> {
    final String url;
    final HttpTask.ResponseListener<T> responseListener;
    final HttpTask.ErrorListener errorListener;
    final Class<T> type;

    public TypedRequest(String url, HttpTask.ResponseListener<T> responseListener,
                        HttpTask.ErrorListener errorListener, Class<T> type) {
        this.url = url;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
        this.type = type;
    }
}
