/*
 * Shows a test page that draws the same vector icon three ways (by resource id, as a loaded vector
 * and as a tinted drawable), starts a Lottie animation, loads a vector drawable into a plain
 * ImageView and sends one custom analytics event. The fragment itself is the click listener for
 * the animation and the crash button, and onClick routes by view id.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.main.MainResources.ColorRes;
import cn.brivovia.gamemanager.modules.main.MainResources.Drawable2;
import cn.brivovia.gamemanager.modules.main.MainResources.IdRes;
import cn.brivovia.gamemanager.modules.main.MainResources.LayoutRes;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class TestSvgLottieFragment extends BaseBizRootViewFragment {


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_test_svg_lottie, container, false);
    }

    private SVGImageView svgImage;
    private RTLottieAnimationView lottieView;
    private Button crashButton;

    @Override
    public void initViews() {
        SVGImageView svg = (SVGImageView) findView(IdRes.svg);
        svg.setSVGDrawable(Drawable2.ng_more_icon);
        SVGImageView svg1 = (SVGImageView) findView(IdRes.svg1);
        svg1.setSVGDrawable(SvgDrawables.loadVector(Drawable2.ng_more_icon));

        // The cast expects loadTintedDrawable to hand back an SvgDrawable; the tint comes from the
        // main blue color resource.
        SvgDrawable svgDrawable = (SvgDrawable) SvgDrawables.loadTintedDrawable(getContext(), Drawable2.ng_more_icon, ColorRes.color_main_blue);
        SVGImageView svg2 = (SVGImageView) findView(IdRes.svg2);
        svg2.setSVGDrawable(svgDrawable);

        lottieView = (RTLottieAnimationView) findView(IdRes.lottie);
        // Called once during setup, so the animation is already playing before any click reaches
        // it.
        toggleLottie();
        lottieView.setOnClickListener(this);

        ImageView img = (ImageView) findView(IdRes.image);
        Drawable drawable = SvgDrawables.loadDrawable(getContext(), Drawable2.ng_video_mute);
        img.setImageDrawable(drawable);

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("ut_test111");
        // The event is sent on every initViews call, so recreating the view sends it again.
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

        crashButton = (Button) findView(IdRes.btn_crash);
        crashButton.setOnClickListener(this);
    }

    public void toggleLottie() {
        // a running animation is paused first, then playback starts again
        if (lottieView.isPlaying()) {
            lottieView.pauseAnimation();
        }
        lottieView.playAnimation();
    }

    @Override
    public void onClick(View v) {
        // Only the animation's id is handled here; a click from any other view that reaches this
        // method does nothing.
        if (v.getId() == IdRes.lottie) {
            toggleLottie();
        }
    }
}
