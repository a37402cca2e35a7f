/*
 * Routes group commands to two helpers that are created on first use. GroupNotificationManager
 * handles joining, approvals, bans, create, quit, unbinding, the recommend request and the unread
 * notification counters. GroupManager handles fetching group info, member lists, member details,
 * searches and recommended lists. onMessage passes the caller's listener to the helper, while
 * onSyncMessage returns counter values at once. onNotify reacts to two events: when installed
 * games are loaded it may request recommended groups, and on chat logout it resets the
 * notification manager and unregisters the listeners that im_group_init registered.
 */
package cn.brivovia.im.base.group;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RequestCommand;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.im.base.IMBaseController;
import cn.brivovia.im.base.group.model.GroupManager;
import cn.brivovia.im.base.group.model.GroupNotificationManager;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

/**
 * The three unread-count actions are served by both handlers; im_group_set_notification_bypass is
 * handled only in onSyncMessage.
 */
@RequestCommand(value = {
        "im_group_request_apply_join_group",
        "im_group_request_get_simple_group_info",
        "im_group_request_check_if_in_group",
        "im_group_request_load_group_list",
        "im_group_request_get_group_member_info",
        "im_group_request_apply_join_guild_or_army_group",
        "im_group_approve",
        "im_group_guild_ban_group_member",
        "im_group_ban_group_member",
        "im_get_recommend_group_list",
        "im_float_join_group",
        "im_search_group_by_group_id",
        "im_group_search",
        "im_group_unbind_game",
        "im_unbind_relative_game_group",
        "im_group_get_info",
        "im_group_unbind_game", "im_group_get_member_list",
        "im_group_get_guild_army_member_list", "get_unread_group_notification_count",
        "reset_unread_group_notification_count", "increase_unread_group_notification_count",
        "im_check_is_have_recommend_game_group",
        "im_group_request_load_recommend_game_group_list",
        "im_group_get_member_info",
        "im_group_notif_clear",
        "im_group_notif_remove_entrance", "im_group_get_member_level_names",
        "im_group_create",
        "im_group_quit", "im_group_member_remove", "im_group_check_qualification",
        "im_group_set_notification_bypass",
        "im_group_search_with_zone",
        "im_group_game_load_unactivated_member_list",
        "im_group_load_no_verify_group_list", "im_group_init", "im_offical_group_get_member_list",
        "im_offical_group_get_member_zone",
        "im_offical_group_get_member_info",
        "im_offical_group_open_display",
        "im_offical_group_cancel_display"})
@NotifyEvent(value = {"base_biz_installed_games_loaded", "im_chat_logout"})
public class GroupController extends IMBaseController implements NotificationListener {

    // Created by ensureGroupManager and kept across logout; onNotify resets it rather than
    // replacing it.
    private GroupNotificationManager groupManager = null;
    // Created by ensureMemberManager; it serves the read side (info, member lists, searches,
    // recommendations).
    private GroupManager memberManager = null;

