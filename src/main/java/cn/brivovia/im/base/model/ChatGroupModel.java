/*
 * Keeps basic group records in a memory cache backed by a local database and refreshes them with a
 * framework message. Entries are keyed by the group id as a string. fetchGroup passes a
 * GroupInfoLoader to the inherited requestModel. updateGroupInfo stamps and caches a record at
 * once, saves it on TaskRunner and then notifies observers. The 12-hour validator judges cached
 * records by their modifyTime.
 */
package cn.brivovia.im.base.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.model.db.groupmember.ChatGroupDao;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 功能：群的模型类，用来处理与群相关数据的存取，包括本地缓存和远程请求数据。
 * 缓存项12小时过期。
 */
public class ChatGroupModel extends ChatCacheModel {

    @Override
    protected String getTag() {
        return "ChatGroupModel";
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    protected ChatGroupModel(ImManager context) {
        super(context);
    }

    @Override
    public void persistData(String key, Object data) {
        // data must be a BaseGroupInfo; any other type fails the cast.
        updateGroupInfo(key, (BaseGroupInfo) data);
    }


    /********************************************/
    /********* 对缓存模型的数据观察者定义接口 *********/
    /********************************************/

    public void loadGroup(long groupId, ResultCallback2<BaseGroupInfo> callback) {
        // The key is String.valueOf(groupId), the same key buildKey produces and that updates
        // notify under.
        super.addObserver(String.valueOf(groupId), callback);
    }

    public void reloadGroup(long groupId, ResultCallback2<BaseGroupInfo> callback) {
        // Only unregisters the callback; no load is started.
        super.removeObserver(String.valueOf(groupId), callback);
    }


    /***********************************/
    /********* 对外提供的接口实现 *********/
    /***********************************/

    @NonNull
    public String buildKey(long groupId) {
        return String.valueOf(groupId);
    }

    public void fetchGroup(long groupId, boolean clearCache, @Nullable LoadCallback<BaseGroupInfo> callback) {
        // The shared validator is filled with the group expiry only if no validator was set
        // before.
        if (validator == null) {
            validator = groupCacheExpiry;
        }
        requestModel(new GroupInfoLoader(groupId), clearCache, callback);
    }

    public void updateGroupInfo(final String key, final BaseGroupInfo info) {
        if (info == null) {
            return;
        }
        log("updateGroupModel > start");

        // Stamping here restarts the 12-hour expiry from this update, before the record is cached.
        info.modifyTime = System.currentTimeMillis();
        memCache.put(key, info);

        // The cache is updated at once, while the database write and the notification run later on
        // TaskRunner.
        TaskRunner.postDelayed(10, new Runnable() {
            @Override
            public void run() {
                // With no DAO the pair stays (false, false) and observers are not told. Otherwise
                // the second flag returned by save decides.
                Pair<Boolean, Boolean> upsertResult = new Pair<>(false, false);
                ChatGroupDao dao = imContext.getChatDatabase().getDao(ChatGroupDao.class);
                if (dao != null) {
                    upsertResult = dao.save(info);
                }
                log("updateGroupModel > sqlite exec status: ", upsertResult.first);
                // 通知上层数据更新
                if (upsertResult != null && upsertResult.second) {
                    log("updateGroupModel > notifyUpdateObserver");
                    notifyObservers(key, info);
                }
            }
        });
    }

    class GroupInfoLoader extends DataSource {

        final long groupId;

        GroupInfoLoader(long groupId) {
            this.groupId = groupId;
        }

        @Override
        protected boolean isLocalOnly() {
            // Zero or negative ids mark the load as local-only.
            return groupId <= 0;
        }

        @Override
        protected String getKey() {
            return buildKey(groupId);
        }

        @Override
        protected Object loadFromModel() {
            return loadLocalGroup();
        }

        protected BaseGroupInfo loadLocalGroup() {
            // Returns null when the DAO is missing or holds no row for the id.
            ChatGroupDao dao = imContext.getChatDatabase().getDao(ChatGroupDao.class);
            BaseGroupInfo groupInfo = null;
            if (dao != null) {
                // 读本地
                groupInfo = dao.queryByGroupId(groupId);
            }

            return groupInfo;
        }

        @Override
        protected void fetch(final boolean clearCache, @NonNull final FetchCallback callback) {

            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putBoolean("clear_cache", clearCache);

            // clearCache travels in the message Bundle, so the handler of this message decides how
            // to use it.
            Framework.getInstance().getEnvironment().sendMessageForResult("im_group_request_get_simple_group_info", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle resultData) {
                    BaseGroupInfo groupInfo = null;
                    if (resultData != null) {
                        groupInfo = resultData.getParcelable("baseGroupInfo");

                        // Fetched records are stamped with their arrival time, so the expiry
                        // counts from the fetch. A null reply or one without baseGroupInfo passes
                        // null to the callback.
                        if (groupInfo != null) {
                            groupInfo.modifyTime = System.currentTimeMillis();
                        }
                    } else {
                        log("fetchGroupInfo # fail !!! --> GroupController return null bundle");
                    }
                    callback.onResult(groupInfo);
                }
            });
        }

    }

    /**
     * A group expires once 43,200,000 ms, that is 12 hours, have passed since modifyTime. For
     * example, a group stamped 13 hours ago is 46,800,000 ms old and expires. A null group never
     * expires.
     */
    private CacheValidator<BaseGroupInfo> groupCacheExpiry = new EqualsComparator<BaseGroupInfo>() {
        @Override
        public boolean isExpired(BaseGroupInfo imGroup) {
            if (imGroup == null) {
                return false;
            }
            try {
                // 12小时过期
                return System.currentTimeMillis() - imGroup.modifyTime >= 43200000L;
            } catch (Exception e) {
                // do nothing
            }
            return false;
        }
    };

}
