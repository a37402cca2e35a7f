/*
 * Base for search panels that wrap one root view and its context. Subclasses must set both fields
 * in their constructors before findView is used, and the visibility helpers tolerate a null root.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

public abstract class BaseSearchView {
    protected View rootView;
    protected Context context;

    public <V extends View> V findView(@IdRes int viewId) {
        return this.rootView.findViewById(viewId);
    }

    public void setVisible(int visible) {
        if (rootView != null)
            rootView.setVisibility(visible);
    }

    public boolean isVisible() {
        if (rootView != null) {
            return rootView.getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    public abstract void refresh();
}
