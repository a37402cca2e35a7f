/*
 * Keeps the IM data models in step with events from two sources: in-app framework notifications,
 * handled by onNotify, and pushed "im-cache-updated-behave" data, handled by onCommonData. Both
 * dispatchers turn an event into one of the on*Changed handlers. Those handlers drop ids that are
 * not positive, then call the refresh* helpers or invalidateMember on the models. Each model and
 * the ImManager are looked up on first use and kept in fields, so the cache works whether or not a
 * manager was passed in. registerListeners must run before events can arrive, unregisterListeners
 * undoes it, and the registered flag turns repeat calls into no-ops.
 */
package cn.brivovia.im.biz;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.model.ChatGroupMemberModel;
import cn.brivovia.im.base.model.ChatGroupModel;
import cn.brivovia.im.base.model.ChatPublicAccountModel;
import cn.brivovia.im.base.model.ChatUserModel;
import cn.brivovia.im.base.model.FriendListModel;
import cn.brivovia.im.base.model.GroupListModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.base.model.PubliceAccountListModel;
import cn.brivovia.im.biz.pojo.CacheBehave;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.push.PushClientHolder;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 监听IM模块的其他事件
 */
public class ImDataCache implements NotificationListener, CommonDataListener {
    /**
     * Guards registerListeners and unregisterListeners, so a second call to either one in the same
     * state returns at once.
     */
    private boolean registered = false;
    /**
     * May start as null when the constructor got null; getImService fills it in on first use.
     */
    private ImManager imService;
    /**
     * Each model field stays null until its getter's first successful lookup from the message
     * model, and is reused after that.
     */
    private ChatUserModel userModel;
    private ChatGroupModel groupModel;
    private ChatGroupMemberModel groupMemberModel;
    private ChatPublicAccountModel publicAccountModel;
    private FriendListModel friendListModel;
    private GroupListModel groupListModel;
    private PubliceAccountListModel publicAccountListModel;


    public ImDataCache(ImManager imService) {
        this.imService = imService;
    }

    /**
     * Falls back to the ImBizManager singleton when no manager was passed in, and stores the
     * result so later calls skip the lookup.
     */
    private ImManager getImService() {
        if (this.imService == null) {
            this.imService = ImBizManager.getInstance().getImManager();
        }
        return this.imService;
    }

    /**
     * Lazy getter: the first call asks the message model for its ChatUserModel. If that lookup
     * yields null, the field stays null and the next call tries again. The other model getters
     * below follow the same pattern, with no locking.
     */
    public ChatUserModel getUserModel() {
        if (userModel == null) {
            userModel = getImService().getMessageModel().getModel(ChatUserModel.class);
        }
        return userModel;
    }

    public ChatGroupModel getGroupModel() {
        if (groupModel == null) {
            groupModel = getImService().getMessageModel().getModel(ChatGroupModel.class);
        }
        return groupModel;
    }

    public ChatGroupMemberModel getGroupMemberModel() {
        if (groupMemberModel == null) {
            groupMemberModel = getImService().getMessageModel().getModel(ChatGroupMemberModel.class);
        }
        return groupMemberModel;
    }

    public ChatPublicAccountModel getPublicAccountModel() {
        if (publicAccountModel == null) {
            publicAccountModel = getImService().getMessageModel().getModel(ChatPublicAccountModel.class);
        }
        return publicAccountModel;
    }

    public FriendListModel getFriendListModel() {
        if (friendListModel == null) {
            friendListModel = getImService().getMessageModel().getModel(FriendListModel.class);
        }
        return friendListModel;
    }

    public GroupListModel getGroupListModel() {
        if (groupListModel == null) {
            groupListModel = getImService().getMessageModel().getModel(GroupListModel.class);
        }
        return groupListModel;
    }


    public PubliceAccountListModel getPublicAccountListModel() {
        if (publicAccountListModel == null) {
            publicAccountListModel = getImService().getMessageModel().getModel(PubliceAccountListModel.class);
        }
        return publicAccountListModel;
    }


