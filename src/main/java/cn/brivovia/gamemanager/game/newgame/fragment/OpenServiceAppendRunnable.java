package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.Collection;
import java.util.List;

/**
 * Deferred task that appends the loaded rows to the open-server list.
 */
final class OpenServiceAppendRunnable implements Runnable {
    final OpenServiceFragment fragment;
    final List items;

    OpenServiceAppendRunnable(OpenServiceFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.adapter.addItems((Collection) items);
    }
}
