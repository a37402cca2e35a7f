/*
 * A task started by GameReserveUtil.handleStatusChange. It fills reserve statuses into the list in
 * place, then posts ReserveStatusCallbackTask to the UI, which hands the same list to the stored
 * callback.
 */
package cn.brivovia.gamemanager.game.reserve.util;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback2;

import java.util.List;

final class HandleStatusChangeTask extends BaseTask {
    final List gameList;
    final ResultCallback2 callback;

    HandleStatusChangeTask(String identifier, ThreadType type, List gameList, ResultCallback2 callback) {
        super(identifier, type);
        this.gameList = gameList;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The element type of the whole list is judged from the first entry, which
        // handleStatusChange guarantees exists; a list of any other type is passed back unchanged.
        Object data = this.gameList.get(0);
        if (data instanceof DownLoadItemDataWrapper) {
            GameReserveUtil.fetchReserveStatusFromDownloads(this.gameList);
        }
        if (data instanceof Game) {
            GameReserveUtil.fetchReserveStatus(this.gameList);
        }
        TaskExecutor.postToUi(new ReserveStatusCallbackTask(this, "GameReserveUtil[run]", ThreadType.UI));
    }
}
