/*
 * Turns a tap on a single tag into a click on the nearest enclosing view that has its own click
 * listener, skipping NormalTagLayout containers.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;
import android.view.ViewParent;

import cn.brivovia.sns.user.homepage.widget.NormalTagLayout;

// 点击某个标签: acts as a tap on the tag's category row, which opens that category's editor
final class TagClickListener implements NormalTagLayout.TagClickListener {
    final UserInfoEditFragment fragment;

    TagClickListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(View v) {
        ViewParent parent = v.getParent();
        // The walk stops at the first view with a listener, or when the parent is no longer a
        // View. If no view matches, nothing happens.
        while (parent instanceof View) {
            View row = (View) parent;
            if (!(row instanceof NormalTagLayout) && row.hasOnClickListeners()) {
                row.performClick();
                return;
            }
            parent = parent.getParent();
        }
    }
}
