/*
 * Lets any view serve as a page header through SubFragmentWrapper.setHeaderBar. Only
 * setHeaderVisibility and getHeaderView act on the view; every other setter does nothing and the
 * view getters return null, so code written against HeaderBar runs without effect on such a
 * header.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

public class ViewHeaderBar implements HeaderBar<View> {

    private View view;

    @Override
    public CharSequence getTitle() {
        return getText();
    }

    /**
     * Returns null; getTitle goes through this, so a subclass that overrides it supplies the
     * title.
     */
    public String getText() {
        return null;
    }

    public ViewHeaderBar(View target) {
        this.view = target;
    }

    public ViewHeaderBar(int targetId) {
        // Inflates with the application context and no parent, so the layout's root keeps no
        // layout parameters from its XML until it is added to a container.
        view = LayoutInflater.from(GlobalContext.getInstance().getApplication()).inflate(targetId, null);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setActionListener(ToolBarActionListener listener) {

    }

    @Override
    public void setOptionVisible(boolean isVisible) {

    }

    @Override
    public void setOptionIcon(int id) {

    }

    /**
     * Null like the other view getters, since a plain view has no known title view.
     */
    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public void setOptionText(String text) {

    }

    @Override
    public void setOptionTextEnabled(boolean enabled) {

    }

    @Override
    public void setHeaderVisibility(int visibility) {
        // The one setter that acts: passes a View visibility constant straight to the wrapped
        // view.
        view.setVisibility(visibility);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setStateText(String text) {

    }

    @Override
    public void setMoreVisible(boolean visibily) {

    }

    @Override
    public void setMoreIcon(int iconId) {

    }

    @Override
    public View getOptionRightView() {
        return null;
    }

    @Override
    public void setStateMessage(String text) {

    }

    @Override
    public void setOptionRightEnabled(boolean enabled) {

    }

    @Override
    public View getDownloadButton() {
        return null;
    }

    @Override
    public void setDownloadVisible(boolean showDownloadIcon) {

    }

    @Override
    public View getBackgroundLayerView() {
        return null;
    }

    @Override
    public void setBackgroundLayerVisible(boolean showBackgroundLayer) {

    }

    @Override
    public void setBackVisible(boolean showBack) {

    }

    @Override
    public void setWhiteStyle() {

    }

    @Override
    public void setMoreRedIconVisible(boolean visible) {

    }

    @Override
    public void setDownloadRedIconVisible(boolean visible) {

    }

    @Override
    public void setForumRedIconVisible(boolean visible) {

    }

    @Override
    public void setSearchVisible(boolean visible) {

    }

    @Override
    public View getHeaderView() {
        return view;
    }


}
