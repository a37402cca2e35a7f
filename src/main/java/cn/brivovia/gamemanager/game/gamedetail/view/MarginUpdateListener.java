/*
 * Drives the left panel's slide: on every frame the animated value becomes the panel's leftMargin,
 * and the params are reapplied so the layout updates.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.widget.LinearLayout;

/** 根据动画当前值更新左侧面板的左边距 */
final class MarginUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final HorizontalSwitchView switchView;

    MarginUpdateListener(HorizontalSwitchView view) {
        switchView = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The animator must yield Integer values and the panel must carry LinearLayout params, or
        // these casts throw.
        Integer value = (Integer) animation.getAnimatedValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) switchView.leftPanel.getLayoutParams();
        params.leftMargin = value;
        switchView.leftPanel.setLayoutParams(params);
    }
}
