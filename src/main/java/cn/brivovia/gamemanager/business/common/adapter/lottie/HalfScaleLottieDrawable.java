package cn.brivovia.gamemanager.business.common.adapter.lottie;

import com.airbnb.lottie.g;

/**
 * Every scale given to this drawable is halved: a(2.0f) draws at 1.0.
 */
public class HalfScaleLottieDrawable extends g {

    public HalfScaleLottieDrawable() {
        // Starts at an effective scale of 0.5.
        a(1.0f);
    }

    @Override
    public void a(float scale) {
        super.a(scale * 0.5f);
    }
}
