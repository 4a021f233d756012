/*
 * Decodes fetched bytes into a drawable shrunk to fit maxWidth by maxHeight, then on delivery
 * caches it and tells the listener. parse keeps the raw bytes in the data field, which deliver
 * reads on success. On success the listener hears the raw bytes before the drawable; on failure it
 * hears only b.
 */
package com.bytedance.sdk.openadsdk.g.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.m;
import com.bytedance.sdk.adnet.err.VAdError;

/** The image request: decodes the fetched bytes, no larger than maxWidth x maxHeight, and caches them. */
public class c extends Request<Drawable> {

    public interface a {
        void a(String url, byte[] data);

        void a(m<Drawable> response);

        void b(m<Drawable> response);
    }

    private final a listener;
    private final int maxWidth;
    private final int maxHeight;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;
    private byte[] data;

    public c(String url, a listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config) {
        super(url);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.config = config;
    }

    @Override
    protected m<Drawable> parse(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return m.error(new VAdError("not an image: " + getUrl()));
        }
        float scale = 1f;
        // scale is the smallest of 1 and each positive bound's ratio, so images only shrink and a
        // bound of zero or less is ignored: 400 by 200 with bounds 100 by 100 gives min(1, 0.25,
        // 0.5) = 0.25, so 100 by 50.
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
        }
        if (scale < 1f) {
            // Each side keeps at least 1 pixel: 1000 by 3 at 0.1 gives 100 by 1, not 100 by 0.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        this.data = data;
        return m.success(new BitmapDrawable(Resources.getSystem(), bitmap));
    }

    @Override
    protected void deliver(m<Drawable> response) {
        if (response.isSuccess()) {
            com.bytedance.sdk.openadsdk.g.a.a cache = com.bytedance.sdk.openadsdk.g.a.a.a();
            // The key uses the same width, height and scale type a lookup must pass, or the lookup
            // misses.
            cache.a(cache.a(getUrl(), maxWidth, maxHeight, scaleType), (BitmapDrawable) response.a, data);
            listener.a(getUrl(), data);
            listener.a(response);
        } else {
            listener.b(response);
        }
    }
}
