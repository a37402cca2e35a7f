/*
 * Adds the items built by LoadPacketsTask to the fragment's list on the UI thread and sorts them
 * with PacketComparator. It then shows either the list or the empty tip.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.view.View;
import java.util.Collections;
import java.util.List;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import elritia.wk.R;

final class ShowPacketsTask extends BaseTask {
    final LoadPacketsTask loadTask;
    final List packets;

    ShowPacketsTask(LoadPacketsTask loadTask, String uniqueTag, ThreadType ioPriority, List list) {
        super(uniqueTag, ioPriority);
        this.loadTask = loadTask;
        this.packets = list;
    }

    @Override
    public final void run() {
        PacketManagerFragment.PacketComparator comp = this.loadTask.fragment.new PacketComparator();
        // When items is null, nothing is added or sorted, but the adapter is still notified below.
        if (this.loadTask.fragment.items != null) {
            this.loadTask.fragment.items.addAll(this.packets);
            Collections.sort(this.loadTask.fragment.items, comp);
            // An empty result also hides the list and the scanning layout, for example when no
            // packet's root entry existed on disk.
            if (this.loadTask.fragment.items.size() > 0) {
                this.loadTask.fragment.listView.setVisibility(View.VISIBLE);
                this.loadTask.fragment.stateController.showContent();
            } else {
                this.loadTask.fragment.stateController.showEmpty(this.loadTask.fragment.app.getString(R.string.data_package_empty_tips));
                this.loadTask.fragment.listView.setVisibility(View.GONE);
                this.loadTask.fragment.scanningLayout.setVisibility(View.GONE);
            }
            this.loadTask.fragment.updateTips();
        }
        this.loadTask.fragment.adapter.notifyDataSetChanged();
    }
}
