/*
 * Data-change listener of a crack-game tab. Both callbacks share refresh, which redraws the
 * adapter.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import java.util.List;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * The dispatcher has already updated the listed games in place; each change only redraws the list.
 */
final class CrackGameNotifyCallback implements DataChangeListener {
    final CrackGameDetailFragment fragment;

    CrackGameNotifyCallback(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    private void refresh() {
        // The redraw is skipped while the fragment has no adapter.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void a(List<? extends DownLoadItemDataWrapper> list) {
        refresh();
    }

    @Override
    public final void b(List<? extends DownLoadItemDataWrapper> list) {
        refresh();
    }
}
