package cn.brivovia.search.widget;

/**
 * Pages that need to be told when they are hidden. A page implements one of onPageHidden and
 * resetContent (two names for the same step, both are called); the other forwards to it.
 */
public interface Refreshable {

    default void onPageHidden() {
        resetContent();
    }

    /**
     * Brings the page back to its start (scroll, related words) for a new search.
     */
    default void resetContent() {
        onPageHidden();
    }

    /**
     * Frees what the page holds when the page goes away; pages that hold nothing keep this.
     */
    default void release() {
    }

}
