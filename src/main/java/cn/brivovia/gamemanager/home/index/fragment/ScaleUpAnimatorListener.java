/*
 * Grows and brightens the fragment's selectedTabView on each frame, mirroring the scale-down
 * listener.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class ScaleUpAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final GameRankDetailFragment fragment;

    ScaleUpAnimatorListener(GameRankDetailFragment gameRankDetailFragment) {
        this.fragment = gameRankDetailFragment;
    }

    @Override // com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // For a value f, scale is 1 + 0.1f and alpha is 0.8 + 0.2f. So f = 0 gives 1.0 and 0.8,
        // and f = 1 gives 1.1 and 1.0, which are the scale-down's start values.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        // A null tab view skips the frame.
        if (this.fragment.selectedTabView != null) {
            com.nineoldandroids.view.ViewHelper.setPivotX(this.fragment.selectedTabView, this.fragment.selectedTabView.getMeasuredWidth() / 2);
            com.nineoldandroids.view.ViewHelper.setPivotY(this.fragment.selectedTabView, this.fragment.selectedTabView.getMeasuredHeight() / 2);
            com.nineoldandroids.view.ViewHelper.setScaleX(this.fragment.selectedTabView, (0.1f * floatValue) + 1.0f);
            com.nineoldandroids.view.ViewHelper.setScaleY(this.fragment.selectedTabView, (0.1f * floatValue) + 1.0f);
            com.nineoldandroids.view.ViewHelper.setAlpha(this.fragment.selectedTabView, (0.2f * floatValue) + 0.8f);
        }
    }
}
