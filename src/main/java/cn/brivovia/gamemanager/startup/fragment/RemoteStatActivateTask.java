/*
 * Timeout check for the remote splash. On the first run without the activation flag, it waits once
 * more by reposting the fragment's skipRunnable after 5 seconds. On any later run, or when the
 * flag is already set, it shows a restart prompt that cannot be cancelled.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.support.v4.app.FragmentActivity;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.FeedbackContent;

import elritia.wk.R;

final class RemoteStatActivateTask implements Runnable {
    final RemoteSplashFragment fragment;

    RemoteStatActivateTask(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set on the first retry, so the extra wait happens at most once per task instance.
     */
    private boolean retried;

    @Override
    public final void run() {
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        //未收到激活回调时先再等待一次，否则提醒用户重启
        if (!keyValueStore.getBoolean("pref_key_has_stat_activate", false)) {
            if (!this.retried) {
                this.retried = true;
                // Reposts the fragment's skipRunnable, not necessarily this task, on the
                // fragment's handler.
                fragment.handler.postDelayed(fragment.skipRunnable, 5000);
                return;
            }
        }
        // A fragment that is no longer attached has no activity, so no dialog is shown.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FeedbackContent.FeedbackDialogBuilder builder = new FeedbackContent.FeedbackDialogBuilder(activity);
            builder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.tips)).setMessage(fragment.getString(R.string.tips_need_restart_tips)).showLeftButton(true).setLeftText(fragment.getString(R.string.tips_wait)).showRightButton(true).setRightText(fragment.getString(R.string.tips_confirm));
            CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder<>(activity);
            dialogBuilder.content = builder.build();
            // Back and outside touches are both disabled, so the user has to press one of the two
            // buttons.
            dialogBuilder.cancelable = false;
            dialogBuilder.cancelOnTouchOutside = false;
            // The left button only closes the dialog, and the right button restarts the app.
            dialogBuilder.clickListener = new RemoteRestartDialogListener(this, activity);
            dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
            dialogBuilder.build().show();
        }
    }
}
