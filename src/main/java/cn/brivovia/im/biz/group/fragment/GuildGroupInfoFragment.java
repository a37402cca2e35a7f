/*
 * Loads and shows a guild chat group's info screen. reloadData resolves the target group id from
 * either argument key, then asks the framework environment for the current guild id. It then
 * requests the group info with type 2 and both ids. When the result arrives, it is rendered into
 * the inherited views and the game, card, summary and tag sections are hidden. After loading, the
 * groupId field holds the guild id, which is what the header click and the member list screen pass
 * on as "guildId".
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.modules.im.biz.pojo.ArmyAndGuildGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 战队聊天群信息
 */
public class GuildGroupInfoFragment extends BaseGroupInfoFragment {

    @Override
    protected void reloadData() {
        setHeaderTitle(getString(ImResourceIds.string.group_guild_title));
        getStateSwitcher().showLoading();

        Bundle bundle = getBundleArguments();

        final long targetGroupId = BundleArgs.getLong(bundle, "group_id");
        // Falls back to the "groupId" key when "group_id" yields 0 or less; for example, arguments
        // with only groupId=7 resolve to 7.
        final long finalTargetGroupId = targetGroupId <= 0 ? BundleArgs.getLong(bundle, "groupId") : targetGroupId;

        Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_id", Bundle.EMPTY, new IResultListener() {
            @Override
            public void onResult(Bundle msgResult) {
                long guildId = msgResult.getLong("guildId");
                // Only a negative guild id shows the error state; 0 and positive ids go on to
                // load.
                if (guildId < 0) {
                    getStateSwitcher().showError();
                    return;
                }
                loadGuildGroupInfo(guildId, finalTargetGroupId);
            }
        });
    }

    private void loadGuildGroupInfo(final long guildGroupId, long groupId) {
        // Stores the guild id, not the group id, into the inherited groupId field, and onClick and
        // bindViews later read it as "guildId".
        this.groupId = guildGroupId;
        sendMessageForResult("im_group_get_info", new BundleBuilder().putLong("guildId", guildGroupId).putLong("group_id", groupId).putInt("type", 2).create(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The result can arrive after the fragment is detached, when getContext and the
                // views are no longer usable, so such results are dropped.
                if (!isAdded()) {
                    return;
                }
                bundle.setClassLoader(BaseGroupInfo.class.getClassLoader());
                BaseGroupInfo groupInfo = bundle.getParcelable("result");
                if (groupInfo != null) {
                    getStateSwitcher().showContent();
                    onGroupInfoLoaded(groupInfo);
                } else {
                    String msg;
                    int statusCode = bundle.getInt("status");
                    // Status 5002206 is shown as the localized not-in-current-guild message; every
                    // other failure uses the bundle's "error_message".
                    if (statusCode == 5002206) {
                        msg = getContext().getString(ImResourceIds.string.group_member_not_in_current_guild);
                    } else {
                        msg = bundle.getString("error_message");
                    }
                    getStateSwitcher().showErrorMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onGroupInfoLoaded(BaseGroupInfo groupInfo) {
        super.onGroupInfoLoaded(groupInfo);
        if (!isAdded() || groupInfo == null) {
            return;
        }

        // The cast assumes the result is an ArmyAndGuildGroupInfo; any other BaseGroupInfo subtype
        // would throw ClassCastException here.
        ArmyAndGuildGroupInfo info = (ArmyAndGuildGroupInfo) groupInfo;
        this.groupInfo = groupInfo;
        scrollContainer.setVisibility(View.VISIBLE);

        logoImage.setImageURL(this.groupInfo.groupLogoUrl);
        nameText.setText(info.groupName);

        TouchSpanBuilder tsb = new TouchSpanBuilder(getContext());
        // Builds the owner line as two colored runs: the president label in color_99, followed by
        // the owner name in color_308.
        tsb.setTextColorRes(ImResourceIds.color.color_99).append((CharSequence) getString(ImResourceIds.string.group_guild_president)).setTextColorRes(ImResourceIds.color.color_308).append((CharSequence) info.ownerName);
        idText.setText(tsb.build());
        gameBindingName.setText(info.gameName);
        memberTitle.setText(getString(ImResourceIds.string.guild_member_title));
        // Appending "" turns the count into a string, since setText with a bare int would be
        // treated as a resource id.
        personText.setText(info.totalMember + "");
        announcementTitle.setText(getString(ImResourceIds.string.guild_announce_title));
        announcementText.setText(info.announcement);

        gameBindingLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
        tagListLayout.setVisibility(View.GONE);

        idText.setOnClickListener(this);
        updateViewStates();
        groupHeadLayout.setOnClickListener(this);
        headIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header opens the guild home with the stored guild id, the bottom button opens the
        // chat, and the member list row is handled only once info has loaded.
        if (id == ImResourceIds.ResourceIds.layout_group_head) {
            PageType.GUILD_HOME.jumpTo(new BundleBuilder().putLong("guildId", groupId).create());
        } else if (id == ImResourceIds.ResourceIds.btn_bottom){
            openChat();
        } else if (id == ImResourceIds.ResourceIds.layout_group_member_list){
            if (groupInfo != null) {
                bindViews();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens member management in non-manager mode, passing the loaded group's id as "groupId" and
     * the stored guild id as "guildId"; if reading groupInfo throws, only "guildId" is passed.
     */
    protected void bindViews() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ismanager", false);
        try {
            bundle.putLong("groupId", groupInfo.groupId);
            bundle.putLong("guildId", groupId);
        } catch (Exception e) {
            bundle.putLong("guildId", groupId);
            e.printStackTrace();
        }
        getEnvironment().startFragment("cn.brivovia.guild.biz.management.member.MemberManagementFragment", bundle);
        StatManager.getInstance().trackLog("pg_guildmbr`imltszy_all``");
    }
}
