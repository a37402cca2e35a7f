/*
 * Applies the values gathered by DownloadTipTask to the item's red-point fields, on the thread it
 * is posted to.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 在 UI 线程更新下载管理菜单项红点
 */
final class DownloadTipUiTask extends BaseTask {
    final DownloadTipTask parent;

    final boolean tipClicked;

    final int recordCount;

    DownloadTipUiTask(DownloadTipTask parentTask, ThreadType runOn, boolean clicked, int count) {
        super(runOn);

        parent = parentTask;
        tipClicked = clicked;
        recordCount = count;
    }

    @Override
    public final void run() {
        // Both conditions must hold. For example, clicked=false with 3 records shows red point
        // type 2 with the number 3, while clicked=true or 0 records clears showRedPoint.
        if (!tipClicked && recordCount > 0) {
            parent.state.showRedPoint = true;
            parent.state.redPointType = 2;
            parent.state.redPointNumber = recordCount;
            // Only this branch refreshes the host adapter.
            parent.host.adapter.notifyDataSetChanged();
        } else {
            parent.state.showRedPoint = false;
        }
    }
}
