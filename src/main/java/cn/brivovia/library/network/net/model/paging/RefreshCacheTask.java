package cn.brivovia.library.network.net.model.paging;

import java.util.List;

/**
 * Keeps a refreshed first page in the loader's cache (it replaces what was kept).
 */
final class RefreshCacheTask implements Runnable {
    final RefreshCallback owner;
    final List list;

    RefreshCacheTask(RefreshCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.cacheHolder.save(owner.params, list, true);
    }
}
