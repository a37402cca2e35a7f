/*
 * Records a click on a hobby tag of another user's home page, with the tag text and the fragment's
 * relation tag.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.sns.user.homepage.widget.NormalTagLayout;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;

// 点击他人的兴趣标签: only counted, another user's tags can't be edited
final class HobbyTagClickListener implements NormalTagLayout.TagClickListener {
    final OtherHomePageFragment fragment;

    HobbyTagClickListener(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(View view) {
        // A view whose tag isn't a UserHobbyTag is still counted, with an empty tag text.
        Object tag = view.getTag();
        StatManager.getInstance().addStat("btn_interest", "grzy_tdxq",
                tag instanceof UserHobbyTag ? ((UserHobbyTag) tag).tag : "", fragment.getRelationTag());
    }
}