    @Override
    public void onMessage(String action, Bundle bundle, IResultListener listener) {
        // Both helpers are ensured up front because the branches below use either one and never
        // check for null.
        ensureGroupManager();
        ensureMemberManager();
        // Set only by the unread-count branch, which forwards the result to the listener.
        Bundle data = null;
        if ("im_group_init".equals(action)) {
            // This registration pairs with the logout branch of onNotify, which calls reset and
            // unregisterBehaveListeners; a later im_group_init registers again on the same
            // instances.
            groupManager.register();
            memberManager.registerBehaveListeners();
        } else if ("im_group_request_apply_join_group".equals(action)) {
            long groupId = bundle.getLong("group_id");
            String apply = bundle.getString("reason");
            groupManager.requestJoinGroup(groupId, apply, listener);
        } else if ("im_group_request_get_simple_group_info".equals(action)) {
            long groupId = bundle.getLong("group_id");
            // A missing clear_cache reads as false, so cached data is used unless the caller asks
            // otherwise.
            boolean clearCache = bundle.getBoolean("clear_cache");
            memberManager.fetchGroupInfoWithListener(groupId, clearCache, listener);
        } else if ("im_group_request_check_if_in_group".equals(action)) {
            long groupId = bundle.getLong("group_id");
            // The uid comes from the logged-in account rather than from the bundle.
            memberManager.checkIfInGroup2(groupId, AccountFacade.getService().getCurrentUid(), listener);
        } else if ("im_group_request_load_group_list".equals(action)) {
            boolean force = bundle.getBoolean("force_fetch");
            memberManager.fetchGroupList(force, listener);
        } else if ("im_group_request_get_group_member_info".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long human = bundle.getLong("ucid");
            int role = bundle.getInt("group_type");
            boolean clear = bundle.getBoolean("clear_cache");
            memberManager.fetchGroupMemberInfoByType(groupId, role, human, clear, listener);
        } else if ("im_group_request_apply_join_guild_or_army_group".equals(action)) {
            long groupId = bundle.getLong("group_id");
            String apply = bundle.getString("reason");
            groupManager.applyJoinGuildGroup(groupId, apply, listener);
        } else if ("im_group_approve".equals(action)) {
            // The notification arrives as a Serializable under groupNotification; when that key is
            // absent, the value passed on is null.
            GroupNotification notice = (GroupNotification) bundle.getSerializable("groupNotification");
            groupManager.handleNotification(notice, listener);
        } else if ("im_group_guild_ban_group_member".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long human = bundle.getLong("ucid");
            long guildId = bundle.getLong("guildId");
            // The ban length is read in seconds; like the ids, a missing key reads as 0.
            long time = bundle.getLong("timeInSeconds");
            groupManager.banGuildMember(groupId, human, guildId, time, listener);
        } else if ("im_group_ban_group_member".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long human = bundle.getLong("ucid");
            long time = bundle.getLong("timeInSeconds");
            groupManager.banMember(groupId, human, time, listener);
        } else if ("im_group_member_info_cache_clear".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long human = bundle.getLong("ucid");
            int type = bundle.getInt("group_type");
            // No listener is passed here, so the caller receives no result for this action.
            memberManager.sendGroupMemberInfoRequest(groupId, human, type);
        } else if ("im_get_recommend_group_list".equals(action)) {
            // Only this branch and the next two guard against a null bundle; every other branch
            // reads the bundle directly.
            if (bundle != null) {
                int gameId = bundle.getInt("game_id");
                int remindType = bundle.getInt("bundle_im_recommend_type");
                boolean clear = bundle.getBoolean("clear_cache");
                memberManager.fetchRecommendGroups(gameId, remindType, clear, listener);
            }
        } else if ("im_float_join_group".equals(action)) {
            if (bundle != null) {
                int groupId = bundle.getInt("group_id");
                groupManager.joinGroupRequest(groupId, listener);
            }
        } else if ("im_search_group_by_group_id".equals(action)) {
            if (bundle != null) {
                long groupId = bundle.getLong("groupId");
                memberManager.searchGroupAccurately(groupId, listener);
            }
        } else if ("im_group_search".equals(action)) {
            int type = bundle.getInt("type");
            String keyword = bundle.getString("keyword");
            // When coordinates are absent, 99999.0 is passed for each; latitude is passed before
            // longitude.
            double longitude = bundle.getDouble("bundle_longitude", 99999.0);
            double latitude = bundle.getDouble("bundle_latitude", 99999.0);
            memberManager.searchGroupsByLocation(type, keyword, latitude, longitude, listener);
        } else if ("im_group_search_with_zone".equals(action)) {
            String keyword = bundle.getString("keyword");
            double longitude = bundle.getDouble("bundle_longitude", 99999.0);
            double latitude = bundle.getDouble("bundle_latitude", 99999.0);
            memberManager.searchGroupsWithZone(keyword, latitude, longitude, listener);
        } else if ("im_group_get_info".equals(action)) {
            long groupId = bundle.getLong("group_id");
            // Defaults when keys are missing: detail type 1, ucid 0, guildId 0.
            int detailType = bundle.getInt("type", 1);
            long humanId = bundle.getLong("ucid", 0);
            long guild_id = bundle.getLong("guildId", 0);
            memberManager.fetchGroupInfoByType(groupId, detailType, humanId, guild_id, listener);
        } else if ("im_group_unbind_game".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long gameId = bundle.getLong("game_id");
            groupManager.unbindGame(groupId, gameId, listener);
        } else if ("im_unbind_relative_game_group".equals(action)) {
            long gameId = bundle.getLong("groupId");
            groupManager.unbindRelativeGame(gameId, listener);
        } else if ("im_group_get_member_list".equals(action)) {
            long groupId = bundle.getLong("group_id");
            // Defaults: sort order 0 and a page of 500 members.
            int sort = bundle.getInt("sort_order", 0);
            int fetchCount = bundle.getInt("size", 500);
            memberManager.fetchGroupMembers(groupId, sort, fetchCount, listener);
        } else if ("im_group_get_guild_army_member_list".equals(action)) {
            long guildId = bundle.getLong("guildId");
            // The group_id key carries the army id for this action.
            long armyId = bundle.getLong("group_id");
            int sort = bundle.getInt("sort_order", 0);
            int fetchCount = bundle.getInt("size", 500);
            memberManager.fetchGroupMembersByType(guildId, armyId, sort, fetchCount, listener);
        } else if ("im_group_game_load_unactivated_member_list".equals(action)) {
            long groupId = bundle.getLong("group_id");
            memberManager.fetchUnActivatedMemberList(groupId, listener);
        } else if ("im_group_get_member_info".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long humanId = bundle.getLong("ucid");
            // This call takes the member id first and the group id second, the reverse of the
            // order used elsewhere.
            memberManager.fetchGroupMemberDetail(humanId, groupId, listener);
        } else if ("get_unread_group_notification_count".equals(action) || "reset_unread_group_notification_count".equals(action) || "increase_unread_group_notification_count".equals(action)) {
            // The async form reuses the sync handler. For the reset and increase actions, the
            // listener receives Bundle.EMPTY because those branches produce no data.
            data = onSyncMessage(action, bundle);
            if (listener != null) {
                listener.onResult(data);
            }
        } else if ("im_check_is_have_recommend_game_group".equals(action)) {
            groupManager.requestRecommendGroup();
        } else if ("im_group_request_load_recommend_game_group_list".equals(action)) {
            // The page index is read from the type key.
            int pageIndex = bundle.getInt("type");
            int gameId = bundle.getInt("game_id");
            boolean clearCache = bundle.getBoolean("clear_cache");
            memberManager.fetchRecommendGameGroupsFlagged(gameId, pageIndex, clearCache, listener);
        } else if ("im_group_notif_clear".equals(action)) {
            groupManager.clearNotificationList();
        } else if ("im_group_notif_remove_entrance".equals(action)) {
            groupManager.resetUnreadNotification();
        } else if ("im_group_get_member_level_names".equals(action)) {
            long groupId = bundle.getLong("group_id");
            memberManager.fetchGroupMemberLevelNames(groupId, listener);
        } else if ("im_group_create".equals(action)) {
            String name = bundle.getString("name");
            String logo = bundle.getString("logo_url");
            // Tags are taken from the game_id key as a string. The create call takes longitude
            // before latitude, the opposite of the search calls above.
            String tags = bundle.getString("game_id");
            String summary = bundle.getString("summary");
            double lat = bundle.getDouble("lat");
            double lng = bundle.getDouble("lng");
            groupManager.createGroup(name, logo, tags, summary, lng, lat, listener);
        } else if ("im_group_quit".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long ucid = bundle.getLong("ucid");
            groupManager.quitGroup(groupId, ucid, listener);
        } else if ("im_group_member_remove".equals(action)) {
            long groupId = bundle.getLong("group_id");
            long ucid = bundle.getLong("ucid");
            groupManager.removeMember(groupId, ucid, listener);
        } else if ("im_group_check_qualification".equals(action)) {
            groupManager.checkCreateQualification(listener);
        } else if ("im_group_load_no_verify_group_list".equals(action)) {
            long jid = bundle.getLong("group_id");
            memberManager.fetchNoVerifyGroups(jid, listener);
        } else if ("im_offical_group_get_member_list".equals(action)) {
            long jid = bundle.getLong("group_id");
            int sort = bundle.getInt("sort_order", 0);
            memberManager.fetchOfficalGroupMembers(jid, sort, listener);
        } else if ("im_offical_group_get_member_zone".equals(action)) {
            long ucid = bundle.getLong("ucid");
            long jid = bundle.getLong("group_id");
            memberManager.fetchOfficalGroupMemberZone(jid, ucid, listener);
        } else if ("im_offical_group_get_member_info".equals(action)) {
            long jid = bundle.getLong("group_id");
            long ucid = bundle.getLong("ucid");
            boolean clear = bundle.getBoolean("clear_cache");
            memberManager.requestOfficalGroupMemberInfo(jid, ucid, clear, listener);
        } else if ("im_offical_group_open_display".equals(action)) {
            long jid = bundle.getLong("group_id");
            memberManager.displayOfficalGame(jid, listener);
        } else if ("im_offical_group_cancel_display".equals(action)) {
            long jid = bundle.getLong("group_id");
            memberManager.cancelDisplayOfficalGame(jid, listener);
        }
    }

