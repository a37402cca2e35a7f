/*
 * Callback that NGLoopViewPager fires on a single tap, passing the real index of the current page.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

public interface ItemClickListener {
    void onItemClick(int position);
}
