/*
 * Per-page strategy: builds a holder, binds one data item to it, and is released when
 * LoopPagerAdapter destroys that page.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

import android.content.Context;
import android.view.ViewGroup;

/**
 *
 * @param <V> 承载数据的控件
 * @param <T> 数据
 */
public interface TouchGestureDetector<V extends LoopViewHolder, T> {

    V createHolder(Context context, ViewGroup parent);

    void bindHolder(Context context, V view, T data);

    void release();
}