    /**
     * Returns early for a null or empty id, since every branch matches on the id string. Ids with
     * no matching branch fall through without any action.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if (TextUtils.isEmpty(notification.id)) return;
        NgLog.debug("onNotify:" + notification.id);
        // The current account's id, read before dispatch. It is used by the list events, the
        // rename path and the group join/quit path, none of which carry the self id in their
        // bundle. The list handlers ignore it when it is not positive.
        final long selfUcid = getImService().getConversationKey().getUcid();

        if ("im_user_info_change".equals(notification.id)) {
            // Missing bundle keys read as 0, and 0 is dropped by the handlers. For example, a
            // bundle without "ucid" gives onUserChanged(0), which refreshes nothing.
            if (notification.bundle != null) {
                onUserChanged(notification.bundle.getLong("ucid", 0));
            }
        } else if ("im_group_info_change".equals(notification.id)) {
            if (notification.bundle != null) {
                onGroupChanged(notification.bundle.getLong("group_id", 0));
            }
        } else if ("im_group_member_info_change".equals(notification.id)) {
            if (notification.bundle != null) {
                onGroupMemberChanged(
                        notification.bundle.getLong("ucid", 0), notification.bundle.getLong("group_id", 0));
            }
        }
        else if ("im_pubilc_account_info_change".equals(notification.id)) {
            if (notification.bundle != null) {
                onPublicAccountChanged(notification.bundle.getLong("paId", 0));
            }
        }
        else if ("im_friend_list_change".equals(notification.id)) {
            onFriendListChanged(selfUcid);
        } else if ("im_group_list_change".equals(notification.id)) {
            onGroupListChanged(selfUcid);
        } else if ("im_public_account_list_change".equals(notification.id)) {
            onPublicAccountListChanged(selfUcid);
        }
        //用户的修改账户名
        else if ("base_biz_user_remark_changed".equals(notification.id)) {
            // A rename does three things for targetUcid. It writes the new display name into the
            // cached user, invalidates that user's group-member entries with group id 0, and
            // refreshes the friend list only if the target is already a friend.
            if (notification.bundle != null) {
                long targetUcid = notification.bundle.getLong("targetUcid", 0);
                updateRemark(targetUcid, notification.bundle.getString("remark"), notification.bundle.getString("nick_name"));
                updateGroupMemberRemark(targetUcid, 0);
                onFriendChanged(selfUcid, targetUcid);
            }
        }

        else if ("im_user_info_edit".equals(notification.id)) {
            // An edit of one's own profile is handled as a change to the current user, through the
            // same path as any other user change.
            onUserChanged(selfUcid);
        } else if ("usercenter_member_status_change".equals(notification.id)) {
            // This key is read with getInt, so the id is widened from int to long before the ucid
            // > 0 check.
            if (notification.bundle != null)
                onUserChanged(notification.bundle.getInt("usercenter_ucid", 0));
        } else if ("im_group_member_info_changed_by_ids".equals(notification.id)) {
            // Same effect as im_group_member_info_change, but the group id is read from the key
            // "groupId" instead of "group_id".
            if (notification.bundle != null)
                onGroupMemberChanged(notification.bundle.getLong("ucid", 0), notification.bundle.getLong("groupId", 0));

        } else if ("im_group_member_info_changed_by_info".equals(notification.id)) {
            if (notification.bundle != null) {
                // The member arrives as a Parcelable GroupMemberInfo. A missing entry yields null,
                // and the event is then skipped.
                GroupMemberInfo memberInfo = notification.bundle.getParcelable("groupMemberInfo");
                if (memberInfo != null)
                    onGroupMemberChanged(memberInfo.ucid, memberInfo.groupId);
            }
        } else if ("im_group_update_info".equals(notification.id)) {
            // A group update refreshes both the group itself and the current user's group list.
            if (notification.bundle != null) {
                onGroupChanged(notification.bundle.getLong("group_id", 0));
                onGroupListChanged(selfUcid);
            }
        } else if ("sns_relationship_friend_added".equals(notification.id) ||
                "sns_relationship_friend_removed".equals(notification.id)) {
            onFriendListChanged(selfUcid);
        } else if ("im_create_group_success".equals(notification.id) ||
                "im_joind_group_success".equals(notification.id) ||
                "im_quit_group_success".equals(notification.id) ||
                "im_group_quit_group_success".equals(notification.id)) {
            if (notification.bundle != null) {
                // Creating, joining or quitting a group invalidates the current user's member
                // entry for that group, then reloads the group list. invalidateMember is reached
                // even when group_id is missing and reads as 0, because updateGroupMemberRemark
                // does no id check.
                updateGroupMemberRemark(selfUcid, notification.bundle.getLong("group_id", 0));
                onGroupListChanged(selfUcid);
            }
        } else if ("guild_state_quit".equals(notification.id)
                || "guild_dismiss".equals(notification.id)) {
            // Guild exit and dismissal carry no data that is read here; only the current user's
            // group list is reloaded.
            onGroupListChanged(selfUcid);

        } else if ("im_unsubscribe_public_account".equals(notification.id)
                || "im_subscribe_public_account".equals(notification.id)) {
            onPublicAccountListChanged(selfUcid);
        }
    }

    /**
     * Handles pushed cache-update notices. The payload is wrapped in CacheBehave: its type picks
     * the handler and its ext holds the ids. Every branch requires a non-null ext, including the
     * list types that read nothing from it. Returns false for every type, whether handled or not.
     */
    @Override
    public boolean onCommonData(CommonDataInfo commonDataInfo) {
        String type = commonDataInfo.getType();
        final long selfUcid = getImService().getConversationKey().getUcid();

        if ("im-cache-updated-behave".equals(type)) {
            NgLog.debug("im-cache-updated-behave onReceiveCommonData:" + commonDataInfo.getData().toString());

            // getData() is used for logging and then passed to CacheBehave, so this branch needs
            // the pushed data to be present.
            CacheBehave cacheBehave = new CacheBehave(commonDataInfo.getData());
            if ("user".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onUserChanged(cacheBehave.ext.optLong("ucid"));
            } else if ("group".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onGroupChanged(cacheBehave.ext.optLong("groupId"));
            } else if ("groupMember".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onGroupMemberChanged(cacheBehave.ext.optLong("ucid"), cacheBehave.ext.optLong("groupId"));
            } else if ("pubilcAccount".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onPublicAccountChanged(cacheBehave.ext.optLong("paId"));
            } else if ("friendList".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onFriendListChanged(selfUcid);
            } else if ("groupList".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onGroupListChanged(selfUcid);
            } else if ("publicAccountList".equals(cacheBehave.type)) {
                if (cacheBehave.ext != null)
                    onPublicAccountListChanged(selfUcid);
            }
        }
        return false;
    }

