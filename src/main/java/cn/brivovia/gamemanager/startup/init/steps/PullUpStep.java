/*
 * In the main process, checks for a quick-download file only when the is_start_task resource reads
 * "true" and AppUtil.getPullupString is empty. The other handlers do nothing. The single instance
 * is created lazily by getInstance.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.library.util.AppUtil;

import elritia.wk.R;

/**
 * 拉起子游戏
 * 
 */
public final class PullUpStep extends InitStep {

    private static PullUpStep instance;

    public static PullUpStep getInstance() {
        if (null == instance) {
            instance = new PullUpStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {

    }

    @Override
    public final void handleMainProcess(Context context) {
        // Calling equalsIgnoreCase on the literal accepts "TRUE" or "True" and returns false for
        // null, so any value other than those spellings turns the check off.
        boolean isStartTask = "true".equalsIgnoreCase(BrivoViaClientApplication.getUpgradedApplication().getString(
                R.string.is_start_task));

        if (isStartTask && TextUtils.isEmpty(AppUtil.getPullupString())) {
            PullUpManager.getInstance().hasQuickDownloadFile();
        }
    }

    @Override
    protected final void handleBackProcess(Context context) {

    }
}
