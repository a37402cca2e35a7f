package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTagCache;

import java.util.List;

class UserHomePageFragment$14 extends IResultListener {
    final UserHomePageFragment fragment;

    UserHomePageFragment$14(UserHomePageFragment userHomePageFragment) {
        super();
        this.fragment = userHomePageFragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        List tags = bundle != null ? bundle.getParcelableArrayList("user_tag") : null;
        // An absent bundle, missing list or empty list clears the shared hobby tag cache instead
        // of applying tags.
        if (tags == null || tags.size() <= 0) {
            UserHobbyTagCache.getInstance();
            UserHobbyTagCache.clear();
        } else {
            UserHomePageFragment.access$8200(this.fragment, tags);
        }
        // These steps run on both branches, so the page is updated even when the tag list was
        // cleared.
        UserHomePageFragment.access$6100(this.fragment, false);
        UserHomePageFragment.access$6300(this.fragment, this.fragment.userInfo);
        UserHobbyTagCache.getInstance();
        // The refresh flag is read after the cache was possibly cleared above, so that order
        // decides whether a reload happens.
        if (UserHobbyTagCache.needRefresh) {
            UserHomePageFragment.access$8000(this.fragment);
        }
    }
}
