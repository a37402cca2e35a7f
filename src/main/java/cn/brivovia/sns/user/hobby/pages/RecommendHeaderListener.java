package cn.brivovia.sns.user.hobby.pages;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

/**
 * Header actions of the hobby recommendation page: back closes the page.
 */
final class RecommendHeaderListener extends ToolBarActionListener {
    final HobbyRecommendFragment fragment;

    RecommendHeaderListener(HobbyRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.popCurrentFragment();
    }
}
