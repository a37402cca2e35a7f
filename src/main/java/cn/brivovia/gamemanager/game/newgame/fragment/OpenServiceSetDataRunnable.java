/*
 * Posted to run later; it replaces the adapter's rows through updateItems with the raw list, which
 * the unchecked cast passes as a Collection.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import java.util.Collection;
import java.util.List;

/**
 * Deferred task that replaces the rows of the open-server list.
 */
final class OpenServiceSetDataRunnable implements Runnable {
    final OpenServiceFragment fragment;
    final List items;

    OpenServiceSetDataRunnable(OpenServiceFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.adapter.updateItems((Collection) items);
    }
}
