/*
 * Keeps each user's friend list in memory and as a JSON string in CacheManager, under the key
 * "FriendListModel-<userId>". fetchFriends installs a validator that reports expiry when
 * CacheManager no longer holds an entry for the signed-in user's key, then passes a
 * FriendListLoader to the inherited requestModel. The loader parses the stored JSON locally, or
 * for positive IDs asks the framework for a parcelable list. saveFriendList fills memCache at
 * once; about 10 ms later it writes the JSON with an optional expiry and always notifies
 * observers. getFriendList, findFriend and hasFriend read synchronously from memory, then from the
 * stored JSON.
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
import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FriendListModel extends ChatCacheModel<List<FriendInfo>> {
    /**
     * An extra number of seconds added to the current Unix time when saving. Zero or below means
     * no expiry is passed.
     */
    private long expireTime = 0;
    private CacheValidator<List<FriendInfo>> memoryCache = new ListComparator<List<FriendInfo>>() {
        @Override
        public boolean isExpired(List<FriendInfo> cacheList) {
            // The key always comes from the signed-in user, whichever list is passed in, so a
            // missing CacheManager entry for that user marks the data expired.
            String cacheKey = buildCacheKey(imContext.getConversationKey().getUserId());
            return CacheManager.getInstance().getEntry(cacheKey) == null;
        }
    };

    @Override
    protected void persistData(String key, Object data) {
        // This is an unchecked cast: a non-List value throws here, and wrong element types surface
        // only when the list is used.
        this.saveFriendList(key, (List<FriendInfo>) data);
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "FriendListModel";
    }

    protected FriendListModel(ImManager imContext) {
        super(imContext);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void loadFriends(long userId, ResultCallback2<List<FriendInfo>> resultCallback) {
        super.addObserver(buildCacheKey(userId), resultCallback);
    }

    public void refreshFriends(long userId, ResultCallback2<List<FriendInfo>> resultCallback) {
        super.removeObserver(buildCacheKey(userId), resultCallback);
    }

    /**
     * 加载当前用户的好友列表
     */
    public void loadCurrentFriends(boolean forceFetch, @Nullable LoadCallback<List<FriendInfo>> loadCallback) {
        // Uses the conversation key's user ID, so this is fetchFriends for the signed-in user.
        this.fetchFriends(imContext.getConversationKey().getUserId(), forceFetch, loadCallback);
    }

    /**
     * 拉取好友列表
     */
    public void fetchFriends(long userId, boolean forceFetch, @Nullable LoadCallback<List<FriendInfo>> loadCallback) {
        if (null == this.validator) {
            this.validator = memoryCache;
        }

        FriendListLoader friendListLoader = new FriendListLoader(userId);
        requestModel(friendListLoader, forceFetch, loadCallback);
    }

    /**
     * 获取好友列表，内存 --> 本地缓存
     */
    public List<FriendInfo> getFriendList(long userId) {
        String cacheKey = buildCacheKey(userId);

        // If memory misses, the JSON stored in CacheManager is parsed. The parsed list is not put
        // back into memCache, and null is returned when both are empty.
        List<FriendInfo> cacheList = memCache.get(cacheKey);
        if (null == cacheList) {
            String cacheStr = CacheManager.getInstance().getValue(cacheKey);
            if (!TextUtils.isEmpty(cacheStr)) {
                cacheList = JSON.parseArray(cacheStr, FriendInfo.class);
            }
        }
        return cacheList;
    }

    /**
     * 从缓存中查找某个好友
     *
     * @param ucid 用户id
     * @return 如果有，返回该好友对象，如果没有返回null
     */
    public FriendInfo findFriend(long userId, long ucid) {
        FriendInfo friendInfo = null;
        List<FriendInfo> cacheList = getFriendList(userId);
        if (null != cacheList) {

            // Linear scan that returns the first entry whose ucid matches, or null.
            for (FriendInfo item : cacheList) {
                if (item.ucid == ucid) {
                    friendInfo = item;
                    break;
                }
            }
        }
        return friendInfo;
    }

    public boolean hasFriend(long ucid) {
        // Looks only in the signed-in user's list.
        FriendInfo groupInfo = findFriend(imContext.getConversationKey().getUserId(), ucid);
        return null != groupInfo ? true : false;
    }

    protected void saveFriendList(final String cacheKey, final List<FriendInfo> friendInfoList) {
        if (null == friendInfoList) {
            return;
        }

        // memCache is updated before the deferred write, so getFriendList sees the new list at
        // once.
        memCache.put(cacheKey, friendInfoList);

        TaskRunner.postDelayed(10L, new Runnable() {
            @Override
            public void run() {
                int expireSeconds = -1;
                if (expireTime > 0)
                    expireSeconds = (int) (expireTime + System.currentTimeMillis() / 1000);
                CacheManager.getInstance().putCached(cacheKey, JSON.toJSONString(friendInfoList), expireSeconds, true);

                // Observers are notified after every write; no success flag is checked.
                notifyObservers(cacheKey, friendInfoList);
            }
        });
    }

    @NonNull
    public String buildCacheKey(long userId) {
        // The tag prefix keeps these keys apart from other models sharing CacheManager; for
        // example, user 42 becomes "FriendListModel-42".
        return getTag() + "-" + String.valueOf(userId);
    }

    class FriendListLoader extends DataSource {
        final long userId;

        FriendListLoader(long userId) {
            this.userId = userId;
        }

        @Override
        protected boolean isLocalOnly() {
            return userId <= 0; // 检测是否为有效ID，如果无效，则只加载本地数据
        }

        @Override
        protected String getKey() {
            return buildCacheKey(userId);
        }

        @Override
        protected Object loadFromModel() {
            return readLocalFriends();
        }

        protected List<FriendInfo> readLocalFriends() {
            // getKey gives the same string as buildCacheKey, so this reads what saveFriendList
            // wrote.
            String cacheStr = CacheManager.getInstance().getValue(getKey());
            if (!TextUtils.isEmpty(cacheStr)) {
                return JSON.parseArray(cacheStr, FriendInfo.class);
            }
            return null;
        }

        @Override
        protected void fetch(boolean enableCache, final DataSource.FetchCallback fetchCallback) {
            Bundle param = new Bundle();
            param.putLong("ucid", userId);

            Framework.getInstance().getEnvironment().sendMessageForResult("im_friend_load_friend_list_data", param, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (null != bundle) {
                        // A missing "friendInfoList" entry gives null, the same result as a null
                        // bundle.
                        ArrayList<FriendInfo> friendInfoList = bundle.getParcelableArrayList("friendInfoList");
                        fetchCallback.onResult(friendInfoList);
                    } else {
                        fetchCallback.onResult(null);
                    }
                }
            });
        }
    }

}
