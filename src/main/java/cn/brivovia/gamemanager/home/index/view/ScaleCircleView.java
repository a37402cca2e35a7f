/*
 * Keeps a view fully transparent until playPulseAnimation briefly shows it and runs a 400 ms pulse
 * that doubles its size about its center while fading it out. Callers only need to invoke
 * playPulseAnimation; each call builds a fresh animation set and hands its events to
 * ScaleCircleAnimationListener.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import cn.brivovia.library.uilib.generic.anim.interpolator.AnimationInterpolator;
import com.nineoldandroids.view.ViewHelper;

public class ScaleCircleView extends View {
    public ScaleCircleView(Context context) {
        this(context, null);
    }

    public ScaleCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts transparent so nothing shows before the first pulse.
        ViewHelper.setAlpha(this, 0.0f);
    }

    /**
     * Scales the circle up around its center while fading it out.
     */
    public final void playPulseAnimation() {
        ViewHelper.setAlpha(this, 0.3F);
        // Passing true makes the set's interpolator drive both child animations.
        AnimationSet set = new AnimationSet(true);
        // Pivots at half the view's own width and height keep the center fixed, so a 40 px circle
        // grows to 80 px, spreading 20 px on each side.
        Animation scale = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        Animation alpha = new AlphaAnimation(0.5f, 0.0f);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        // Set on the set, so both the scale and the fade last 400 ms together.
        set.setDuration(400);
        set.setInterpolator(new AnimationInterpolator());
        set.setAnimationListener(new ScaleCircleAnimationListener(this));
        startAnimation(set);
    }
}
