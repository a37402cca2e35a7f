package cn.brivovia.library.moneyshield.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the slide ends, the animated block gives way to the list, whose header takes over.
 */
final class ResultAnimatorListener extends AnimatorListenerAdapter {
    final CleanResultModule owner;

    ResultAnimatorListener(CleanResultModule owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.baseContainer.setVisibility(View.GONE);
        owner.list.setVisibility(View.VISIBLE);
    }
}
