/*
 * Timeout check posted by SplashFragment 15 seconds after its view is created. It reads the
 * activation flag from the app version store, then either schedules itself once more or shows a
 * prompt that cannot be cancelled, offering to wait or restart.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.support.v4.app.FragmentActivity;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.FeedbackContent;

import elritia.wk.R;

/**
 * 启动页超时：未收到激活回调时再等待一次，否则提醒用户重启
 */
final class SplashStatActivateTask implements Runnable {
    final SplashFragment fragment;

    SplashStatActivateTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set on the first retry, so the extra 5 seconds is given at most once.
     */
    private boolean retried;

    @Override
    public final void run() {
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        if (!keyValueStore.getBoolean("pref_key_has_stat_activate", false)) {//未激活时重试一次
            if (!this.retried) {
                this.retried = true;
                // Posts the fragment's timeoutRunnable, which is this task, so the second check
                // runs about 20 seconds after the view was created.
                fragment.handler.postDelayed(fragment.timeoutRunnable, 5 * 1000);
                return;
            }
        }
        //提醒用户重启
        FragmentActivity activity = this.fragment.getActivity();
        // Without an attached activity, no prompt is shown.
        if (activity != null) {
            FeedbackContent.FeedbackDialogBuilder builder = new FeedbackContent.FeedbackDialogBuilder(activity);
            builder.setTitle(activity.getString(R.string.tips))
                    .setMessage(this.fragment.getString(R.string.tips_need_restart_tips))
                    .showLeftButton(true)
                    .setLeftText(this.fragment.getString(R.string.tips_wait))
                    .showRightButton(true)
                    .setRightText(this.fragment.getString(R.string.tips_confirm));
            CustomDialog.DialogBuilder dialogBuilder =
                    new CustomDialog.DialogBuilder<>(activity);
            dialogBuilder.content = builder.build();
            dialogBuilder.cancelable = false;
            // Back and outside touches are disabled, so the user has to choose a button.
            dialogBuilder.cancelOnTouchOutside = false;
            // The right button restarts the app, and the left one just closes the prompt.
            dialogBuilder.clickListener = new SplashRestartDialogListener(this, activity);
            dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
            dialogBuilder.build().show();
        }
    }
}
