package cn.brivovia.library.uikit.generic.loopviewpager;

import android.content.Context;
import android.view.ViewGroup;

/**
 *
 * @param <V> 承载数据的控件
 * @param <T> 数据
 */
public interface ViewHolderFactory<V extends PageHolder, T> {

    /**
     * Called once per holder; bind follows only when data is non-empty.
     */
    V create(Context context, ViewGroup parent);

    void bind(Context context, V view, T data);

    void release();
}
