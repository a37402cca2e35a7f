/*
 * Builds each search-widget page view by asking the multi-tab fragment for the tab view at that
 * index.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.content.Context;
import android.view.View;

import cn.brivovia.search.widget.PageViewFactory;

/**
 * Page View 创建回调
 **/
final class MultiTabWidgetFactory implements PageViewFactory {
    final MultiTabWebFragment fragment;

    MultiTabWidgetFactory(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View createView(Context context, int index) {
        // The given context is not used; the fragment builds the view itself.
        return fragment.createTabView(index);
    }
}