    @Override
    public Bundle onSyncMessage(String action, Bundle bundle) {
        ensureGroupManager();
        ensureMemberManager();
        Bundle data = null;
        if ("get_unread_group_notification_count".equals(action)) {
            // Returned under count. The reset and increase actions return nothing, so their caller
            // gets Bundle.EMPTY.
            int unreadCount = groupManager.getUnreadCount(getContext());
            data = new BundleBuilder().putInt("count", unreadCount).build();
        } else if ("reset_unread_group_notification_count".equals(action)) {
            groupManager.clearUnreadCount(getContext());
        } else if ("increase_unread_group_notification_count".equals(action)) {
            // A missing count reads as 0, so the counter is then increased by zero.
            int count = bundle.getInt("count");
            groupManager.addUnreadCount(getContext(), count);
        } else if ("im_group_set_notification_bypass".equals(action)) {
            // A missing bypass value reads as false.
            boolean bypass = bundle.getBoolean("bypass", false);
            groupManager.setBypassBroadcast(bypass);
        }
        // Callers never get null: unknown actions and actions without data both get Bundle.EMPTY.
        return data != null ? data : Bundle.EMPTY;
    }

    @Override
    public void onNotify(final Notification2 notify) {
        ensureGroupManager();
        ensureMemberManager();
        if ("base_biz_installed_games_loaded".equals(notify.id)) {
            // Offer the group guide once, only to a logged-in account
            SharedPreferences sp = ImPreferences.getAccountPreferences(getEnvironment().getApplicationContext());
            if (sp != null) {
                // The guide flag is only read here. The request goes out while the flag is false,
                // the account is logged in and the session id is non-empty.
                boolean isShow = sp.getBoolean("haveBeenShowGroupGuide", false);
                if (!isShow && AccountFacade.getService().isLogin()
                        && !TextUtils.isEmpty(AccountFacade.getService().getSessionId())) {
                    groupManager.requestRecommendGroup();
                }
            }
        } else if ("im_chat_logout".equals(notify.id)) {
            // The managers are kept, not recreated, so after logout the next im_group_init
            // registers listeners on the same instances.
            groupManager.reset();
            memberManager.unregisterBehaveListeners();
        }
    }

    // The second check inside the lock keeps two threads that both saw null from each creating a
    // manager.
    private void ensureGroupManager() {
        if (groupManager == null) {
            synchronized (this) {
                if (groupManager == null) {
                    groupManager = new GroupNotificationManager(getImManager());
                }
            }
        }
    }

    // Same lazy creation as ensureGroupManager, under the same monitor, for the read-side manager.
    private void ensureMemberManager() {
        if (memberManager == null) {
            synchronized (this) {
                if (memberManager == null) {
                    memberManager = new GroupManager(getImManager());
                }
            }
        }
    }
}
