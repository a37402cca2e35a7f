/*
 * Adapts SubToolBar to ToolBarView, forwarding each call to one bar method. Several interface
 * names map to differently named buttons, so the mapping below is the reference for what a call
 * changes on screen.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

/**
 * 默认标题栏视图设置，封装SubToolBar
 *
 */
public final class SubToolBarView implements ToolBarView {

    /**
     * Set once by the constructor; getToolBar exposes it for layout.
     */
    private SubToolBar toolBar;

    @Override
    public final View getToolBar() {
        return toolBar;
    }

    public SubToolBarView(SubToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public final void showDivider() {
        // showDivider shows the bar's more button rather than a divider view.
        toolBar.showMoreButton(true);
    }

    @Override
    public final void setTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public final void setOptionText(String title) {
        toolBar.setBtnOptionText(title);
    }

    @Override
    public final void setOptionIcon(int res) {
        toolBar.setBtnOptionIcon(res);
    }

    @Override
    public final void setOptionEnabled(boolean optionEnabled) {
        toolBar.enableOptionTextButton(optionEnabled);
    }

    @Override
    public final void setStateMessage(String msg) {
        toolBar.setStateMsgA1(msg);
    }

    @Override
    public final void setOptionVisible(boolean visiable) {
        // Option visibility toggles the message button.
        toolBar.showMessageButton(visiable);
    }

    @Override
    public final void setActionListener(ToolBarActionAdapter actionListener) {
        toolBar.setActionListener(actionListener);
    }

    @Override
    public final void setBackVisible(boolean optionEnabled) {
        // Back visibility toggles the option text button.
        toolBar.showOptionTextButton(optionEnabled);
    }

    @Override
    public final void hideView(int viewFlags) {
        toolBar.setVisibility(View.GONE);
    }

    @Override
    public final void setWhiteStyle() {
        toolBar.setWhite();
    }

    @Override
    public final void setRightVisible(boolean visible) {
        toolBar.showOptionIconButton(visible);
    }

    @Override
    public final void setLeftVisible(boolean visible) {
        toolBar.showSearchButton(visible);
    }

    @Override
    public final View getContentView() {
        // Returns whichever option the bar reports as its last visible one.
        return toolBar.getLastVisibleOption();
    }

    @Override
    public final void setTitleVisible(boolean visible) {
        // Title visibility toggles the download button; the title text itself is not hidden here.
        toolBar.showDownloadButton(visible);

    }
}
