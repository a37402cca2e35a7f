/*
 * When clicked, retries loading the other user's home page by calling loadUserInfo with true.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

// 加载失败后重试
final class RetryClickListener implements View.OnClickListener {
    final OtherHomePageFragment fragment;

    RetryClickListener(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadUserInfo(true);
    }
}
