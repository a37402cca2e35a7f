/*
 * Shows the info page of an army group. reloadData takes the group id from the arguments and gets
 * the current guild id through the "guild_info_get_id" message. requestGroupInfo then fetches the
 * group with type 3, and onGroupInfoLoaded fills the inherited views. The guild id is kept in the
 * inherited groupId field and later passed as guild_id to the manage, member and quit pages. The
 * join button runs applyJoinGroup, which reads the guild id again, fetches the user's guild roles
 * and then calls the inherited joinGroup.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.guild.GuildRolesRequestTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 军团群信息页面
 */
public class ArmyGroupInfoFragment extends BaseGroupInfoFragment {

    /**
     * Group id taken from the page arguments and sent as group_id in the info request; the
     * inherited groupId field holds the guild id instead.
     */
    private long groupId2;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void reloadData() {
        // The loading state is shown before any request; a callback later switches it to content,
        // empty or error.
        setHeaderTitle(getString(ImResourceIds.string.group_army_title));
        getStateSwitcher().showLoading();
        Bundle args = getBundleArguments();
        if (args != null) {
            // "group_id" is read first; when that gives zero or less, the "groupId" key is tried,
            // so callers using either key reach the same group. Without arguments, groupId2 keeps
            // its earlier value.
            this.groupId2 = BundleArgs.getLong(args, "group_id");
            if (this.groupId2 <= 0) {
                this.groupId2 = BundleArgs.getLong(args, "groupId");
            }
        }

        Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_id", Bundle.EMPTY, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                long guildId = bundle.getLong("guildId");
                // Only a negative guild id gives the empty state; zero and positive ids go on to
                // the group info request.
                if (guildId < 0) {
                    getStateSwitcher().showEmpty();
                    return;
                }

                requestGroupInfo(guildId, groupId2);
            }
        });
    }

    private void requestGroupInfo(long guildId, final long groupId2) {
        // Stores the guild id in the inherited groupId field, where onHeaderAction, onClick and
        // applyJoinGroup read it back as guild_id.
        this.groupId = guildId;
        sendMessageForResult("im_group_get_info", new BundleBuilder()
                .put("guildId", guildId)
                .put("group_id", groupId2)
                .put("type", 3)
                .build(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The reply can arrive after the fragment has left its activity; returning here
                // skips all view and resource calls on a detached fragment.
                if (!isAdded()) return;
                // The Bundle needs a class loader that knows BaseGroupInfo before getParcelable
                // can rebuild the parcelled object.
                bundle.setClassLoader(BaseGroupInfo.class.getClassLoader());

                final BaseGroupInfo baseGroupInfo = bundle.getParcelable("result");
                if (baseGroupInfo != null) {
                    getStateSwitcher().showContent();
                    onGroupInfoLoaded(baseGroupInfo);
                } else {
                    String errMsg;
                    int status = bundle.getInt("status");
                    // A status of 5002206 is shown with the group_member_not_in_current_guild
                    // string; any other failure shows the reply's error_message text.
                    if(status == 5002206) {
                        errMsg = getContext().getString(ImResourceIds.string.group_member_not_in_current_guild);
                    } else {
                        errMsg = bundle.getString("error_message");
                    }
                    getStateSwitcher().showError(errMsg);
                }
            }
        });
    }

    @Override
    protected void onGroupInfoLoaded(BaseGroupInfo groupInfo) {
        super.onGroupInfoLoaded(groupInfo);
        // super runs first; after that, a missing activity or null info stops the method before
        // any view is touched.
        if (getActivity() == null || groupInfo == null) {
            return;
        }

        this.groupInfo = groupInfo;
        scrollContainer.setVisibility(View.VISIBLE);

        logoImage.setImageURL(this.groupInfo.groupLogoUrl);
        nameText.setText(groupInfo.groupName);

        TouchSpanBuilder idBuilder = new TouchSpanBuilder(getContext());
        idBuilder.color(ImResourceIds.color.color_99).append((CharSequence) getString(ImResourceIds.string.group_army_commander))
                .color(ImResourceIds.color.color_308).append((CharSequence) this.groupInfo.ownerName);
        idText.setText(idBuilder.build());

        gameBindingTitle.setText(getString(ImResourceIds.string.group_army_binding_game));
        gameBindingName.setText(groupInfo.gameName);

        memberTitle.setText(getString(ImResourceIds.string.army_member));
        personText.setText(String.valueOf(groupInfo.totalMember));

        announcementTitle.setText(getString(ImResourceIds.string.army_announcement));
        announcementText.setText(groupInfo.announcement);

        cardLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
        tagListLayout.setVisibility(View.GONE);

        // A gameId below 1 counts as no bound game: the label shows the not-bound text, and the
        // row is disabled with its indicator hidden. Otherwise the row is enabled and shows the
        // game name.
        if(groupInfo.gameId < 1) {
            gameBindingName.setText(ImResourceIds.string.group_not_bound_to_a_game);
            gameBindingLayout.setEnabled(false);
            gameBindingIndicator.setVisibility(View.GONE);
        } else {
            gameBindingName.setText(groupInfo.gameName);
            gameBindingLayout.setEnabled(true);
            gameBindingIndicator.setVisibility(View.VISIBLE);
        }

        // Owners and managers get a clickable announcement row and the "管理" header action, which
        // onHeaderAction handles.
        if (groupInfo.isOwner() || groupInfo.isManager()) {
            announcementIndicator.setVisibility(View.VISIBLE);

            announcementLayout.setOnClickListener(this);
            showHeaderTitle("管理");
        }

        // The bottom button is visible either way. Its label reads quit for a joined user and join
        // otherwise, matching the branch taken in onClick.
        if (this.groupInfo.isJoined()) {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(getString(ImResourceIds.string.group_quit_army));
        } else {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(getString(ImResourceIds.string.group_join_army));
        }

        updateViewStates();

        bottomButton.setOnClickListener(this);
        bindViews();
    }

    @Override
    protected void onHeaderAction() {
        super.onHeaderAction();
        if (groupInfo != null) {
            // ArmyGroupManageFragment reads guild_id and group_info in loadGroupArguments, so
            // these keys must match it.
            getEnvironment().openPage("cn.brivovia.im.biz.group.fragment.ArmyGroupManageFragment", new BundleBuilder()
                    .put("guild_id", groupId)
                    .put("group_info", groupInfo)
                    .build());
            StatManager.getInstance().track("pg_imgrpmng`imltszy_all`jtq`");
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        // The announcement, member and bottom-button branches do nothing until groupInfo has
        // loaded; ids not matched here go to the base class.
        if (viewId == ImResourceIds.ResourceIds.layout_group_announcement) { // 点击了群公告
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("baseGroupInfo", groupInfo);
                bundle.putLong("group_id", groupId);
                startFragment(GroupEditAnnounceFragment.class, bundle);
            }

        } else if (viewId == ImResourceIds.ResourceIds.layout_group_member_list) { // 点击了群成员
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupInfo.groupId);
                bundle.putLong("guild_id", groupId);
                getEnvironment().openPage("cn.brivovia.im.biz.group.fragment.ArmyGuildGroupMemberListFragment", bundle );
                StatManager.getInstance().track("pg_imlegendmbr", "imltszy_all");
            }

        } else if (viewId == ImResourceIds.ResourceIds.layout_group_game_binding) {
            openGameDetail();

        } else if (viewId == ImResourceIds.ResourceIds.btn_bottom) {
            if (groupInfo != null) {
                // A joined user goes to the quit page with the group id, guild id and group type;
                // a user who has not joined starts the join flow.
                if (groupInfo.isJoined()) {
                    getEnvironment().openPage("cn.brivovia.im.biz.group.fragment.QuitGroupFragment",
                            new BundleBuilder().put("group_id", groupInfo.groupId)
                                    .put("guild_id", groupId)
                                    .put("group_type", groupInfo.groupType).build());
                    StatManager.getInstance().track("btn_imquitgrp`imltszy_all`jtq`");
                } else {
                    applyJoinGroup();
                }
            }

        } else {
            super.onClick(v);
        }
    }

    /**
     * Shows loading, then reads the guild id again and asks GuildRolesRequestTask for the current
     * account's roles in that guild. When the roles arrive, is_president is stored in
     * armyJoinAllowed and joinGroup is called. A guild id of zero or less shows the empty state.
     */
    private void applyJoinGroup() {
        getStateSwitcher().showLoading();

        final long ucid = AccountFacade.getService().getUcid();

        // 获取属于哪一个军团
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                long guildId = bundle.getLong("guildId");
                // The fresh guild id replaces the stored one before the check, so later pages get
                // this value.
                groupId = guildId;
                if (groupId > 0) {
                    new GuildRolesRequestTask(groupId, ucid).execute(new RequestManager.RequestListener() {
                        @Override
                        public void onRequestFinished(Request request, Bundle bundle) {
                            getStateSwitcher().showContent();
                            // armyJoinAllowed is assigned before joinGroup is called, and loading
                            // is cleared before either.
                            armyJoinAllowed = bundle.getBoolean("is_president");
                            joinGroup();
                        }

                        @Override
                        public void onRequestError(Request request, Bundle bundle, int errorCode, int subErrorCode, String errorMessage) {
                            getStateSwitcher().showError(errorMessage);
                        }
                    });

                } else {
                    getStateSwitcher().showEmpty();
                }
            }
        });
    }

    private void bindViews() {

    }

}
