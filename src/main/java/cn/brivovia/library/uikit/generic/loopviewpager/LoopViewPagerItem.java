package cn.brivovia.library.uikit.generic.loopviewpager;

/**
 * A page item of a loop pager: the same root view and tag slot as {@link LoopItem}.
 */
public interface LoopViewPagerItem extends LoopItem {
}
