package cn.brivovia.gamemanager.activity;

import android.view.View;

import cn.brivovia.gamemanager.game.tryplay.view.TryPlaySettingView;

/**
 * Buttons of the try-play setting, exit and toast views: download or reserve the game, send
 * feedback, or leave.
 */
final class SettingCallbackListener implements TryPlaySettingView.SettingCallback {
    final TryPlayActivity activity;

    SettingCallbackListener(TryPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the play is over (the exit view shows) the page just closes; during play the user is
     * asked first.
     */
    @Override
    public final void onExit() {
        if (activity.exitView != null && activity.exitView.getVisibility() == View.VISIBLE) {
            activity.finish();
        } else {
            activity.confirmExit(true);
        }
    }

    @Override
    public final void onConfirm(String page) {
        activity.downloadGame(page);
    }

    @Override
    public final void onCancel(String page) {
        activity.reserveGame(page);
    }

    @Override
    public final void onFeedback() {
        activity.showFeedbackDialog();
    }
}
