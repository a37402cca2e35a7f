/*
 * Shows a non-cancelable dim overlay with a looping Lottie animation centered at its natural size.
 * The animation's play call is handed to TaskRunner.post instead of being run inside the
 * constructor.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.library.task.TaskRunner;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#4D000000"));

        // The back key cannot close it, and touch cancelling is never enabled, so only the
        // caller's dismiss() ends it.
        setCancelable(false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        final RTLottieAnimationView animationView = new RTLottieAnimationView(context);
        animationView.setAnimation("lottie/ng_page_loading.json");
        // INFINITE repeat keeps the animation looping for as long as the dialog is open.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        setContentView(animationView, layoutParams);

       TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        });
    }
}
