/*
 * Passes animated progress values to a SmoothProgressTextView through updateProgress, sharing the
 * view's lastUpdateTime to keep a minimum interval between updates.
 */
package cn.brivovia.library.uilib.adapter.progress;

import com.nineoldandroids.animation.ValueAnimator;

final class TextProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SmoothProgressTextView view;

    TextProgressUpdateListener(SmoothProgressTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if ((System.currentTimeMillis() - view.lastUpdateTime) >= 50) {// 距离上次更新的时间不少于50ms，更新
            view.lastUpdateTime = System.currentTimeMillis();
            Float i = (Float) animation.getAnimatedValue();
            view.updateProgress(i);
        }
    }
}
