/*
 * Factory that LoopPagerAdapter calls once per new page, obtaining a fresh TouchGestureDetector
 * each time.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

public interface GestureController<V extends LoopViewHolder, D> {


    TouchGestureDetector<V,D> createDetector();

}
