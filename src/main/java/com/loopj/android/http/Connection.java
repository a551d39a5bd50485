package com.loopj.android.http;

import b.a.a.a.g;
import b.a.a.a.y;
import java.io.IOException;
import java.net.URI;

public interface Connection {
    void send(y message) throws IOException;

    /**
     * Only send declares IOException. forward and reply declare no checked exception, so their
     * failures cannot reach callers as an IOException.
     */
    void forward(Connection connection, y message);

    void reply(Connection connection, y message);

    void setBlocking(boolean blocking);

    boolean isConnected();

    void connect(URI uri);

    void disconnect();

    void cancel();

    void reset();

    boolean isClosed();

    void updateProgress(long current, long total);

    void onData(int code, g[] frames, byte[] data);

    void onError(int code, g[] frames, byte[] data, Throwable error);

    void setPaused(boolean paused);

    Object getTag();

    void setTag(Object tag);

    URI getUri();

    g[] getFrames();

    void setFrames(g[] frames);

    void setPriority(int priority);
}
