/*
 * Handles the exit tap on the full-screen web dialog. If this dialog's activity is the only one on
 * the stack, it broadcasts an exit message, starts coverage, and quits the app. Otherwise it only
 * finishes its own activity.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.app.Activity;
import android.view.View;

import cn.brivovia.gamemanager.activity.QuitHelper;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.gamemanager.settings.coverage.CoverageManager;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

import java.util.List;

/**
 * 退出点击回调
 **/
final class FullScreenExitClickListener implements View.OnClickListener {
    final FullScreenTransparentWebViewFragment fragment;

    FullScreenExitClickListener(FullScreenTransparentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The app quits when this web dialog is the only activity left alive.
        List<Activity> stack = GenericFramework.getInstance().getEnvironment().getActivityStacks();
        if (stack.size() == 1 && stack.get(0) instanceof WebDialogActivity) {
            // The exit notification goes out before CoverageManager.start and QuitHelper.quit, so
            // listeners hear of the exit before the quit.
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.obtain("base_biz_exit"));
            CoverageManager.start();
            QuitHelper.quit(fragment.getActivity());
        } else {
            // Other activities remain, so only this dialog's activity is closed.
            fragment.getActivity().finish();
        }
    }
}
