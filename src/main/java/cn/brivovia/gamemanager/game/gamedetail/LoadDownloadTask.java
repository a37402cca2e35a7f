/*
 * Builds the page's download wrapper off the UI thread and then hands it to the UI. It wraps the
 * game detail together with the page's stat info, binds follow data, attaches download records and
 * reads whether the game is followed. It then queues an UpdateDownloadUiTask that carries the same
 * wrapper and this task's bundle.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

final class LoadDownloadTask extends BaseTask {

    final SubGameDetailNativePage page;
    final Bundle bundle;

    LoadDownloadTask(SubGameDetailNativePage page, ThreadType mode, Bundle bundle) {
        super(mode);
        this.page = page;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // Reads page.gameDetail.game, so the game detail must be loaded before this task runs.
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(page.gameDetail.game, Stat.create(page.statInfo));
        DownloadHelper.bindFollow(wrapper);

        List<DownLoadItemDataWrapper> list = new ArrayList<DownLoadItemDataWrapper>();
        list.add(wrapper);
        // attachRecords works on a list, so the single wrapper is placed in one.
        DownloadHelper.attachRecords(list);

        // 初始化关注状态
        page.isFollowed = FollowManager.getInstance().isFollowed(page.gameId);

        // 跳到ui线程
        TaskExecutor.execute(new UpdateDownloadUiTask(this, ThreadType.UI, wrapper));
    }
}
