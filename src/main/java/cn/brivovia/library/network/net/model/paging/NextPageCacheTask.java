package cn.brivovia.library.network.net.model.paging;

import java.util.List;

/**
 * Adds a loaded next page to the loader's cache.
 */
final class NextPageCacheTask implements Runnable {
    final NextPageCallback owner;
    final List list;

    NextPageCacheTask(NextPageCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.cacheHolder.save(owner.params, list, false);
    }
}
