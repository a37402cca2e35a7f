/*
 * A Lottie drawable that halves every scale passed to setScale, so it starts at 0.5.
 */
package cn.brivovia.gamemanager.business.common.adapter.lottie;

import com.airbnb.lottie.LottieDrawable;

public class HalfScaleLottieDrawable extends LottieDrawable {

    public HalfScaleLottieDrawable() {
        setScale(1.0f);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale * 0.5f);
    }
}
