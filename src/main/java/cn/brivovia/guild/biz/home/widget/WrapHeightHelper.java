/*
 * Sets a ViewGroup's height to the sum of its padding, each child's unconstrained measured height,
 * and the top and bottom margins of children with MarginLayoutParams. Children are summed as if
 * stacked vertically, whatever the layout type. The group must already have layout params, since
 * their height is overwritten.
 */
package cn.brivovia.guild.biz.home.widget;

import android.view.View;
import android.view.ViewGroup;

public class WrapHeightHelper {

    public static void fitHeightToChildren(ViewGroup viewGroup) {
        int desiredHeight = viewGroup.getPaddingTop() + viewGroup.getPaddingBottom();
        final int count = viewGroup.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = viewGroup.getChildAt(index);
            if (child != null) {
                // Passing 0 for both specs means UNSPECIFIED with size 0, so each child reports
                // its natural size with no width limit from the parent.
                child.measure(0, 0);
                // Margins are counted only for MarginLayoutParams children. Other children add
                // just their measured height.
                if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    desiredHeight += layoutParams.topMargin + layoutParams.bottomMargin;
                }
                desiredHeight += child.getMeasuredHeight();
            }
        }
        // getLayoutParams must be non-null, so call this only after the group has been given
        // layout params, for example after it is added to a parent.
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        params.height = desiredHeight;
        viewGroup.setLayoutParams(params);
    }
}
