/*
 * Selection callback from LoopViewPager that carries both the pager's internal position and its
 * mapped real index.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

public interface LoopPageChangeListener {
    void onLoopPageSelected(int position, int realPosition);
}
