/*
 * Loads images by cache key and merges requests for the same key. A public a call posts the
 * listener's start callback to the main thread and moves the work to a cached thread pool. There,
 * b looks the key up in the shared cache singleton. A hit is delivered on the main thread; a miss
 * either joins the d already pending for that key or creates a request plus a d and enqueues it.
 * The request callbacks remove the d from pendingRequests and pass its outcome to every joined
 * listener, so one fetch serves all callers that asked for that key while it was pending.
 */
package com.bytedance.sdk.openadsdk.g.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.l;
import com.bytedance.sdk.adnet.core.m;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    private final l requestQueue;
    /**
     * Each load's cache lookup runs here, off the caller's thread; idle threads are reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread in the order
     * they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps cache key to its in-flight group of listeners; an entry lives from enqueue until the
     * request's success or failure callback removes it.
     */
    private final Map<String, d> pendingRequests = Collections.synchronizedMap(new HashMap<>());

    /**
     * As called here: a() when a load starts, a(c) on success, b(c) on failure, and a(url, data)
     * with the raw bytes, which comes before a(c) on a cache hit.
     */
    public interface ImageListener {

        void a();

        void a(c imageContainer);

        void a(String url, byte[] data);
        void b(c imageContainer);
    }


    public b(l requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Delegates with CENTER_INSIDE, so the cache key is built with that scale type.
     */
    public void a(final String url, final ImageListener imageListener, final int maxWidth, final int maxHeight) {
        a(url, imageListener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * The start callback is posted before the background task is submitted, so on a cache hit it
     * runs before the hit delivery, which is posted later from the pool. A null listener skips it
     * but the load still runs.
     */
    public void a(final String url, final ImageListener imageListener, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType) {
        if (imageListener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (imageListener != null) {
                        imageListener.a();
                    }
                }
            });
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                b(url, imageListener, maxWidth, maxHeight, scaleType);
            }
        });
    }


    private void b(final String url, final ImageListener imageListener, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType) {
        // The same key is used for the cache lookup, the pending map and the request callbacks.
        final String cacheKey = com.bytedance.sdk.openadsdk.g.a.a.a().a(url, maxWidth, maxHeight, scaleType);
        final com.bytedance.sdk.openadsdk.g.a.a.CacheEntry cacheEntry = com.bytedance.sdk.openadsdk.g.a.a.a().b(cacheKey);
        // A hit needs both a drawable and raw bytes; an entry with a drawable but null data is
        // fetched again.
        if (cacheEntry == null || cacheEntry.drawable == null || cacheEntry.data == null) {
            // Lookup and insert share the map's own lock, which the synchronizedMap methods also
            // use, so two threads missing on one key cannot both create a request.
            synchronized (this.pendingRequests) {
                // Join a request already in flight for the same key instead of starting another one
                d pendingRequest = this.pendingRequests.get(cacheKey);
                if (pendingRequest != null) {
                    // d.a ignores a null listener, so joining with null adds nothing.
                    pendingRequest.a(imageListener);
                    return;
                }
                com.bytedance.sdk.openadsdk.g.a.c imageRequest = a(url, maxWidth, maxHeight, scaleType, cacheKey);
                // The d goes into the map before the request is enqueued, so its callbacks can
                // find it.
                this.pendingRequests.put(cacheKey, new d(imageRequest, imageListener));
                this.requestQueue.a(imageRequest);
                return;
            }
        }
        final c imageContainer = new c(cacheEntry.drawable, imageListener, cacheKey, url);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (imageListener != null) {
                    // Raw bytes are delivered before the container.
                    imageListener.a(url, cacheEntry.data);
                    imageListener.a(imageContainer);
                }
            }
        });
    }

    /**
     * Builds the request for one key; its callbacks capture cacheKey to find that key's d.
     */
    private com.bytedance.sdk.openadsdk.g.a.c a(final String url, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType, final String cacheKey) {
        return new com.bytedance.sdk.openadsdk.g.a.c(url, new com.bytedance.sdk.openadsdk.g.a.c.a() {
            @Override
            public void a(String url, byte[] data) {
                // Only reads the entry, leaving it pending so the later success or failure
                // callback still finds it.
                d pendingRequest = b.this.pendingRequests.get(cacheKey);
                if (pendingRequest != null) {
                    // Iterating a synchronizedList must hold the list's own lock; otherwise a
                    // concurrent join could throw ConcurrentModificationException.
                    synchronized (pendingRequest.listeners) {
                        for (ImageListener listener : pendingRequest.listeners) {
                            if (listener != null) {
                                listener.a(url, data);
                            }
                        }
                    }
                }
            }

            @Override
            public void a(m<Drawable> response) {
                // Removed before dispatch, so a later load of the same key starts a new request
                // instead of joining a finished one. If the entry is already gone, nothing
                // happens.
                d pendingRequest = b.this.pendingRequests.remove(cacheKey);
                if (pendingRequest != null) {
                    pendingRequest.response = response;
                    pendingRequest.drawable = response.a;
                    b.this.a(cacheKey, url, pendingRequest);
                }
            }

            @Override
            public void b(m<Drawable> response) {
                d pendingRequest = b.this.pendingRequests.remove(cacheKey);
                if (pendingRequest != null) {
                    pendingRequest.response = response;
                    pendingRequest.error = response.c;
                    b.this.a(cacheKey, url, pendingRequest);
                }
            }

        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);
    }

    /**
     * Runs on the thread that invoked the request callback, not through the main handler.
     */
    private void a(final String cacheKey, final String url, final d pendingRequest) {
        if (pendingRequest == null) {
            return;
        }
        // A success callback whose response.a is null still goes to b, with a container whose
        // drawable and error are both null.
        boolean isSuccess = pendingRequest.a();
        if (pendingRequest.listeners != null) {
            synchronized (pendingRequest.listeners) {
                for (ImageListener imageListener : pendingRequest.listeners) {
                    if (imageListener != null) {
                        if (isSuccess) {
                            imageListener.a(new c(pendingRequest.drawable, imageListener, cacheKey, url));
                        } else {
                            imageListener.b(new c(pendingRequest.error, imageListener, cacheKey, url));
                        }
                    }
                }
                // Cleared while the lock is still held, so the d holds no listeners after
                // delivery.
                pendingRequest.listeners.clear();
            }
        }
    }

    /**
     * Returns a listener that ignores every callback.
     */
    public static a a() {
        return new a();
    }

    /**
     * Result handed to listeners; each constructor sets one of drawable and error and leaves the
     * other null.
     */
    public static class c {
        private final Drawable drawable;
        private final VAdError error;
        private final ImageListener imageListener;
        private final String cacheKey;
        private final String url;

        public c(Drawable drawable, ImageListener imageListener, String cacheKey, String url) {
            this.drawable = drawable;
            this.imageListener = imageListener;
            this.cacheKey = cacheKey;
            this.url = url;
            this.error = null;
        }

        public c(VAdError volleyError, ImageListener imageListener, String cacheKey, String url) {
            this.error = volleyError;
            this.imageListener = imageListener;
            this.cacheKey = cacheKey;
            this.url = url;
            this.drawable = null;
        }
    }

    /**
     * Pending group for one key: the request, the listeners that joined while it was in flight,
     * and the outcome the callback fills in before dispatch.
     */
    static class d {
        m<Drawable> response;
        VAdError error;
        Drawable drawable;
        com.bytedance.sdk.openadsdk.g.a.c request;

        /**
         * Synchronized because joins run on pool threads while dispatch runs on the callback
         * thread.
         */
        List<ImageListener> listeners = Collections.synchronizedList(new ArrayList<>());

        public d(com.bytedance.sdk.openadsdk.g.a.c imageRequest, ImageListener imageListener) {
            this.request = imageRequest;
            a(imageListener);
        }


        void a(ImageListener imageListener) {
            if (imageListener != null) {

                listeners.add(imageListener);
            }
        }


        boolean a() {
            return this.error == null && this.drawable != null;
        }
    }



    static class a implements ImageListener {

        @Override
        public void a() {

        }
        @Override
        public void a(c imageContainer) {

        }
        @Override
        public void a(String url, byte[] data) {
        }

        @Override
        public void b(c imageContainer) {

        }

    }
}
