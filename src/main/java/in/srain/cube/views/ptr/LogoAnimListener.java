/*
 * When the logo's view animation ends, posts a LogoRestartTask on the owner view after
 * LoadingLogoView.longDuration. That task in turn notifies the view's completeListener. Start and
 * repeat are ignored.
 */
package in.srain.cube.views.ptr;

import android.view.animation.Animation;

final class LogoAnimListener implements Animation.AnimationListener {

    final LoadingLogoView owner;

    LogoAnimListener(LoadingLogoView loadinglogoview) {
        owner = loadinglogoview;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A new task is posted on each end and runs later on the view's message queue.
        owner.postDelayed(new LogoRestartTask(this), LoadingLogoView.longDuration);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
