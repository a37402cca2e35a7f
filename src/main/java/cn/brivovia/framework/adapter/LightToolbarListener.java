/*
 * Routes toolbar actions to BaseLightViewPagerFragmentWrapper: back goes to onBackClick, a title
 * click goes to getAnnotatedNames, and the more, option-text and option-icon clicks all go to
 * refreshTitleBar.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class LightToolbarListener extends ToolBarActionAdapter {

    final BaseLightViewPagerFragmentWrapper wrapper;

    LightToolbarListener(BaseLightViewPagerFragmentWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onBackClick() {
        wrapper.onBackClick();
    }

    @Override
    public final void onTitleClick() {
        wrapper.getAnnotatedNames();
    }

    @Override
    public final void onMoreClick() {
        wrapper.refreshTitleBar();
    }

    @Override
    public final void onOptionTextClick() {
        wrapper.refreshTitleBar();
    }

    @Override
    public final void onOptionIconClick() {
        wrapper.refreshTitleBar();
    }
}
