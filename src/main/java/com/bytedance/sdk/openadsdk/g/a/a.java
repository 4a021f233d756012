package com.bytedance.sdk.openadsdk.g.a;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

/** The memory cache of loaded images, sized by their bitmaps and bytes. */
public class a {
    private static final a INSTANCE = new a();

    private final LruCache<String, a_2> cache = new LruCache<String, a_2>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, a_2 entry) {
            return ((BitmapDrawable) entry.a).getBitmap().getByteCount() + entry.b.length;
        }
    };

    public static a a() {
        return INSTANCE;
    }

    public String a(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType + url;
    }

    public a_2 b(String key) {
        return cache.get(key);
    }

    void a(String key, BitmapDrawable drawable, byte[] data) {
        cache.put(key, new a_2(drawable, data));
    }

    public static class a_2 {
        public final Drawable a;
        public final byte[] b;

        a_2(Drawable drawable, byte[] data) {
            this.a = drawable;
            this.b = data;
        }
    }
}
