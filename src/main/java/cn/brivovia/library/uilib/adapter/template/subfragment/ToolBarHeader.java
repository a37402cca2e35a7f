/*
 * Adapts the HeaderBar calls to a SubToolBar given to the constructor, forwarding each one to a
 * single tool bar method. Unlike the light header, every call here reaches the tool bar, and the
 * title, option-right, download and background-layer getters return views taken from it.
 * getHeaderView, getToolBar and getToolBarView all hand out the same tool bar, which
 * SubFragmentWrapper wraps in a SubToolBarView for setupToolBar.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

/**
 * Raw HeaderBar, so getHeaderView is typed as View.
 */
public class ToolBarHeader implements HeaderBar {

    /**
     * Assigned once in the constructor and never checked for null.
     */
    private SubToolBar toolBar;


    @Override
    public View getHeaderView() {
        return getToolBarView();
    }

    public ToolBarHeader(SubToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public SubToolBar getToolBar() {
        return toolBar;
    }


    @Override
    public void setTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public CharSequence getTitle() {
        return toolBar.getTitle();
    }

    @Override
    public View getTitleView() {
        return toolBar.getTitleView();
    }

    @Override
    public void setActionListener(ToolBarActionListener listener) {
        toolBar.setActionListener(listener);
    }

    @Override
    public void setOptionVisible(boolean visible) {
        toolBar.setOptionTextVisible(visible);
    }

    @Override
    public void setOptionText(String text) {
        toolBar.setBtnOptionText(text);
    }

    @Override
    public void setOptionIcon(int icoId) {
        toolBar.setBtnOptionIcon(icoId);
    }

    @Override
    public void setOptionTextEnabled(boolean enabled) {
        toolBar.setOptionTextEnabled(enabled);
    }

    @Override
    public void setStateText(String txt) {
        toolBar.setStateA1(txt);
    }

    @Override
    public void setStateMessage(String txt) {
        toolBar.setStateMsgA1(txt);
    }

    @Override
    public void setMoreVisible(boolean isVisible) {
        toolBar.setMoreVisible(isVisible);
    }

    @Override
    public void reset() {
        toolBar.reset();
    }

    @Override
    public void setDownloadVisible(boolean showDownloadIcon) {
        toolBar.setDownloadVisible(showDownloadIcon);
    }

    @Override
    public void setOptionRightEnabled(boolean enabled) {
        // Changes the right option button's enabled state, not its visibility.
        toolBar.getBtnOptionRight().setEnabled(enabled);
    }

    @Override
    public void setBackgroundLayerVisible(boolean showBackgroundLayer) {
        // true shows the layer and false uses GONE, so a hidden layer takes no layout space.
        toolBar.getBackgroundLayerView().setVisibility(showBackgroundLayer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackVisible(boolean showBack) {
        toolBar.setBackVisible(showBack);
    }

    @Override
    public View getOptionRightView() {
        return toolBar.getBtnOptionRight();
    }

    @Override
    public View getDownloadButton() {
        return toolBar.getDownloadManangerBtn();
    }

    @Override
    public View getBackgroundLayerView() {
        return toolBar.getBackgroundLayerView();
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        // Hides or shows the whole tool bar with the given View visibility constant.
        toolBar.setVisibility(visibility);
    }

    /**
     * Same object as getToolBar; getHeaderView goes through this one.
     */
    public SubToolBar getToolBarView() {
        return toolBar;
    }

    @Override
    public void setMoreRedIconVisible(boolean visible) {
        toolBar.setBtnMoreNeedShowRedIcon(visible);
    }

    @Override
    public void setDownloadRedIconVisible(boolean visible) {
        toolBar.setBtnMoreNeedShowDownloadRedIcon(visible);
    }

    @Override
    public void setForumRedIconVisible(boolean visible) {
        toolBar.setBtnMoreNeedShowForumRedIcon(visible);
    }

    @Override
    public void setSearchVisible(boolean visible) {
        toolBar.setSearchVisible(visible);
    }

    @Override
    public void setMoreIcon(int iconId) {
        toolBar.setBtnMoreIcon(iconId);
    }

    @Override
    public void setWhiteStyle() {
        // Switches the tool bar to its white look; what changes is decided by SubToolBar.
        toolBar.setWhite();
    }


}
