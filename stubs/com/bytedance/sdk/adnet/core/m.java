// Replacement for ByteDance's network library (adnet, which no registry serves): a request's response,
// its result (a) or its error (c).
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;

public class m<T> {
    public final T a;
    public final VAdError c;

    private m(T result, VAdError error) {
        this.a = result;
        this.c = error;
    }

    public static <T> m<T> success(T result) {
        return new m<>(result, null);
    }

    public static <T> m<T> error(VAdError error) {
        return new m<>(null, error);
    }

    public boolean isSuccess() {
        return c == null;
    }
}
