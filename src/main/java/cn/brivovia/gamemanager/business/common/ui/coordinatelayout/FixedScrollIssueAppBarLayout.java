/*
 * AppBarLayout whose DefaultBehavior annotation makes CoordinatorLayout attach
 * FixedScrollIssueAppBarBehavior when no other behavior is named; that behavior is then built with
 * its no-argument constructor.
 */
package cn.brivovia.gamemanager.business.common.ui.coordinatelayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

@CoordinatorLayout.DefaultBehavior(FixedScrollIssueAppBarBehavior.class)
public class FixedScrollIssueAppBarLayout extends AppBarLayout {

    public FixedScrollIssueAppBarLayout(Context context) {
        super(context);
    }

    public FixedScrollIssueAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
