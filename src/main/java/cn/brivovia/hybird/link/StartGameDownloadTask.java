/*
 * Final step for a game not marked pay-first. It closes the loading dialog and, unless the user
 * cancelled, wraps the Game and starts its download through DownloadHelper with an entrance tag
 * and a DownloadStartedListener.
 */
package cn.brivovia.hybird.link;

import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

final class StartGameDownloadTask extends BaseTask
{
    final DownloadHandler owner;
    final Game game;

    StartGameDownloadTask(DownloadHandler handler, ThreadType threadType, TaskPriority priority, Game game)
    {
        super(threadType, priority);
        this.owner = handler;
        this.game = game;
    }

    @Override public final void run()
    {
        owner.dismissDialog();
        if (!owner.cancelled)
        {
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
            // A null or empty wrapper means the Game cannot be downloaded, so a failure toast is
            // shown instead.
            if (wrapper != null && !wrapper.isContentNull())
            {
                String recEntrance;
                // The entrance tag is chosen in order: a stored message id wins with zdyy_all_xx,
                // then the lyq channel flag gives lyq, else wl. For example, an empty id with
                // lyqChannel false gives wl.
                String fromMsgId = AppVersionStep.getInstance().getStorage().getString("pref_from_msg_id", "");
                if (!TextUtils.isEmpty(fromMsgId))
                    recEntrance = "zdyy_all_xx";
                else
                {
                    if (owner.lyqChannel)
                        recEntrance = "lyq";
                    else
                        recEntrance = "wl";
                }
                DownloadHelper.startDownloadWithOptions(wrapper, recEntrance, true, false, new DownloadHandler.DownloadStartedListener(owner));
            }
            else
            {
                DensityUtil.showToast("启动下载任务失败");
            }
        }
    }
}
