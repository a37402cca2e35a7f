/*
 * Replaces the launcher shortcut, once per stored flag, in every process. It does this only when
 * "prefs_key_shortcut" is still true and the main activity component is enabled or in its default
 * state. The background process sends a notification to start the assistant monitor. Its init
 * first initializes the stat, chat, home data, download, SNS notification, skin and network steps,
 * in that order, and then calls super.init.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.ShortcutUtil;

import elritia.wk.R;

/**
 * 启动流程中添加快捷方式
 */
public final class ShortcutStep extends InitStep {

    private static ShortcutStep instance;

    public static ShortcutStep getInstance() {
        if (null == instance) {
            instance = new ShortcutStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {
        AppVersionStep versionStep = AppVersionStep.getInstance();

        KeyValueStore baseStorage = versionStep.getStorage();

        // The default of true makes a fresh install do the work.
        boolean shortcutPref = baseStorage.getBoolean("prefs_key_shortcut", true);
        // An explicitly enabled state and the default state both count; any other state skips the
        // shortcut work.
        int componentState = BrivoViaClientApplication.getUpgradedApplication().getPackageManager()
                .getComponentEnabledSetting(
                        new ComponentName(BrivoViaClientApplication.getUpgradedApplication(),
                                "cn.brivovia.gamemanager.activity.MainActivity"));
        boolean enabledStatus = componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                || componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;

        if (shortcutPref && enabledStatus) {
            // The flag is cleared before any shortcut call. If those calls fail, the work is not
            // tried again on a later start.
            baseStorage.putBoolean("prefs_key_shortcut", false);

            if (LogTags.isTagEnabled(LogTags.shortCutTag)) {
                Log.i(LogTags.shortCutTag, "删除旧的快捷方式");
            }

            // The old shortcut is removed only when at least one with that fixed label exists for
            // this package.
            if (ShortcutUtil.countShortcuts(context, "九游游戏中心", context.getPackageName()) > 0) {
                ShortcutUtil.removeShortcut(context, "九游游戏中心",
                        R.drawable.icon);
            }

            if (LogTags.isTagEnabled(LogTags.shortCutTag)) {
                Log.i(LogTags.shortCutTag, "创建新的快捷方式");
            }

            // 创建快捷方式前，先判断一下是否已经存在，防止出现两个图标，如果已经存在，则不再添加
            if (ShortcutUtil.countShortcuts(BrivoViaClientApplication.getUpgradedApplication(), context.getString(R.string.launch_name), context.getPackageName()) == 0) {
                // 创建新的快捷方式
                ShortcutUtil.addShortcut(context, context.getString(R.string.launch_name),
                        R.drawable.icon);
            }
        }
    }

    @Override
    protected final void handleMainProcess(Context context) {

    }

    @Override
    protected final void handleBackProcess(Context context) {
        Log.i("ModuleLoader", "FloatingState assistant monitor");
        GenericFramework.getInstance().getEnvironment().sendNotification("BASE_MSG_START_ASSISTANT_MONITOR");
    }

    @Override
    public final void init(Context context) {
        StatInitStep.getInstance().init(context);
        ChatInitStep.getInstance().init(context);
        HomeDataInitTask.getInstance().init(context);
        DownloadStep.getInstance().init(context);
        SnsNotificationStep.getInstance().init(context);
        SkinInitStep.getInstance().init(context);

        // NetworkInitStep has no getInstance, so its shared instance is created here on first use
        // and reused afterward.
        if (NetworkInitStep.instance == null) {
            NetworkInitStep.instance = new NetworkInitStep();
        }
        NetworkInitStep.instance.init(context);

        super.init(context);
    }
}
