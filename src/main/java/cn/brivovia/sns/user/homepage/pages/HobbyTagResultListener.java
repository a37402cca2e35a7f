/*
 * Takes the user info returned by the hobby tag editor opened from openHobbyTagEditor, makes it
 * the page's model and redraws the tag rows from it.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;

// 编辑兴趣标签后的回调
class HobbyTagResultListener extends IResultListener {

    final UserInfoEditFragment fragment;

    HobbyTagResultListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle != null) {
            // The whole model is replaced, not just the tags; a null bundle, meaning no result,
            // keeps the old model and rows.
            fragment.homePageInfo = bundle.getParcelable("user_homepage_info");
            fragment.showHobbyTags(fragment.homePageInfo);
        }
    }
}
