/*
 * Shrinks and fades the fragment's unselectedTabView on each animation frame, driven by the
 * frame's float value.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class ScaleDownAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final GameRankDetailFragment fragment;

    ScaleDownAnimatorListener(GameRankDetailFragment gameRankDetailFragment) {
        this.fragment = gameRankDetailFragment;
    }

    @Override // com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // For a value f, scale is 1.1 - 0.1f and alpha is 1 - 0.2f. So f = 0 gives 1.1 and 1.0, f
        // = 1 gives 1.0 and 0.8, and f = 0.5 gives 1.05 and 0.9.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        if (this.fragment.unselectedTabView != null) {
            // Pivots are set to the measured centre on every frame using integer division, so a
            // width of 101 gives a pivot of 50.
            com.nineoldandroids.view.ViewHelper.setPivotX(this.fragment.unselectedTabView, this.fragment.unselectedTabView.getMeasuredWidth() / 2);
            com.nineoldandroids.view.ViewHelper.setPivotY(this.fragment.unselectedTabView, this.fragment.unselectedTabView.getMeasuredHeight() / 2);
            com.nineoldandroids.view.ViewHelper.setScaleX(this.fragment.unselectedTabView, 1.1f - (0.1f * floatValue));
            com.nineoldandroids.view.ViewHelper.setScaleY(this.fragment.unselectedTabView, 1.1f - (0.1f * floatValue));
            com.nineoldandroids.view.ViewHelper.setAlpha(this.fragment.unselectedTabView, 1.0f - (0.2f * floatValue));
        }
    }
}