    /**
     * Subscribes this object to one push topic and to 22 framework notification names. Each name
     * registered here needs a matching branch in onNotify to have any effect, and a matching
     * removal in unregisterListeners.
     */
    public void registerListeners() {
        if (registered) return;

        //监听各种缓存的更新
        PushClientHolder.getInstance().subscribe(new String[]{"im-cache-updated-behave"}, this);

        //监听各种事件，从这里刷新model
        Framework.getInstance().getEnvironment().registerNotification("im_user_info_change", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_info_change", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_member_info_change", this);
        Framework.getInstance().getEnvironment().registerNotification("im_pubilc_account_info_change", this);
        Framework.getInstance().getEnvironment().registerNotification("im_friend_list_change", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_list_change", this);
        Framework.getInstance().getEnvironment().registerNotification("im_public_account_list_change", this);
        //用户的昵称编辑通知
        Framework.getInstance().getEnvironment().registerNotification("base_biz_user_remark_changed", this);
        Framework.getInstance().getEnvironment().registerNotification("im_user_info_edit", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_member_info_changed_by_ids", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_member_info_changed_by_info", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_update_info", this);

        Framework.getInstance().getEnvironment().registerNotification("sns_relationship_friend_added", this);
        Framework.getInstance().getEnvironment().registerNotification("sns_relationship_friend_removed", this);
        Framework.getInstance().getEnvironment().registerNotification("im_create_group_success", this);
        Framework.getInstance().getEnvironment().registerNotification("im_joind_group_success", this);
        Framework.getInstance().getEnvironment().registerNotification("im_quit_group_success", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_quit_group_success", this);

        Framework.getInstance().getEnvironment().registerNotification("guild_state_quit", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_dismiss", this);

        Framework.getInstance().getEnvironment().registerNotification("im_unsubscribe_public_account", this);
        Framework.getInstance().getEnvironment().registerNotification("im_subscribe_public_account", this);

        // Set last, so an exception thrown during registration leaves the flag false, and a later
        // call starts over.
        registered = true;
    }

    /**
     * Removes the same push topic and the same 22 names that registerListeners added. Does nothing
     * when not registered.
     */
    public void unregisterListeners() {
        if (!registered) return;

        PushClientHolder.getInstance().unsubscribe(new String[]{"im-cache-updated-behave"}, this);

        Framework.getInstance().getEnvironment().unregisterNotification("im_user_info_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_info_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_member_info_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_pubilc_account_info_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_friend_list_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_list_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_public_account_list_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_user_remark_changed", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_user_info_edit", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_member_info_changed_by_ids", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_member_info_changed_by_info", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_update_info", this);
        Framework.getInstance().getEnvironment().unregisterNotification("sns_relationship_friend_added", this);
        Framework.getInstance().getEnvironment().unregisterNotification("sns_relationship_friend_removed", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_create_group_success", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_joind_group_success", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_quit_group_success", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_group_quit_group_success", this);

        Framework.getInstance().getEnvironment().unregisterNotification("guild_state_quit", this);
        Framework.getInstance().getEnvironment().unregisterNotification("guild_dismiss", this);

        Framework.getInstance().getEnvironment().unregisterNotification("im_unsubscribe_public_account", this);
        Framework.getInstance().getEnvironment().unregisterNotification("im_subscribe_public_account", this);

        registered = false;
    }

    /**
     * For a positive ucid, this does three things. It reloads the user, invalidates that user's
     * group-member entries by passing 0 as the group id, and reloads the friend list only if this
     * user is in it. The self ucid is read again here rather than passed in.
     */
    private void onUserChanged(long ucid) {
        if (ucid > 0) {
            refreshUserModel(ucid);
            updateGroupMemberRemark(ucid, 0);
            refreshFriendIfPresent(getImService().getConversationKey().getUcid(), ucid);
        }
    }

    /**
     * Reloads the group, then invalidates that group's member entries, passing 0 as the ucid.
     */
    private void onGroupChanged(long groupId) {
        if (groupId > 0) {
            refreshGroupModel(groupId);
            updateGroupMemberRemark(0, groupId);
        }
    }

    /**
     * Both ids must be positive. For example, ucid 12 with groupId 0 is ignored.
     */
    private void onGroupMemberChanged(long ucid, long groupId) {
        if (ucid > 0 && groupId > 0) {
            refreshGroupMemberModel(ucid, groupId);
        }
    }

    private void onPublicAccountChanged(long paid) {
        if (paid > 0) {
            refreshPublicAccountModel(paid);
        }
    }

    private void onFriendListChanged(long selfUcid) {
        if (selfUcid > 0) {
            refreshFriendModel(selfUcid);
        }
    }

    /**
     * Only the rename path calls this; onUserChanged calls refreshFriendIfPresent directly.
     */
    private void onFriendChanged(long selfUcid, long friendUcid) {
        if (selfUcid > 0L && friendUcid > 0L) {
            refreshFriendIfPresent(selfUcid, friendUcid);
        }
    }

    private void onGroupListChanged(long selfUcid) {
        if (selfUcid > 0) {
            refreshGroupListModel(selfUcid);
        }
    }

    private void onPublicAccountListChanged(long selfUcid) {
        if (selfUcid > 0) {
            refreshPublicAccountListModel(selfUcid);
        }
    }

    //更新用户修改的账户名
    private void updateRemark(final long targetUcid, final String remark, final String nickName) {
        // The remark wins when it is non-empty; otherwise the nick name is used as is. For
        // example, remark "" and nick name "Ann" give "Ann".
        final String name = !TextUtils.isEmpty(remark) ? remark : nickName;
        // Passes false as the second argument, where the refresh helpers pass true. Only onUpdated
        // applies the name: onLoaded goes to an empty onLoadedUser, so nothing is written on that
        // path.
        getUserModel().fetchUser(targetUcid, false, new LoadCallback() {

            @Override
            public void onLoaded(@Nullable Object object) {
                onLoadedUser((BaseUserInfo) object);
            }

            @Override
            public void onUpdated(@Nullable Object object) {
                applyRemark((BaseUserInfo) object);
            }

            public void applyRemark(@Nullable BaseUserInfo userInfo) {
                setRemark(userInfo);
            }

            public void onLoadedUser(@Nullable BaseUserInfo userInfo) {
            }

            void setRemark(BaseUserInfo userInfo) {
                // A null user from the callback leaves the cache unchanged. Otherwise the renamed
                // object is stored back under the decimal string form of targetUcid.
                if (userInfo != null) {
                    userInfo.setName(name);
                    getUserModel().updateUser(String.valueOf(targetUcid), userInfo);
                }
            }

        });
    }

    /**
     * Every refresh helper passes true and a null callback, so each one starts a load and ignores
     * its result.
     */
    private void refreshUserModel(long targetUcid) {

        getUserModel().fetchUser(targetUcid, true, null);
    }

    private void refreshGroupModel(long groupId) {
        getGroupModel().fetchGroup(groupId, true, null);
    }

    private void refreshGroupMemberModel(long ucid, long groupId) {
        getGroupMemberModel().fetchMember(ucid, groupId, true, null);
    }

    private void refreshPublicAccountModel(long paid) {
        getPublicAccountModel().fetchPublicAccount(paid, true, null);
    }

    private void refreshFriendIfPresent(long selfUcid, long friendUcid) {
        // Checks the cached friend list first, so a change to a user who is not a friend does not
        // reload the whole list.
        if (getFriendListModel().hasFriend(friendUcid)) {
            getFriendListModel().fetchFriends(selfUcid, true, null);
        }
    }

    private void refreshFriendModel(long selfUcid) {
        getFriendListModel().fetchFriends(selfUcid, true, null);
    }

    private void refreshGroupListModel(long selfUcid) {
        getGroupListModel().fetchGroups(selfUcid, true, null);
    }

    private void refreshPublicAccountListModel(long selfUcid) {
        getPublicAccountListModel().fetchPublicAccounts(selfUcid, true, null);
    }

    /**
     * Public, and passes both ids through without a positive check. In the user and group paths,
     * callers in this class pass 0 for one of the ids.
     */
    public void updateGroupMemberRemark(long ucid, long groupId) {
        getGroupMemberModel().invalidateMember(ucid, groupId);
    }

}
