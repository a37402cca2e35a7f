package cn.brivovia.library.lottie.adapter;

import cn.brivovia.library.lottie.LottieDrawable;

/**
 * Halves every value passed to {@link #c(float)}.
 */
public final class HalfSizeLottieDrawable extends LottieDrawable {

    public HalfSizeLottieDrawable() {
        // Passes 0.5f to the superclass.
        c(1.0f);
    }

    @Override
    public final void c(float scale) {
        // For example, c(2.0f) passes 1.0f and c(0.5f) passes 0.25f.
        super.c(0.5f * scale);
    }
}
