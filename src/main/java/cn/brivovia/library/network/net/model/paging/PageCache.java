package cn.brivovia.library.network.net.model.paging;

import java.util.List;

/**
 * Keeps the pages of a paged request so that a list can be shown before the network answers.
 * The request's params name the implementation class ({@link PagingParams#cacheClass}), which is
 * created for each load.
 */
public interface PageCache<T> {

    /**
     * The pages kept for the request, or null when nothing is kept.
     */
    CacheResult<T> query(PagingParams params, Class<T> clazz);

    /**
     * Keeps the list for the request (a refresh replaces what was kept).
     */
    void save(PagingParams params, List<T> list, boolean refresh);

    /**
     * A kept list; valid is false once it is out of date.
     */
    final class CacheResult<T> {
        public final List<T> list;
        public final boolean valid;

        public CacheResult(List<T> list, boolean valid) {
            this.list = list;
            this.valid = valid;
        }
    }
}
