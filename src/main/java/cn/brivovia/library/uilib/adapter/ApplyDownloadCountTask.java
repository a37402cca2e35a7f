/*
 * Applies a freshly fetched download count to the toolbar download button, on the thread its
 * creator picks (the fetch task picks the UI thread). It chooses one of four outcomes: show the
 * badge, defer to a running animation, start the fly animation, or clear the badge.
 */
package cn.brivovia.library.uilib.adapter;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class ApplyDownloadCountTask extends BaseTask {

    private final FetchDownloadCountTask fetchTask;
    final int count;

    ApplyDownloadCountTask(FetchDownloadCountTask fetchDownloadCountTask, String str, ThreadType threadType, int i) {
        super(str, threadType);
        fetchTask = fetchDownloadCountTask;
        count = i;
    }

    @Override
    public final void run() {
        // Taken when the count grew or tips are already on. For example, stored 3 and fetched 5
        // shows a badge of 5, while stored 5 and fetched 3 with tips off falls to the end, which
        // clears the badge and stores 3.
        if ((fetchTask.button.downloadNum < count) || ActionDownloadManagerButton.showDownloadTips) {
            boolean isAnimationRunning = ActionDownloadManagerButton.isAnimationRunning(fetchTask.button);
            if (!isAnimationRunning) {
                fetchTask.button.downloadNum = count;
                // The preference is written only on the first switch-on, so later runs skip the
                // storage write.
                if (!ActionDownloadManagerButton.showDownloadTips) {
                	AppVersionStep.getInstance().getStorage().putBoolean("prefs_toolbar_download_tips_flag", true);
                }
                ActionDownloadManagerButton.setDownloadTipsShown(true);
                fetchTask.button.updateBadge(fetchTask.button.downloadNum);
            }
            if (fetchTask.action.equals("base_biz_download_fly_animation_end")) {
                // While an animation runs, the badge is not refreshed here; only the count and the
                // flag are stored before the fly animation starts.
                if (isAnimationRunning) {
                    fetchTask.button.downloadNum = count;
                    ActionDownloadManagerButton.setDownloadTipsShown(true);
                }
                ActionDownloadManagerButton.startFlyAnimation(fetchTask.button);
                return;
            }
            return;
        }
        fetchTask.button.updateBadge(0);
        fetchTask.button.downloadNum = count;
    }
}
