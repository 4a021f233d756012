/*
 * Holds decoded images in one process-wide LRU memory cache; each entry keeps the drawable and its
 * raw bytes, keyed by URL, requested size and scale type.
 */
package com.bytedance.sdk.openadsdk.g.a;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

/** The memory cache of loaded images, sized by their bitmaps and bytes. */
public class a {
    private static final a INSTANCE = new a();

    /**
     * Capacity is in bytes, since sizeOf weighs each entry as bitmap bytes plus raw bytes: a 256
     * MB heap gives 32 MB.
     */
    private final LruCache<String, CacheEntry> cache = new LruCache<String, CacheEntry>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, CacheEntry entry) {
            return ((BitmapDrawable) entry.drawable).getBitmap().getByteCount() + entry.data.length;
        }
    };

    public static a a() {
        return INSTANCE;
    }

    public String a(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // For url u with 100, 100 and FIT_CENTER the key is #W100#H100#SFIT_CENTERu, so each size
        // of one URL gets its own entry.
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType + url;
    }

    public CacheEntry b(String key) {
        return cache.get(key);
    }

    void a(String key, BitmapDrawable drawable, byte[] data) {
        cache.put(key, new CacheEntry(drawable, data));
    }

    public static class CacheEntry {
        public final Drawable drawable;
        public final byte[] data;

        CacheEntry(Drawable drawable, byte[] data) {
            this.drawable = drawable;
            this.data = data;
        }
    }
}
