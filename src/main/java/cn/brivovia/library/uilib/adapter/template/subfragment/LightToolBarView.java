/*
 * Adapts a LightSubToolBar to the ToolBarView interface, so page templates can drive this lighter
 * bar through the same calls they use for SubToolBarView. Most methods forward their argument to
 * one bar call, sometimes under a different name. No state is kept besides the wrapped bar.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

public final class LightToolBarView implements ToolBarView {

    /**
     * The wrapped bar, set once by the constructor; getToolBar returns it as the View to place in
     * a layout.
     */
    LightSubToolBar toolBar;

    @Override
    public final View getToolBar() {
        return toolBar;
    }

    public LightToolBarView(LightSubToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public final void showDivider() {
    }

    @Override
    public final void setTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public final void setOptionText(String text) {
        LightSubToolBar bar = toolBar;
    }

    @Override
    public final void setOptionIcon(int res) {
        toolBar.setOptionIcon(res);
    }

    @Override
    public final void setOptionEnabled(boolean optionEnabled) {
        toolBar.setOptionTextEnable(optionEnabled);
    }

    @Override
    public final void setStateMessage(String msg) {
        // The state message is shown as the bar's subtitle.
        toolBar.setSubtitle(msg);
    }

    @Override
    public final void setOptionVisible(boolean visible) {
        toolBar.setOptionTextVisible(visible);
    }

    @Override
    public final void setActionListener(ToolBarActionAdapter actionListener) {
        toolBar.setListener(actionListener);
    }

    @Override
    public final void setBackVisible(boolean optionEnabled) {
        toolBar.setBackVisible(optionEnabled);
    }

    @Override
    public final void hideView(int viewFlags) {
        // The whole bar is set to GONE, so it also gives up its layout space; viewFlags does not
        // narrow what is hidden.
        toolBar.setVisibility(View.GONE);
    }

    @Override
    public final void setWhiteStyle() {

    }

    @Override
    public final void setRightVisible(boolean visible) {
        // As in SubToolBarView, the right side is the option icon.
        toolBar.setOptionIconVisible(visible);
    }

    @Override
    public final void setLeftVisible(boolean visible) {
        // As in SubToolBarView, the left side is the search button.
        toolBar.setSearchVisible(visible);
    }

    @Override
    public final View getContentView() {
        // Always null here, so callers that position content against the bar must handle a null
        // view.
        return null;
    }

    @Override
    public final void setTitleVisible(boolean visible) {
        // As in SubToolBarView, title visibility is the download button.
        toolBar.setDownloadManagerVisible(visible);
    }
}
