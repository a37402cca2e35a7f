/*
 * Puts the data-package screen into its empty state: it shows the empty tip text, hides the
 * scanning layout and refreshes the tips.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.view.View;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import elritia.wk.R;

final class EmptyTipTask extends BaseTask {
    final PacketManagerFragment fragment;

    EmptyTipTask(PacketManagerFragment fragment, String uniqueTag, ThreadType ioPriority) {
        super(uniqueTag, ioPriority);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.stateController.showEmpty(this.fragment.getString(R.string.data_package_empty_tips));
        this.fragment.scanningLayout.setVisibility(View.GONE);
        this.fragment.updateTips();
    }
}
