// Stand-in for the Phenix image library's obfuscated success event: a() is the loaded drawable,
// h() tells whether it is an intermediate (placeholder-quality) image.
package com.taobao.phenix.f.a;

import android.graphics.drawable.BitmapDrawable;

public class h {
    public final String url;
    private final BitmapDrawable drawable;
    private final boolean intermediate;

    public h(String url, BitmapDrawable drawable, boolean intermediate) {
        this.url = url;
        this.drawable = drawable;
        this.intermediate = intermediate;
    }

    public BitmapDrawable a() {
        return drawable;
    }

    public boolean h() {
        return intermediate;
    }
}
