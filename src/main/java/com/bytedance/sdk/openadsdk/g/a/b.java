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
    private final l a_4;
    private final ExecutorService b_3 = Executors.newCachedThreadPool();
    private final Handler c = new Handler(Looper.getMainLooper());
    private final Map<String, d> d = Collections.synchronizedMap(new HashMap<>());

    public interface b_2 {

        void a();

        void a(c imageContainer);

        void a(String url, byte[] data);
        void b(c imageContainer);
    }


    public b(l requestQueue) {
        this.a_4 = requestQueue;
    }

    public void a(final String str, final b_2 imageListener, final int i, final int i2) {
        a(str, imageListener, i, i2, ImageView.ScaleType.CENTER_INSIDE);
    }

    public void a(final String str, final b_2 imageListener, final int i, final int i2, final ImageView.ScaleType scaleType) {
        if (imageListener != null) {
            this.c.post(new Runnable() {
                @Override
                public void run() {
                    if (imageListener != null) {
                        imageListener.a();
                    }
                }
            });
        }
        this.b_3.execute(new Runnable() {
            @Override
            public void run() {
                b(str, imageListener, i, i2, scaleType);
            }
        });
    }


    private void b(final String str, final b_2 imageListener, final int i, final int i2, final ImageView.ScaleType scaleType) {
        final String createCacheKey = com.bytedance.sdk.openadsdk.g.a.a.a().a(str, i, i2, scaleType);
        final com.bytedance.sdk.openadsdk.g.a.a.a_2 cacheEntry = com.bytedance.sdk.openadsdk.g.a.a.a().b(createCacheKey);
        if (cacheEntry == null || cacheEntry.a == null || cacheEntry.b == null) {
            synchronized (this.d) {
                // Join a request already in flight for the same key instead of starting another one
                d pendingRequest = this.d.get(createCacheKey);
                if (pendingRequest != null) {
                    pendingRequest.a(imageListener);
                    return;
                }
                com.bytedance.sdk.openadsdk.g.a.c createRequest = a(str, i, i2, scaleType, createCacheKey);
                this.d.put(createCacheKey, new d(createRequest, imageListener));
                this.a_4.a(createRequest);
                return;
            }
        }
        final c imageContainer = new c(cacheEntry.a, imageListener, createCacheKey, str);
        this.c.post(new Runnable() {
            @Override
            public void run() {
                if (imageListener != null) {
                    imageListener.a(str, cacheEntry.b);
                    imageListener.a(imageContainer);
                }
            }
        });
    }

    private com.bytedance.sdk.openadsdk.g.a.c a(final String str, final int i, final int i2, final ImageView.ScaleType scaleType, final String str2) {
        return new com.bytedance.sdk.openadsdk.g.a.c(str, new com.bytedance.sdk.openadsdk.g.a.c.a() {
            @Override
            public void a(String url, byte[] data) {
                d pendingRequest = b.this.d.get(str2);
                if (pendingRequest != null) {
                    synchronized (pendingRequest.c) {
                        for (b_2 listener : pendingRequest.c) {
                            if (listener != null) {
                                listener.a(url, data);
                            }
                        }
                    }
                }
            }

            @Override
            public void a(m<Drawable> response) {
                d pendingRequest = b.this.d.remove(str2);
                if (pendingRequest != null) {
                    pendingRequest.b = response;
                    pendingRequest.e = response.a;
                    b.this.a(str2, str, pendingRequest);
                }
            }

            @Override
            public void b(m<Drawable> response) {
                d pendingRequest = b.this.d.remove(str2);
                if (pendingRequest != null) {
                    pendingRequest.b = response;
                    pendingRequest.d = response.c;
                    b.this.a(str2, str, pendingRequest);
                }
            }

        }, i, i2, scaleType, Bitmap.Config.RGB_565);
    }

    private void a(final String str, final String str2, final d pendingRequest) {
        if (pendingRequest == null) {
            return;
        }
        boolean isSuccess = pendingRequest.a();
        if (pendingRequest.c != null) {
            synchronized (pendingRequest.c) {
                for (b_2 imageListener : pendingRequest.c) {
                    if (imageListener != null) {
                        if (isSuccess) {
                            imageListener.a(new c(pendingRequest.e, imageListener, str, str2));
                        } else {
                            imageListener.b(new c(pendingRequest.d, imageListener, str, str2));
                        }
                    }
                }
                pendingRequest.c.clear();
            }
        }
    }

    public static a a() {
        return new a();
    }

    public static class c {
        private final Drawable a;
        private final VAdError e;
        private final b_2 b;
        private final String c;
        private final String d;

        public c(Drawable drawable, b_2 imageListener, String str, String str2) {
            this.a = drawable;
            this.b = imageListener;
            this.c = str;
            this.d = str2;
            this.e = null;
        }

        public c(VAdError volleyError, b_2 imageListener, String str, String str2) {
            this.e = volleyError;
            this.b = imageListener;
            this.c = str;
            this.d = str2;
            this.a = null;
        }
    }

    static class d {
        m<Drawable> b;
        VAdError d;
        Drawable e;
        com.bytedance.sdk.openadsdk.g.a.c a;

        List<b_2> c = Collections.synchronizedList(new ArrayList<>());

        public d(com.bytedance.sdk.openadsdk.g.a.c imageRequest, b_2 imageListener) {
            this.a = imageRequest;
            a(imageListener);
        }


        void a(b_2 imageListener) {
            if (imageListener != null) {

                c.add(imageListener);
            }
        }


        boolean a() {
            return this.d == null && this.e != null;
        }
    }



    static class a implements b_2 {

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
