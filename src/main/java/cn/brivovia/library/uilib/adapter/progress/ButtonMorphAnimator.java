package cn.brivovia.library.uilib.adapter.progress;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.d.a.ad;

/**
 * Morphs a background between two widths, fill colors, stroke colors and corner radii. Every field
 * must be set before animate().
 */
final class ButtonMorphAnimator {
    MorphListener config;
    int startWidth;
    int endWidth;
    int startColor;
    int endColor;
    int duration;
    float startRadius;
    float endRadius;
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
        ad widthAnimation = ad.b(new int[]{startWidth, endWidth});
        GradientDrawable drawable = drawableHolder.gradientDrawable;
        widthAnimation.a(new MorphUpdateListener(this, drawable));

        com.d.a.l colorAnimation = com.d.a.l.a(drawable, "color",
                new int[]{startColor, endColor});
        colorAnimation.a(new com.d.a.e());
        com.d.a.l strokeColorAnimation = com.d.a.l.a(drawableHolder, "strokeColor",
                new int[]{startStrokeColor, endStrokeColor});
        strokeColorAnimation.a(new com.d.a.e());


        com.d.a.l cornerAnimation = com.d.a.l.a(drawable, "cornerRadius", new float[]{
                startRadius, endRadius});

        // The set's duration applies to all four animations, so they finish together.
        com.d.a.c animatorSet = new com.d.a.c();
        animatorSet.b(duration);
        animatorSet.a(widthAnimation, colorAnimation, strokeColorAnimation, cornerAnimation);
        animatorSet.a(new MorphAnimatorListener(this));
        // Each call builds a fresh set. A set started earlier is not cancelled.
        animatorSet.a();
    }
}
