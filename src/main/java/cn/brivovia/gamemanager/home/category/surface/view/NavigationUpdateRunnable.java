/*
 * Runs from the fragment's root view queue after a successful navigation request. It appends the
 * loaded entries to the navigation adapter, adds one extra CategoryNavigation with type 1 at the
 * end, and selects tab 0.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import cn.brivovia.gamemanager.home.category.surface.model.CategoryNavigation;

import java.util.List;

final class NavigationUpdateRunnable implements Runnable {

    final List list;
    final CategoryTabRequestListener listener;

    NavigationUpdateRunnable(CategoryTabRequestListener categoryTabRequestListener, List list) {
        this.listener = categoryTabRequestListener;
        this.list = list;
    }

    @Override
    public final void run() {
        this.listener.fragment.navigationAdapter.addAllData(this.list);
        CategoryNavigation categoryNavigation = new CategoryNavigation();
        // Only type is set on this extra entry; its other fields keep their defaults.
        categoryNavigation.type = 1;
        this.listener.fragment.navigationAdapter.addData(categoryNavigation);
        if (this.listener.fragment.navigationAdapter != null) {
            this.listener.fragment.selectTab(0);
        }
    }
}
