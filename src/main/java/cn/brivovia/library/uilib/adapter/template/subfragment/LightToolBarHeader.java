/*
 * Adapts the HeaderBar calls to a LightSubToolBar given to the constructor, forwarding each call
 * to one tool bar method, often one with a different name (setDownloadVisible, for example, goes
 * to the tool bar's setMoreVisible). Some calls have no counterpart: reset, setMoreIcon and
 * setWhiteStyle do nothing, and the title, option-right and background-layer getters return null,
 * so callers must check those results.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

/**
 * Implements the raw HeaderBar type, so getHeaderView is typed as View and returns the tool bar
 * itself.
 */
public class LightToolBarHeader implements HeaderBar {

    /**
     * Set only by the constructor and not checked for null; every forwarding method dereferences
     * it.
     */
    LightSubToolBar toolBar;

    @Override
    public View getHeaderView() {
        return getToolBar();
    }

    public LightToolBarHeader(LightSubToolBar toolBar) {
        this.toolBar = toolBar;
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
    public void setActionListener(ToolBarActionListener listener) {
        toolBar.setListener(listener);
    }

    @Override
    public void setOptionVisible(boolean visible) {
        toolBar.setOptionTextVisible(visible);
    }

    @Override
    public void setOptionText(String text) {
        toolBar.setSubtitle(text);
    }

    @Override
    public void setOptionIcon(int icoId) {
        toolBar.setOptionIcon(icoId);
    }

    @Override
    public void setOptionTextEnabled(boolean enabled) {
        toolBar.setOptionTextEnable(enabled);
    }

    /**
     * Returns null, so callers must check before using the layer view.
     */
    @Override
    public View getBackgroundLayerView() {
        return null;
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        toolBar.setVisibility(visibility);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setStateText(String txt) {
        toolBar.setStatModule(txt);
    }

    @Override
    public void setStateMessage(String txt) {
        toolBar.setRefer(txt);
    }

    @Override
    public void setMoreVisible(boolean isVisible) {
        toolBar.setMessageVisible(isVisible);
    }

    @Override
    public void setMoreIcon(int iconId) {

    }

    @Override
    public View getOptionRightView() {
        return null;
    }


    @Override
    public void setOptionRightEnabled(boolean enabled) {
        toolBar.setShareVisible(enabled);
    }

    @Override
    public View getDownloadButton() {
        return toolBar.getDownloadManagerBtn();
    }

    @Override
    public void setDownloadVisible(boolean showDownloadIcon) {
        toolBar.setMoreVisible(showDownloadIcon);
    }

    @Override
    public void setBackgroundLayerVisible(boolean showBackgroundLayer) {
        toolBar.setOptionIconVisible(showBackgroundLayer);
    }

    @Override
    public void setBackVisible(boolean showBack) {
        toolBar.setSearchVisible(showBack);
    }

    /**
     * The same object getHeaderView returns; SubFragmentWrapper wraps it in a LightToolBarView for
     * setupToolBar.
     */
    public LightSubToolBar getToolBar() {
        return toolBar;
    }

    @Override
    public void setWhiteStyle() {

    }

    @Override
    public void setMoreRedIconVisible(boolean visible) {
        toolBar.setMoreDownloadEnabled(visible);
    }

    @Override
    public void setDownloadRedIconVisible(boolean visible) {
        toolBar.setMoreDownloadRedIcon(visible);
    }

    @Override
    public void setForumRedIconVisible(boolean visible) {
        toolBar.setBtnMoreNeedShowForumRedIcon(visible);
    }

    @Override
    public void setSearchVisible(boolean visible) {
        toolBar.setDownloadManagerVisible(visible);
    }

    /**
     * Returns null, so code that needs the title view gets nothing from a light header.
     */
    @Override
    public View getTitleView() {
        return null;
    }
}
