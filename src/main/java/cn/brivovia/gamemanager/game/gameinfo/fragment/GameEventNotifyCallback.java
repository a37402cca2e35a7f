package cn.brivovia.gamemanager.game.gameinfo.fragment;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * The dispatcher has already updated the listed events in place; each change (download, upgrade,
 * reserve or pay state) only redraws the calendar list, when it is there.
 */
final class GameEventNotifyCallback implements DataChangeListener {
    final GameCalendarDetailFragment fragment;

    GameEventNotifyCallback(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

    private void refresh() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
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

    @Override
    public final void c(List<? extends DownLoadItemDataWrapper> list) {
        refresh();
    }
}
