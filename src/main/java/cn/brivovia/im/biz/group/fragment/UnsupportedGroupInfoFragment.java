/*
 * For group types that BaseGroupInfo.isSupportedGroupType rejects, turns the group info screen
 * filled by the parent class into a read-only view. Supported types keep the parent's behaviour
 * unchanged.
 */
package cn.brivovia.im.biz.group.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 不支持的群信息的界面
 */
public class UnsupportedGroupInfoFragment extends GroupInfoFragment {
    @Override
    protected void onGroupInfoLoaded(BaseGroupInfo groupInfo) {
        // The parent fills the views first, so the changes below override its visibility and
        // listener settings.
        super.onGroupInfoLoaded(groupInfo);

        if (!BaseGroupInfo.isSupportedGroupType(groupInfo.groupType)) {
            setEditable(false);
            idText.setVisibility(View.INVISIBLE);
            headIndicator.setVisibility(View.INVISIBLE);
            inviteFriendLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);

            // Tags, game binding, summary and announcement stay on screen only when they have
            // content; summary and announcement also lose their click action.
            if (groupInfo.tags == null || groupInfo.tags.length == 0) {
                tagListLayout.setVisibility(View.GONE);
            }

            if (groupInfo.gameId <= 0) {
                gameBindingLayout.setVisibility(View.GONE);
            }

            summaryLayout.setOnClickListener(null);
            summaryIndicator.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(groupInfo.summary)) {
                summaryLayout.setVisibility(View.GONE);
            }

            announcementLayout.setOnClickListener(null);
            announcementIndicator.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(groupInfo.announcement)) {
                announcementLayout.setVisibility(View.GONE);
            }
        }
    }
}
