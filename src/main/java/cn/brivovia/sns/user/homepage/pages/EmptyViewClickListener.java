/*
 * Retry button of the empty home-page view; a click calls loadUserInfo with true to load the user
 * again.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

// 空页面的按钮: loads the home page again
final class EmptyViewClickListener implements View.OnClickListener {
    final OtherHomePageFragment fragment;

    EmptyViewClickListener(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadUserInfo(true);
    }
}
