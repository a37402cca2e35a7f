/*
 * Advances a GradientProgressView on each animator frame: it slides the gradient shader across the
 * view and eases the shown progress toward clampedProgress. Both parts run only when the animated
 * value has moved and the view has a width. The animating flag marks a transition's first frame,
 * when the start progress and the animator value it began at are captured. From then on the
 * distance travelled around the repeating animator value drives the interpolator. The animator is
 * cancelled once the view is not running, progress sits at its target and the shader has wrapped
 * off the left edge.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

final class GradientAnimatorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final GradientProgressView progressView;

    GradientAnimatorUpdateListener(GradientProgressView gradientProgressView) {
        this.progressView = gradientProgressView;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        // 0 means the width has not been read yet, so it is taken from the measured width on the
        // first frame that finds it unset.
        if (((GradientProgressView) this.progressView).viewWidth == 0) {
            ((GradientProgressView) this.progressView).viewWidth = this.progressView.getMeasuredWidth();
        }
        // progress serves as the shader's step per frame: a 300 px wide view moves the gradient
        // 300 / 150 = 2 px each update.
        if (((GradientProgressView) this.progressView).progress == 0.0f) {
            ((GradientProgressView) this.progressView).progress = (((float) ((GradientProgressView) this.progressView).viewWidth) * 1.0f) / 150.0f;
        }
        // Frames whose value is within 0.001 of the last one, or that arrive with no width yet,
        // change nothing.
        if (
                Math.abs(animatedValue - this.progressView.pendingOffset) > 0.001f
                && ((GradientProgressView) this.progressView).viewWidth > 0
                ) {
            // shaderOffset then moves by one step and wraps into [-gradientWidth, viewWidth): with
            // viewWidth 300 and gradientWidth 100, 299 + 2 = 301 gives (401 % 400) - 100 = -99,
            // restarting at the left.
            this.progressView.pendingOffset = animatedValue;
            (((GradientProgressView) this.progressView).shaderOffset) = (((GradientProgressView) this.progressView).shaderOffset) + (((GradientProgressView) this.progressView).progress);
            (((GradientProgressView) this.progressView).shaderOffset) = (((GradientProgressView) this.progressView).shaderOffset + (((GradientProgressView) this.progressView).gradientWidth)) % (((GradientProgressView) this.progressView).viewWidth + (((GradientProgressView) this.progressView).gradientWidth)) - (((GradientProgressView) this.progressView).gradientWidth);
            // Stops only when idle, right after a wrap (offset + gradientWidth no more than one
            // step) and with progress exactly at its target; -gradientWidth parks the gradient
            // just off the left edge, and the rest of this frame still runs.
            if (
                    !this.progressView.running
                    && (((GradientProgressView) this.progressView).shaderOffset + (((GradientProgressView) this.progressView).gradientWidth)) <= (((GradientProgressView) this.progressView).progress)
                    && (this.progressView.currentProgress == ((GradientProgressView) this.progressView).clampedProgress)
            ) {
                ((GradientProgressView) this.progressView).animator.cancel();
                (((GradientProgressView) this.progressView).shaderOffset) = -(((GradientProgressView) this.progressView).gradientWidth);
            }
            // On a transition's first frame, the current animator value and the shown progress
            // become its start point.
            if (((GradientProgressView) this.progressView).animating) {
                ((GradientProgressView) this.progressView).pendingProgress = animatedValue;
                ((GradientProgressView) this.progressView).targetProgress = this.progressView.currentProgress;
            }
            // The animator value repeats, so a value below the start is counted past the wrap:
            // start 0.8 and value 0.3 give 1 - 0.5 = 0.5.
            float fraction = animatedValue >= ((GradientProgressView) this.progressView).pendingProgress ? animatedValue - ((GradientProgressView) this.progressView).pendingProgress : 1.0f - (((GradientProgressView) this.progressView).pendingProgress - animatedValue);
            fraction = fraction > 1.0f ? 1.0f : fraction;
            // After the first frame, a fraction smaller than the last one means a full cycle has
            // passed, so it is pinned to 1: last 0.9 and now 0.05 give 1, and it stays 1 until a
            // new transition.
            fraction = (!((GradientProgressView) this.progressView).animating && fraction - ((GradientProgressView) this.progressView).unusedAmount < 0.0f) ? 1.0f : fraction;
            if (((GradientProgressView) this.progressView).animating) {
                ((GradientProgressView) this.progressView).animating = false;
            }
            ((GradientProgressView) this.progressView).unusedAmount = fraction;
            GradientProgressView gradientProgressView = this.progressView;
            float startProgress = ((GradientProgressView) this.progressView).targetProgress;
            float progressRange = (((GradientProgressView) this.progressView).clampedProgress) - (((GradientProgressView) this.progressView).targetProgress);
            float interpolation = ((GradientProgressView) this.progressView).interpolator.getInterpolation(fraction);
            // In the linear case, targetProgress 20 and clampedProgress 80 at fraction 0.5 give 20
            // + 60 * 0.5 = 50, which onProgressChanged receives before the redraw.
            gradientProgressView.currentProgress = progressRange * interpolation + startProgress;
            this.progressView.onProgressChanged(this.progressView.currentProgress);
            this.progressView.invalidate();
        }
    }
}
