/*
 * Completes a card removal once its animation stops. It marks the dialog busy while the animation
 * runs, then drops the clicked entry from gameList, refreshes the pager and closes the dialog when
 * no entries are left. The removed flag makes that work happen once per run, because a cancelled
 * animation also reports onAnimationEnd.
 */
package cn.brivovia.gamemanager.game.recommend;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 移除动画监听
 */
final class RecommendAnimatorListener extends AnimatorListenerAdapter {

    final RecommendDownloadClickListener outer;

    private boolean removed;

    RecommendAnimatorListener(RecommendDownloadClickListener outer) {
        this.outer = outer;
    }

    // 标记动画进行中
    @Override
    public final void onAnimationStart(Animator animation) {
        // Reset so that a restarted animation can remove again.
        removed = false;
        outer.adapter.dialog.animating = true;
    }

    // 移除已点击的游戏项
    @Override
    public final void onAnimationCancel(Animator animation) {
        if (removed) {
            return;
        }
        removed = true;
        // Removes by the position captured when the card was built.
        outer.adapter.dialog.gameList.remove(outer.index);
        outer.adapter.dialog.adapter.notifyDataSetChanged();
        outer.adapter.dialog.animating = false;
        if (outer.adapter.dialog.gameList.size() == 0) {
            outer.adapter.dialog.dismiss();
        }
    }

    // 移除已点击的游戏项
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (removed) {
            return;
        }
        removed = true;
        outer.adapter.dialog.gameList.remove(outer.index);
        outer.adapter.dialog.adapter.notifyDataSetChanged();
        outer.adapter.dialog.animating = false;
        if (outer.adapter.dialog.gameList.size() == 0) {
            outer.adapter.dialog.dismiss();
        }
    }
}
