/*
 * Shows the member list of a guild's army group, reusing the generic group member list but with
 * its own loading, sorting and click handling. The guild ID comes from the arguments when present;
 * otherwise loadMembers first asks the environment for it by message and then loads. The member
 * request carries the guild ID, the group ID and the current sort order. Its result either
 * replaces memberList and goes to the adapter, or leaves an empty list, the error state and an
 * optional toast. Outside selection mode, tapping a member opens a business card page instead of
 * the parent's click handling.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.GroupManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;

public class ArmyGuildGroupMemberListFragment extends GroupMemberListFragment {

    /**
     * Zero means no guild ID is known yet, so loadMembers fetches one before requesting members.
     */
    private long guildId = 0L;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //战队ID
        Bundle bundle = getBundleArguments();
        if (null != bundle) {
            guildId = bundle.getLong("guild_id");
        }
        // The guild ID is read before the parent's initialization runs, so it is already set for
        // anything that runs there.
        super.onFirstTimeInitialize(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (selectedMode) {
            setHeaderTitle(getString(ImResourceIds.string.search_at_member));
        } else {
            setHeaderTitle(getString(ImResourceIds.string.army_member));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadMembers() {
        getStateSwitcher().showLoadingState();
        // Any positive ID skips the lookup; an absent argument reads as 0 and takes the lookup
        // path.
        if (guildId > 0L) {
            loadArmyMembers();
        } else {
            //获取战队ID
            Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_id", Bundle.EMPTY, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    long _guildId = bundle.getLong("guildId");
                    // Only a negative ID counts as failure; a returned 0 is stored and used for
                    // the member request.
                    if (_guildId < 0) {
                        getStateSwitcher().showErrorState();
                    } else {
                        guildId = _guildId;
                        loadArmyMembers();
                    }
                }
            });
        }
    }

    private void loadArmyMembers() {
        sendMessageForResult("im_group_get_guild_army_member_list", new BundleBuilder().put("guildId", guildId).put("group_id", groupId).put("sort_order", sortOrder).create(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A null list means the request failed; an empty list still counts as success and
                // shows the content state.
                ArrayList<GroupMemberInfo> _groupMemberList = bundle.getParcelableArrayList("list");
                if (_groupMemberList != null) {
                    memberList = _groupMemberList;
                    getStateSwitcher().showContentState();

                    // Removal happens on memberList before it reaches the adapter, so the adapter
                    // never receives the unfiltered list.
                    if (selectedMode) {
                        removeSelfFromList();
                    }

                    adapter.setMembers(memberList);
                } else {
                    // Resetting to an empty list keeps memberList non-null, so a later sort after
                    // a failed load has nothing to reorder.
                    memberList = Collections.emptyList();
                    getStateSwitcher().showErrorState();
                    String errMsg = bundle.getString("error_message");
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToast(errMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedMode) {
            super.onItemClick(parent, view, position, id);
        } else {
            // A null item at the tapped position is ignored and opens nothing.
            GroupMemberInfo memberInfo = (GroupMemberInfo) parent.getItemAtPosition(position);
            if (memberInfo == null) {
                return;
            }

            Bundle data = new Bundle();
            data.putLong("ucid", memberInfo.ucid);
            data.putLong("groupId", groupId);
            data.putInt("type", 3);
            data.putInt("gmFlag", memberInfo.gmRole);
            data.putParcelable("groupMemberInfo", memberInfo);
            getEnvironment().startFragment("cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment", data);
        }
    }

    @Override
    protected void sortMembers(int order) {
        // Order 1 sorts by the guild level comparator; every other value, including 0, sorts by
        // the guild role comparator.
        Collections.sort(memberList, order == 1 ? GroupManager.GUILD_LEVEL_COMPARATOR : GroupManager.GUILD_ROLE_COMPARATOR);
    }

    @Override
    protected String getSortText() {
        return getContext().getString(ImResourceIds.string.army_group_member_sort_text);
    }
}
