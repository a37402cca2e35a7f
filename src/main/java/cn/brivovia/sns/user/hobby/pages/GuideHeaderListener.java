package cn.brivovia.sns.user.hobby.pages;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

/**
 * Header actions of the hobby guide: back leaves the guide the way the back key does.
 */
final class GuideHeaderListener extends ToolBarActionListener {
    final HobbyGuideFragment fragment;

    GuideHeaderListener(HobbyGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.goBack();
    }
}
