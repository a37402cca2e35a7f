/*
 * Runs on the UI thread after a native game launch to show a floating clean notice. The notice's
 * gauge animates from 100 down to the last saved memory percent.
 */
package cn.brivovia.gamemanager.game.folder.view;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.library.notify.FloatNotifyManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import elritia.wk.R;

final class GameLaunchFinishTask extends BaseTask {
    final GameLaunchClickListener launchClick;

    GameLaunchFinishTask(GameLaunchClickListener launchClick, ThreadType type) {
        super(type);
        this.launchClick = launchClick;
    }

    @Override
    public final void run() {
        FloatNotifyManager.getInstance().setContentView(R.layout.float_clean_notice);
        // The cast requires float_clean_notice to contain a SimpleCleanView with id clean_view.
        SimpleCleanView view = (SimpleCleanView) FloatNotifyManager.getInstance().getContentView().findViewById(R.id.clean_view);
        // 49 = Gravity.TOP | Gravity.CENTER_HORIZONTAL
        FloatNotifyManager.getInstance().setGravity(49);
        // Shown with no auto-hide; CleanNoticeTimeoutTask hides it.
        FloatNotifyManager.getInstance().show(0, 0);
        // Reads the value CleanProgressRunnable stored with saveMemPercent; a saved 40 animates
        // the gauge from 100 down to 40.
        int memPercent = MemPercentUtil.getMemPercent();
        view.displayView.animator.setIntValues(100, memPercent);
        view.displayView.animator.start();
        // Three seconds later CleanNoticeTimeoutTask runs on the UI thread.
        TaskExecutor.runDelayed(3000L, new CleanNoticeTimeoutTask(this, ThreadType.UI));
    }
}
