/*
 * Generic base layout for column item views, typed by the bound item.
 */
package cn.brivovia.library.uilib.generic.recommend;

import android.widget.LinearLayout;

/**
 * 抽象类
 */
public abstract class AbsColumnItemView<T> extends LinearLayout {

    protected AbsColumnItemView(){
        super(null);
    }
}
