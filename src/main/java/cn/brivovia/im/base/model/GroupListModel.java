/*
 * Keeps each user's group list in memory and as JSON in CacheManager, under the key
 * "GroupListModel-<userId>". fetchGroups installs a validator tied to whether CacheManager still
 * has an entry for the signed-in user, then passes a GroupListLoader to the inherited
 * requestModel. The loader parses cached JSON locally, or for positive IDs requests the list
 * through a framework message. saveGroupList fills memCache right away, then on a task posted
 * about 10 ms later stores the JSON with an optional expiry and notifies observers. getGroupList,
 * findGroup and hasGroup serve synchronous lookups from memory, falling back to the stored JSON.
 */
package cn.brivovia.im.base.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.storage.cache.CacheManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class GroupListModel extends ChatCacheModel<List<GroupInfo>> {
    /**
     * Seconds added to the current Unix time for the stored entry's expiry; zero or below stores
     * with -1.
     */
    private long expireTime = 0;
    private CacheValidator<List<GroupInfo>> memoryCache = new ListComparator<List<GroupInfo>>() {
        @Override
        public boolean isExpired(List<GroupInfo> cacheList) {
            // Built from the signed-in user's ID, not from the list being checked; expiry means
            // the CacheManager entry for that key is gone.
            String cacheKey = buildCacheKey(imContext.getConversationKey().getUserId());
            return CacheManager.getInstance().getEntry(cacheKey) == null;
        }
    };

    @Override
    protected void persistData(String key, Object data) {
        // Unchecked cast: a non-List value throws, and wrong element types surface only later.
        this.saveGroupList(key, (List<GroupInfo>) data);
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "GroupListModel";
    }

    protected GroupListModel(ImManager imContext) {
        super(imContext);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Registers the callback under the user's key; saveGroupList notifies it after the cache
     * write.
     */
    public void loadGroups(long userId, ResultCallback2<List<GroupInfo>> resultCallback) {
        super.addObserver(buildCacheKey(userId), resultCallback);
    }

    public void refreshGroups(long userId, ResultCallback2<List<GroupInfo>> resultCallback) {
        super.removeObserver(buildCacheKey(userId), resultCallback);
    }

    /**
     * 加载当前用户的群组列表
     */
    public void loadCurrentGroups(boolean forceFetch, @Nullable LoadCallback<List<GroupInfo>> loadCallback) {
        // Uses the conversation key's user ID as the list owner.
        this.fetchGroups(imContext.getConversationKey().getUserId(), forceFetch, loadCallback);
    }

    /**
     * 拉取群组列表
     */
    public void fetchGroups(long userId, boolean forceFetch, @Nullable LoadCallback<List<GroupInfo>> loadCallback) {
        if (null == this.validator) {
            this.validator = memoryCache;
        }

        GroupListLoader groupListLoader = new GroupListLoader(userId);
        requestModel(groupListLoader, forceFetch, loadCallback);
    }

    /**
     * 获取群组列表，内存 --> 本地缓存
     */
    public List<GroupInfo> getGroupList(long userId) {
        String cacheKey = buildCacheKey(userId);

        // A memory miss falls back to parsing the CacheManager JSON without refilling memCache.
        // The result is null when neither source has data.
        List<GroupInfo> cacheList = memCache.get(cacheKey);
        if (null == cacheList) {
            String cacheStr = CacheManager.getInstance().getValue(cacheKey);
            if (!TextUtils.isEmpty(cacheStr)) {
                cacheList = JSON.parseArray(cacheStr, GroupInfo.class);
            }
        }
        return cacheList;
    }

    /**
     * 从缓存中查找某个群组
     *
     * @param groupId 群id
     * @return 如果有，返回该群对象，如果没有返回null
     */
    public GroupInfo findGroup(long userId, long groupId) {
        GroupInfo groupInfo = null;
        List<GroupInfo> cacheList = getGroupList(userId);
        if (null != cacheList) {

            // Returns the first group with a matching groupId, or null if none matches or no list
            // is cached.
            for (GroupInfo item : cacheList) {
                if (item.groupId == groupId) {
                    groupInfo = item;
                    break;
                }
            }
        }
        return groupInfo;
    }

    public boolean hasGroup(long groupId) {
        // Checks only the signed-in user's list.
        GroupInfo groupInfo = findGroup(imContext.getConversationKey().getUserId(), groupId);
        return null != groupInfo ? true : false;
    }

    protected void saveGroupList(final String cacheKey, final List<GroupInfo> groupInfoList) {
        if (null == groupInfoList) {
            return;
        }

        // The memory copy is visible immediately; the persistent copy follows on the posted task.
        memCache.put(cacheKey, groupInfoList);

        TaskRunner.postDelayed(10L, new Runnable() {
            @Override
            public void run() {
                int expireSeconds = -1;
                if (expireTime > 0)
                    expireSeconds = (int) (expireTime + System.currentTimeMillis() / 1000);
                String jsonStr = JSON.toJSONString(groupInfoList);
                CacheManager.getInstance().putCached(cacheKey, jsonStr, expireSeconds, true);

                // Fires on every write, with no success check.
                notifyObservers(cacheKey, groupInfoList);
            }
        });

    }

    @NonNull
    public String buildCacheKey(long userId) {
        // For example, user 7 maps to "GroupListModel-7". The prefix separates these keys from
        // other models' entries in CacheManager.
        return getTag() + "-" + String.valueOf(userId);
    }

    class GroupListLoader extends DataSource {
        final long userId;

        GroupListLoader(long userId) {
            this.userId = userId;
        }

        @Override
        protected boolean isLocalOnly() {
            // IDs of zero or below only read the stored JSON.
            return userId <= 0; // 检测是否为有效ID，如果无效，则只加载本地数据
        }

        @Override
        protected String getKey() {
            return buildCacheKey(userId);
        }

        @Override
        protected Object loadFromModel() {
            return readLocalGroups();
        }

        protected List<GroupInfo> readLocalGroups() {
            String cacheStr = CacheManager.getInstance().getValue(getKey());
            if (!TextUtils.isEmpty(cacheStr)) {
                return JSON.parseArray(cacheStr, GroupInfo.class);
            }
            return null;
        }

        @Override
        protected void fetch(boolean enableCache, final DataSource.FetchCallback fetchCallback) {
            Bundle param = new Bundle();
            // Only the enableCache flag is sent, under "force_fetch"; the request carries no user
            // ID, and the result is stored under this loader's key.
            param.putBoolean("force_fetch", enableCache);

            Framework.getInstance().getEnvironment().sendMessageForResult("im_group_request_load_group_list", param, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (null != bundle) {
                        // A bundle missing "group_list" gives null, handled the same as no bundle.
                        ArrayList<GroupInfo> groupInfoList = bundle.getParcelableArrayList("group_list");
                        fetchCallback.onResult(groupInfoList);
                    }else {
                        fetchCallback.onResult(null);
                    }
                }
            });
        }
    }

}
