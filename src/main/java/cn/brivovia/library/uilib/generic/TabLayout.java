/*
 * Makes the common business TabLayout available under this package, forwards each constructor
 * unchanged and adds setOnTabSelectedListener.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 一组水平排列的Item的封装
 */
@Deprecated
public class TabLayout extends cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout {


    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /** Adds the listener of tab selections (see addOnTabSelectedListener). */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        addOnTabSelectedListener(listener);
    }
}
