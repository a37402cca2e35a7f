/*
 * Forwards each TabLayout selection event to a wrapped listener, so a listener that may be null
 * can be registered without guarding every call.
 */
package cn.brivovia.library.uilib.generic;

import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;

/**
 * Tab选择事件的代理，委托为空时忽略事件
 */
public class TabListenerProxy implements TabLayout.OnTabSelectedListener {

    /**
     * Fixed at construction and may be null, in which case each callback does nothing.
     */
    private final TabLayout.OnTabSelectedListener delegate;

    public TabListenerProxy(TabLayout.OnTabSelectedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (delegate != null) {
            delegate.onTabSelected(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (delegate != null) {
            delegate.onTabUnselected(tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (delegate != null) {
            delegate.onTabReselected(tab);
        }
    }

}
