// Replacement for ByteDance's network library (adnet, which no registry serves): a request that l fetches.
package com.bytedance.sdk.adnet.core;

public abstract class Request<T> {
    private final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Turns the fetched bytes into the response, on the queue's thread. */
    protected abstract m<T> parse(byte[] data);

    /** Hands the response on, on the main thread. */
    protected abstract void deliver(m<T> response);
}
