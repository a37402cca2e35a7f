/*
 * Adapts a looping Lottie animation view to the SDK's AnimateView interface, delegating each call
 * to the wrapped view.
 */
package cn.brivovia.gamemanager.cloudgame;

import android.view.View;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.library.app.AppContext;

import com.norrirel.cloudgamesdk.api.AnimateView;

public class LottieView implements AnimateView {

    RTLottieAnimationView mLottieView;

    public LottieView() {
        // The view is built from the app's current context at construction time, set to loop, and
        // loaded with a pull-to-refresh animation asset.
        mLottieView = new RTLottieAnimationView(AppContext.getInstance().getCurrentContext());
        mLottieView.loop(true);
        mLottieView.setAnimation("lottie/ng_draw_down_refresh.json");
    }

    @Override
    public void playAnimation() {
        mLottieView.playAnimation();
    }

    @Override
    public void cancelAnimation() {
        mLottieView.cancelAnimation();
    }

    @Override
    public void setProgress(float v) {
        mLottieView.setProgress(v);
    }

    @Override
    public void setAlpha(int i) {
        // The SDK's integer alpha is passed to setImageAlpha, not to the view's float alpha.
        mLottieView.setImageAlpha(i);
    }

    @Override
    public boolean isAnimating() {
        return mLottieView.isAnimating();
    }

    @Override
    public View getView() {
        return mLottieView;
    }
}
