package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.info.model.pojo.UserTopicPhotoListInfo;

class UserHomePageFragment$20 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$20(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The bundle is not null-checked here, unlike the photo list and userInfo below.
        UserTopicPhotoListInfo userTopicPhotoListInfo = (UserTopicPhotoListInfo) bundle.getParcelable("topic_photo_list");
        // The page is updated only when both the photo list and the loaded user info exist;
        // otherwise the result is ignored.
        if (userTopicPhotoListInfo != null && this.fragment.userInfo != null) {
            this.fragment.userInfo.userTopicPhotoListInfo = userTopicPhotoListInfo;
            UserHomePageFragment.access$6800(this.fragment, this.fragment.userInfo);
        }
    }
}
