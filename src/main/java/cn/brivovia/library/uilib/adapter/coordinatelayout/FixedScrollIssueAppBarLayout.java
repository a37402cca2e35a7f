/*
 * An AppBarLayout that adds no behavior of its own; its annotation makes a parent
 * CoordinatorLayout attach a FixedScrollIssueAppBarBehavior, created through that class's
 * no-argument constructor, unless the layout params name another behavior.
 */
package cn.brivovia.library.uilib.adapter.coordinatelayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * 默认使用{@link FixedScrollIssueAppBarBehavior}的AppBarLayout
 */
@CoordinatorLayout.DefaultBehavior(FixedScrollIssueAppBarBehavior.class)
public class FixedScrollIssueAppBarLayout extends AppBarLayout {

    public FixedScrollIssueAppBarLayout(Context context) {
        super(context);
    }

    public FixedScrollIssueAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
