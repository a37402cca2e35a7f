package cn.brivovia.search.widget;

/**
 * Loads a page's content once the pager has made the page; returns true when it has handled the
 * page it waited for, after which it is dropped.
 */
public interface PageLoader {

    boolean onPageInstantiated(int position);
}
