package cn.brivovia.sns.user.hobby.pages;

import android.view.View;

import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;

/**
 * A related tag of the fallback panel: a tap shows the users who share that tag instead.
 */
final class HobbyTagClickListener implements View.OnClickListener {
    final HobbyRecommendFragment fragment;
    final UserHobbyTag tag;

    HobbyTagClickListener(HobbyRecommendFragment fragment, UserHobbyTag tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        fragment.currentTag = tag;
        fragment.requestRecommendUsers();
    }
}
