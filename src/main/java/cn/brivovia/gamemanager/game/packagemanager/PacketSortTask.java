/*
 * Merges a batch of scanned packets into the fragment's items and re-sorts the whole list with
 * PacketComparator. It then shows the content, or hides the scanning layout when the list is
 * empty, before refreshing the adapter and the tips.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.view.View;
import java.util.Collections;
import java.util.List;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class PacketSortTask extends BaseTask {
    final PacketScanTask loader;
    final List packets;

    PacketSortTask(PacketScanTask loader, String uniqueTag, ThreadType ioPriority, List list) {
        super(uniqueTag, ioPriority);
        this.loader = loader;
        this.packets = list;
    }

    @Override
    public final void run() {
        this.loader.fragment.items.addAll(this.packets);
        PacketManagerFragment.PacketComparator comp = this.loader.fragment.new PacketComparator();
        // Sorting after addAll orders the old and new items together instead of leaving the batch
        // at the end.
        Collections.sort(this.loader.fragment.items, comp);
        if (this.loader.fragment.items.size() > 0) {
            this.loader.fragment.stateController.showContent();
        } else {
            this.loader.fragment.scanningLayout.setVisibility(View.GONE);
        }
        this.loader.fragment.adapter.notifyDataSetChanged();
        this.loader.fragment.updateTips();
    }
}
