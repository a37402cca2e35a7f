package cn.brivovia.search.widget;

/**
 * Pages that need to be told when they are hidden.
 */
public interface Refreshable {

    void onPageHidden();

}
