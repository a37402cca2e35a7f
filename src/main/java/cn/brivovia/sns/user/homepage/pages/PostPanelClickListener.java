/*
 * Forwards a content tap on the posts panel to OtherHomePageFragment.enterUserPostList.
 */
package cn.brivovia.sns.user.homepage.pages;

// TA 的帖子: opens the user's posts
final class PostPanelClickListener implements TextInfoPanel.ContentClickListener {
    final OtherHomePageFragment fragment;

    PostPanelClickListener(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentClick() {
        fragment.enterUserPostList();
    }
}
