package cn.brivovia.library.network.net.model.paging;

/**
 * A page loader whose pages are kept under a cache key; its pages are named by string keys
 * (the next one given by its page state).
 */
public interface CacheLoader<T, E> extends PageLoader<T, E> {

    String getCacheKey();

    PageState getPageState();

    interface PageState {
        String getNextPage();
    }
}
