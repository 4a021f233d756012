// Replacement for ByteDance's network library (adnet, which no registry serves): the request queue. It fetches
// each request's URL on a background thread and delivers the response on the main thread.
package com.bytedance.sdk.adnet.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class l {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void a(final Request<T> request) {
        executor.execute(() -> {
            m<T> response;
            try (InputStream in = new URL(request.getUrl()).openStream()) {
                response = request.parse(in.readAllBytes());
            } catch (IOException e) {
                response = m.error(new VAdError(e));
            }
            final m<T> result = response;
            main.post(() -> request.deliver(result));
        });
    }
}
