/*
 * Forwards SubToolBar actions to a BaseViewPagerFragmentWrapper. Back goes to onBackClick, which
 * calls handleBackPress, and a title click goes to getAnnotatedNames. The more, option-text and
 * option-icon clicks go to refreshTitleBar, which hands the toolbar and menu options to
 * ShareManager.refreshTitleMenu.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class ViewPagerToolbarListener extends ToolBarActionAdapter {

    final BaseViewPagerFragmentWrapper wrapper;

    ViewPagerToolbarListener(BaseViewPagerFragmentWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onBackClick() {
        this.wrapper.onBackClick();
    }

    @Override
    public final void onTitleClick() {
        this.wrapper.getAnnotatedNames();
    }

    @Override
    public final void onMoreClick() {
        this.wrapper.refreshTitleBar();
    }

    @Override
    public final void onOptionTextClick() {
        this.wrapper.refreshTitleBar();
    }

    @Override
    public final void onOptionIconClick() {
        this.wrapper.refreshTitleBar();
    }
}
