/*
 * Counts download records and reads the stored tip-click flag on the thread chosen by the caller.
 * It then posts both values to a DownloadTipUiTask on the UI thread, which reaches the host menu
 * and item state through this task.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 下载管理菜单项红点提示任务
 */
final class DownloadTipTask extends BaseTask {

    final TitleMoreMenu host;

    final MenuItemData state;

    DownloadTipTask(TitleMoreMenu tmm, ThreadType threadType, MenuItemData menuItemData) {
        super(threadType);
        host = tmm;
        state = menuItemData;
    }

    @Override
    public final void run() {
        android.os.Bundle result = GenericFramework.getInstance().getEnvironment().sendMessageSync("download_biz_get_download_record");
        // A null reply counts as zero records, which later hides the red point.
        int recordCount = result != null ? result.getInt("count") : 0;
        // This defaults to true, so with no stored value the red point stays off.
        boolean tipClicked = AppVersionStep.getInstance().getStorage().getBoolean(
                "prefs_download_tip_click", true);

        // runs on ui thread
        TaskExecutor.execute(new DownloadTipUiTask(this, ThreadType.UI, tipClicked, recordCount));
    }

}
