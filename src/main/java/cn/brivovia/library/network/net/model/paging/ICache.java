package cn.brivovia.library.network.net.model.paging;

/**
 * Keeps the first page of a list so that it can be shown before the network answers. The
 * request's params name the implementation class, which is created for each load.
 */
public interface ICache {
    /**
     * The cached data of the request, or null.
     */
    <T> Cache<T> findCacheData(TaskParams params, Class<T> clazz);

    void addCacheData(TaskParams params, Object data);

    void removeCache(TaskParams params);

    /**
     * Cached data and whether it is out of date.
     */
    interface Cache<T> {
        T getT();

        boolean expired();
    }
}
