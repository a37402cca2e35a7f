/*
 * Recomputes the morphing drawable's bounds on each width-animation frame so that its width
 * shrinks or grows about the centre, with an inset that tracks the corner radius.
 */
package cn.brivovia.library.uilib.adapter.progress;

import android.graphics.drawable.GradientDrawable;

import com.nineoldandroids.animation.ValueAnimator;

final class MorphUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ButtonMorphAnimator owner;
    final GradientDrawable drawable;

    MorphUpdateListener(ButtonMorphAnimator owner, GradientDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        int left, right;
        int margin = 0;
        if (owner.startWidth > owner.endWidth) { // shrinking
            // Shrinking centres the current width inside the start width. Example: start 300, end
            // 100, value 200: left = 50, right = 250.
            left = (owner.startWidth - value) / 2;
            right = owner.startWidth - left;
            // The inset grows from 0 to cornerRadius as the fraction goes 0 to 1, pulling the
            // shape in toward a circle.
            margin = (int) (owner.cornerRadius * animation.getAnimatedFraction());
        } else { // expanding
            // Expanding centres inside the end width, and the inset falls from cornerRadius back
            // to 0.
            left = (owner.endWidth - value) / 2;
            right = owner.endWidth - left;
            margin = (int) (owner.cornerRadius - (owner.cornerRadius * animation.getAnimatedFraction()));
        }
        // Height follows the text view's current height less the inset at top and bottom, so the
        // view must be laid out for this to be meaningful.
        drawable.setBounds(
                left + margin,
                margin,
                right - margin,
                owner.textView.getHeight() - margin);
    }
}
