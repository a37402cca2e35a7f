/*
 * Morphs a button background between two states by running four animations together over one
 * duration. The drawable's bounds follow an animated width through MorphUpdateListener, alongside
 * its fill color, its holder's stroke color and its corner radius. Every field must be set before
 * animate(), which reads them only when building the animators; MorphAnimatorListener receives the
 * set's lifecycle events.
 */
package cn.brivovia.library.uilib.adapter.progress;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

final class ButtonMorphAnimator {
    /**
     * Not read by this class; MorphAnimatorListener reaches it through the owner reference it
     * receives.
     */
    MorphListener config;
    int startWidth;
    int endWidth;
    int startColor;
    int endColor;
    int duration;
    float startRadius;
    float endRadius;
    /**
     * Read by MorphUpdateListener as the largest inset applied to the bounds.
     */
    float cornerRadius;
    int startStrokeColor;
    int endStrokeColor;
    private StrokeGradientDrawable drawableHolder;
    TextView textView;

    public ButtonMorphAnimator(TextView textView, StrokeGradientDrawable drawableHolder) {
        this.textView = textView;
        this.drawableHolder = drawableHolder;
    }

    public void animate() {
        // The width itself is not assigned to any view; MorphUpdateListener turns each value into
        // drawable bounds.
        ValueAnimator widthAnimation = ValueAnimator.ofInt(new int[]{startWidth, endWidth});
        GradientDrawable drawable = drawableHolder.gradientDrawable;
        widthAnimation.addUpdateListener(new MorphUpdateListener(this, drawable));

        // Property names resolve to setters on their targets: setColor and setCornerRadius on the
        // GradientDrawable, setStrokeColor on the holder.
        com.nineoldandroids.animation.ObjectAnimator colorAnimation = com.nineoldandroids.animation.ObjectAnimator.ofInt(drawable, "color",
                new int[]{startColor, endColor});
        // ArgbEvaluator blends each channel separately; a plain int interpolation would pass
        // through unrelated colors.
        colorAnimation.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
        com.nineoldandroids.animation.ObjectAnimator strokeColorAnimation = com.nineoldandroids.animation.ObjectAnimator.ofInt(drawableHolder, "strokeColor",
                new int[]{startStrokeColor, endStrokeColor});
        strokeColorAnimation.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());


        com.nineoldandroids.animation.ObjectAnimator cornerAnimation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(drawable, "cornerRadius", new float[]{
                startRadius, endRadius});

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // One duration on the set overrides each child's own, so all four animations finish
        // together.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(widthAnimation, colorAnimation, strokeColorAnimation, cornerAnimation);
        animatorSet.addListener(new MorphAnimatorListener(this));
        animatorSet.start();
    }
}
