/*
 * When the hide animation ends, this asks the manager to hide; the manager acts only while its
 * view is still marked as showing.
 */
package cn.brivovia.library.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideAnimListener extends AnimatorListenerAdapter {

    final FloatNotifyView view;

    public HideAnimListener(FloatNotifyView _owner) {
        view = _owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FloatNotifyManager.getInstance().hide();
    }
}
