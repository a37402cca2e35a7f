package cn.brivovia.library.network.net.model.paging;

/**
 * A list's pages as a list screen's presenter takes them: a {@link PageLoader}.
 */
public interface PageDataSource<T, E> extends PageLoader<T, E> {
}
