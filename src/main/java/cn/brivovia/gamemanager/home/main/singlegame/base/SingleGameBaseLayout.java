/*
 * Base for the pages in the single-game ViewPager: it holds the tab title that the pager adapter
 * reads and gives empty selection and release hooks that subclasses may override.
 */
package cn.brivovia.gamemanager.home.main.singlegame.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class SingleGameBaseLayout extends LinearLayout {
    String title;

    public SingleGameBaseLayout(Context context) {
        super(context);
    }

    public SingleGameBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onPageSelected(boolean isSelected) {
    }

    public void release() {
    }
}
