/*
 * Keeps group member records in a memory cache backed by a local database and fills gaps from
 * remote requests. Entries are keyed by ucid and group id joined with a hyphen. fetchMember hands
 * a MemberInfoLoader to the inherited requestModel. The loader either reads the local row merged
 * with the user's profile, or loads the group through ChatGroupModel to choose between two
 * framework messages. updateMemberInfo caches at once, drops related entries, saves on TaskRunner
 * and then notifies observers. invalidateMember clears entries and marks ids so the next fetch
 * skips the cache.
 */
package cn.brivovia.im.base.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.model.db.DaoFactory;
import cn.brivovia.im.base.model.db.groupmember.GroupMemberDao;
import cn.brivovia.im.base.model.db.groupmember.GroupMemberZoneDao;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能：群成员的模型类，用来管理与群成员相关数据的存取，包括本地缓存和远程请求数据。
 * 缓存项12小时过期。
 */

public class ChatGroupMemberModel extends ChatCacheModel {

    /**
     * Group and user ids marked stale by invalidateMember. fetchMember removes an id on its next
     * use and forces the cache clear for that one call.
     */
    private Set<Long> groupKeys = new HashSet<>(12);
    private Set<Long> userKeys = new HashSet<>(12);

    @Override
    protected String getTag() {
        return "ChatGroupMemberModel";
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    protected ChatGroupMemberModel(ImManager context) {
        super(context);
    }

    @Override
    public void persistData(String key, Object data) {
        // data must be a GroupMemberInfo; any other type fails the cast.
        updateMemberInfo(key, (GroupMemberInfo) data);
    }


    /********************************************/
    /********* 对缓存模型的数据观察者定义接口 *********/
    /********************************************/

    public void loadMember(long ucid, long groupId, ResultCallback2<GroupMemberInfo> callback) {
        // Registers the callback under the same key string that updateMemberInfo passes to
        // notifyObservers for this member.
        super.addObserver(buildKey(ucid, groupId), callback);
    }

    public void reloadMember(long ucid, long groupId, ResultCallback2<GroupMemberInfo> callback) {
        // Only unregisters the callback from this member's key; no load is started.
        super.removeObserver(buildKey(ucid, groupId), callback);
    }


    /***********************************/
    /********* 对外提供的接口实现 *********/
    /***********************************/

    @NonNull
    private String buildKey(long ucid, long groupId) {
        // For example, ucid 1001 in group 42 gives the key "1001-42".
        return ucid + "-" + groupId;
    }

    /**
     * 刷新群成员数据，之前被置为失效的群或用户会强制清除缓存。
     */
    public void fetchMember(long ucid, long groupId, boolean clearCache, @Nullable LoadCallback<GroupMemberInfo> callback) {

        // Only one mark is consumed per call. If the group is marked, a mark on the user stays for
        // a later fetch.
        if (groupKeys.contains(groupId)) {
            groupKeys.remove(groupId);
            clearCache = true;
        } else if (userKeys.contains(ucid)) {
            userKeys.remove(ucid);
            clearCache = true;
        }
        // The shared validator field is filled with the 12-hour member expiry only when nothing
        // has set it before.
        if (validator == null) {
            validator = memberCacheExpiry;
        }
        requestModel(new MemberInfoLoader(ucid, groupId), clearCache, callback);
    }

    public void updateMemberInfo(final String key, final GroupMemberInfo info) {
        if (info == null) {
            return;
        }
        log("updateModelInfo > start");
        // Stamping the time here restarts the 12-hour expiry count from this update.
        info.modifyTime = String.valueOf(System.currentTimeMillis());
        //更新缓存
        memCache.put(key, info);
        // 清空其他关联的缓存项
        clearCacheEntries(String.valueOf(info.ucid), key);
        //更新数据库
        TaskRunner.postDelayed(10, new Runnable() {
            @Override
            public void run() {
                DaoFactory imDAO = imContext.getChatDatabase();
                // The pair starts as (false, false), so with no member DAO nothing is notified.
                // first is logged as the write status, and second decides whether observers are
                // told.
                Pair<Boolean, Boolean> execResult = new Pair<>(false, false);
                GroupMemberDao dao = imDAO.getDao(GroupMemberDao.class);
                if (dao != null) {
                    execResult = dao.upsert(info);
                }
                // Zone details are saved through their own DAO, and their result does not affect
                // the notification.
                GroupMemberZoneInfo zoneInfo = info.zoneInfo;
                if (zoneInfo != null) {
                    GroupMemberZoneDao zoneDao = imDAO.getDao(GroupMemberZoneDao.class);
                    if (zoneDao != null) {
                        zoneDao.upsert(zoneInfo);
                    }
                }
                log("updateModelInfo > sqlite exec status: %s", execResult.first);
                // 通知上层数据更新
                if (execResult != null && execResult.second) {
                    log("updateModelInfo > notifyUpdateObserver");
                    notifyObservers(key, info);
                }
            }
        });
    }

    /**
     * Removes every cached key that contains the given text as a substring, except the one equal
     * to key. Matching is plain substring, so text "5" also removes "15-20" and "3-25".
     */
    protected void clearCacheEntries(String contain, String key) {
        // Entries are removed while walking a snapshot of the keys, so removal does not disturb the
        // walk.
        for (String memKey : (java.util.Set<String>) memCache.snapshot().keySet()) {
            if ((key != null && memKey.equals(key))) {
                continue;
            }
            if (memKey.contains(contain)) {
                memCache.remove(memKey);
            }
        }
    }


    public void invalidateMember(long ucid, long groupId) {
        // With a group id, a positive ucid narrows the clear to that one member key; otherwise
        // every key containing the group id is cleared. With only a ucid, every key containing it
        // is cleared. If both ids are zero or below, nothing happens.
        if (groupId > 0) {
            if (ucid > 0) {
                clearCacheEntries(buildKey(ucid, groupId), null);
            } else {
                clearCacheEntries(String.valueOf(groupId), null);
            }
            groupKeys.add(groupId);
        } else if (ucid > 0) {
            clearCacheEntries(String.valueOf(ucid), null);
            userKeys.add(ucid);
        }
    }

    /**
     * Supplies one member's data to requestModel: the key, the local read and the remote fetch.
     */
    class MemberInfoLoader extends DataSource {

        final long ucid;
        final long groupId;

        MemberInfoLoader(long ucid, long groupId) {
            this.ucid = ucid;
            this.groupId = groupId;
        }

        @Override
        protected boolean isLocalOnly() {
            // A non-positive ucid or group id marks the load as local-only.
            return ucid <= 0 || groupId <= 0;
        }

        @Override
        protected String getKey() {
            return buildKey(ucid, groupId);
        }

        @Override
        protected Object loadFromModel() {
            return loadLocalMember();
        }

        protected GroupMemberInfo loadLocalMember() {
            DaoFactory imDao = imContext.getChatDatabase();
            GroupMemberDao dao = imDao.getDao(GroupMemberDao.class);

            GroupMemberInfo info = null;

            if (dao != null) {
                // 读本地
                info = dao.findMember(ucid, groupId);
            }

            // A member row counts only together with the user's profile. Name, logo, gender, age
            // and the mb fields are copied from ChatUserModel. Without that profile the row is
            // discarded and null is returned.
            if (info != null) {
                ChatUserModel userModel = imContext.getMessageModel().getDao(ChatUserModel.class);
                BaseUserInfo userInfo = null;
                if (userModel != null) {
                    userInfo = userModel.getUserInfo(ucid);
                }
                if (userInfo != null) {
                    info.userName = userInfo.name;
                    info.logoUrl = userInfo.logoUrl;
                    info.gender = userInfo.gender;
                    info.age = userInfo.age;
                    info.mbStatus = userInfo.mbStatus;
                    info.mbGrade = userInfo.mbGrade;


                    // The zone details are read only after a user profile was found.
                    GroupMemberZoneDao zoenDao = imContext.getMessageModel().getDao(GroupMemberZoneDao.class);
                    if (zoenDao != null) {
                        info.zoneInfo = zoenDao.findMember(ucid, groupId);
                    }

                } else {
                    info = null;
                }
            }
            return info;
        }

        @Override
        protected void fetch(final boolean clearCache, @NonNull final FetchCallback callback) {

            // The group must be known first, because its isDisplayedRoleInfo flag chooses which
            // message serves the member. With no group model or no group, the callback gets null.
            ChatGroupModel groupModel = imContext.getMessageModel().getDao(ChatGroupModel.class);
            if (groupModel != null) {

                LoadCallback<BaseGroupInfo> observer = new LoadCallback<BaseGroupInfo>() {
                    @Override
                    public void onLoaded(final BaseGroupInfo imGroup) {
                        onGroupLoaded(imGroup);
                    }

                    @Override
                    public void onUpdated(final BaseGroupInfo imGroup) {
                        onGroupUpdated(imGroup);
                    }

                    public void onGroupLoaded(BaseGroupInfo group) {
                        if (group != null) {
                            if (group.isDisplayedRoleInfo) {
                                // This branch passes the loaded group's id, while the other branch
                                // uses the loader's own groupId.
                                fetchOfficialMember(ucid, group.groupId, clearCache, callback);
                            } else {
                                fetchRemoteMember(ucid, group.groupType, groupId, clearCache, callback);
                            }
                        } else {
                            log("fetchRemoteModelInfo # fail !!! --> can not load group from GroupModel");
                            callback.onResult(null);
                        }
                    }

                    public void onGroupUpdated(BaseGroupInfo group) {

                    }
                };

                // clearCache is not passed on here, so the group itself may come from cache even
                // when the member reload clears it.
                groupModel.fetchGroup(groupId, false, observer);
            } else {
                callback.onResult(null);
            }
        }

        /**
         * 从云端拉取群成员数据
         */
        private void fetchRemoteMember(long ucid, int groupType, long groupId, boolean clearCache, @NonNull final FetchCallback<GroupMemberInfo> callback) {

            Bundle bundle = new Bundle();
            bundle.putLong("ucid", ucid);
            bundle.putInt("group_type", groupType);
            bundle.putLong("group_id", groupId);
            bundle.putBoolean("clear_cache", clearCache);

            // A null result Bundle, or one without groupMemberInfo, passes null to the callback.
            Framework.getInstance().getEnvironment().sendMessageForResult("im_group_request_get_group_member_info", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle != null) {
                        GroupMemberInfo memberInfo = bundle.getParcelable("groupMemberInfo");

                        callback.onResult(memberInfo);
                    } else {
                        NgLog.debug("fetchRemoteModelInfo # fail !!! --> GroupController return null bundle");
                        callback.onResult(null);
                    }

                }
            });
        }

        private void fetchOfficialMember(long ucid, long groupId, boolean clearCache, @NonNull final FetchCallback<GroupMemberInfo> callback) {

            Bundle bundle = new Bundle();
            bundle.putLong("ucid", ucid);
            bundle.putLong("group_id", groupId);
            bundle.putBoolean("clear_cache", clearCache);

            Framework.getInstance().getEnvironment().sendMessageForResult("im_offical_group_get_member_info", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle != null) {
                        GroupMemberInfo memberInfo = bundle.getParcelable("groupMemberInfo");
                        callback.onResult(memberInfo);
                    } else {
                        NgLog.debug("fetchRemoteModelInfo # fail !!! --> GroupController return null bundle");
                        callback.onResult(null);
                    }

                }
            });
        }
    }

    /**
     * A record expires once 43,200,000 ms (12 hours) have passed since modifyTime. For example,
     * one stamped at 1,000,000 ms expires from 44,200,000 ms on. A null record, or a modifyTime
     * that is missing or not a number, counts as fresh because the parse error is caught.
     */
    private CacheValidator<GroupMemberInfo> memberCacheExpiry = new EqualsComparator<GroupMemberInfo>() {
        @Override
        public boolean isExpired(GroupMemberInfo groupMember) {
            if (groupMember == null) {
                return false;
            }
            try {
                // 12小时过期
                return System.currentTimeMillis() - Long.parseLong(groupMember.modifyTime) >= 43200000L;
            } catch (Exception e) {
                // do nothing
            }
            return false;
        }
    };

}
