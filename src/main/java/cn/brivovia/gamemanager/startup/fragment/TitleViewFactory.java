package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.startup.fragment.view.GuideTitleView;

/**
 * Makes the two title views of the guide's switcher; the first shows the first page's title.
 */
final class TitleViewFactory implements ViewSwitcher.ViewFactory {
    final GuideFragment fragment;

    TitleViewFactory(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View makeView() {
        GuideTitleView titleView = new GuideTitleView(fragment.getContext());
        if (!fragment.pageItems.isEmpty()) {
            titleView.setTitle(fragment.pageItems.get(0));
        }
        return titleView;
    }
}
