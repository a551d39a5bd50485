/*
 * Callback contract that an HTTP request runner uses to drive a response handler. It receives
 * start, progress, retry, success or failure, and finish or cancel messages, with pre- and
 * post-processing hooks around the raw response. A handler also carries the request URI, request
 * headers and an opaque tag, plus flags for synchronous delivery and pool-thread use.
 */
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import java.io.IOException;
import java.net.URI;

public interface ResponseHandlerInterface {
    void sendResponseMessage(HttpResponse response) throws IOException;

    /**
     * Only sendResponseMessage declares IOException. onPreProcessResponse and onPostProcessResponse
     * declare no checked exception, so their failures cannot reach callers as an IOException.
     */
    void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response);

    void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response);

    void setUseSynchronousMode(boolean useSynchronousMode);

    boolean getUseSynchronousMode();

    void setRequestURI(URI requestURI);

    void sendFinishMessage();

    void sendCancelMessage();

    void sendStartMessage();

    boolean getUsePoolThread();

    void sendProgressMessage(long bytesWritten, long bytesTotal);

    /**
     * Success gets the status code, headers and raw body; failure gets the same plus the Throwable
     * that ended the request.
     */
    void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody);

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    void setUsePoolThread(boolean usePoolThread);

    Object getTag();

    void setTag(Object tag);

    URI getRequestURI();

    Header[] getRequestHeaders();

    void setRequestHeaders(Header[] requestHeaders);

    void sendRetryMessage(int retryNo);
}
