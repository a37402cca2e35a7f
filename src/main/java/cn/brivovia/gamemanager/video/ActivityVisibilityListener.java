/*
 * Shows or hides the activity's header and controller together at animation boundaries, chosen by
 * index. Index 0 shows both when the animation starts, any positive index hides both when it ends,
 * and a negative index does nothing. After each change the current play state is reapplied through
 * setPlayState.
 */
package cn.brivovia.gamemanager.video;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class ActivityVisibilityListener implements Animator.AnimatorListener {

    final VideoActivity activity;
    final int index;

    ActivityVisibilityListener(VideoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // If either view is null, the change is skipped entirely.
        if (activity.headerView != null && activity.controllerView != null) {
            if (index == 0) {
                activity.headerView.setVisibility(View.VISIBLE);
                activity.controllerView.setVisibility(View.VISIBLE);
                activity.setPlayState(activity.playStateHolder.state);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (activity.headerView != null && activity.controllerView != null) {
            if (index > 0) {
                activity.headerView.setVisibility(View.GONE);
                activity.controllerView.setVisibility(View.GONE);
                activity.setPlayState(activity.playStateHolder.state);
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
