/*
 * Caches basic user info keyed by the decimal user ID, both in memory and in ChatUserTable.
 * fetchUser installs a 12-hour validator that parses the string modifyTime, then passes a
 * UserLoader to the inherited requestModel. The loader reads the table, or for positive IDs sends
 * a framework message and returns the parcelable "base_info". getUserInfo is a synchronous read
 * that checks memory first, then the table. updateUser stamps the time, fills memCache, defers the
 * table save by about 10 ms, and notifies observers of the same key only when the save's second
 * flag is true.
 */
package cn.brivovia.im.base.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.model.db.groupmember.ChatUserTable;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

public class ChatUserModel extends ChatCacheModel<BaseUserInfo> {
    /**
     * modifyTime is a string of epoch milliseconds. If it is null or not a number, Long.parseLong
     * throws, the exception is caught, and the entry counts as not expired.
     */
    private CacheValidator<BaseUserInfo> memoryCache = new EqualsComparator<BaseUserInfo>() {
        @Override
        public boolean isExpired(BaseUserInfo cacheData) {
            if (null == cacheData) return false;
            try {
                long deltaTimeMillis = System.currentTimeMillis() - Long.parseLong(cacheData.modifyTime);
                return deltaTimeMillis >= TimeUnit.HOURS.toMillis(12);
            } catch (Exception ex) {
                // 时间解析失败时视为未过期
            }
            return false;
        }
    };

    /**
     * data must be a BaseUserInfo or the cast throws ClassCastException.
     */
    @Override
    public void persistData(String key, Object data) {
        this.updateUser(key, (BaseUserInfo) data);
    }

    @Override
    protected String getTag() {
        return "ChatUserModel";
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    protected ChatUserModel(ImManager imContext) {
        super(imContext);
    }

    /**
     * Adds the callback under the user's key; updateUser's background save triggers it.
     */
    public void loadUser(long userId, ResultCallback2<BaseUserInfo> resultCallback) {
        super.addObserver(buildCacheKey(userId), resultCallback);
    }

    public void refreshUser(long userId, ResultCallback2<BaseUserInfo> resultCallback) {
        super.removeObserver(buildCacheKey(userId), resultCallback);
    }

    @NonNull
    public String buildCacheKey(long userId) {
        return String.valueOf(userId);
    }

    /**
     * 获取用户，内存 --> 本地缓存
     */
    public BaseUserInfo getUserInfo(long userId) {
        // Same key format as buildCacheKey, so memCache lookups match what updateUser stored.
        String cacheKey = String.valueOf(userId);

        BaseUserInfo userInfo = memCache.get(cacheKey);
        if (null != userInfo) {
            return userInfo;
        }

        // 查询本地缓存
        ChatUserTable userTable = imContext.getChatDatabase().getTable(ChatUserTable.class);
        // A row read from the table is not put back into memCache, so every memory miss queries
        // the database again. Returns null when the table is unavailable.
        if (null != userTable) {
            userInfo = userTable.queryUserInfo(userId);
            return userInfo;
        }
        return null;
    }

    public void fetchUser(final long userId, boolean forceFetch, @Nullable LoadCallback<BaseUserInfo> loadCallback) {
        // Installs the 12-hour validator only once, keeping any validator set before.
        if (null == this.validator) {
            this.validator = memoryCache;
        }

        DataSource userLoader = new UserLoader(userId);
        requestModel(userLoader, forceFetch, loadCallback);
    }

    public void updateUser(String cacheKey, BaseUserInfo userInfo) {
        if (null == userInfo) {
            return;
        }
        log("updateGroupModel > start");
        // Stored as a decimal string so the validator can parse it back with Long.parseLong.
        userInfo.modifyTime = String.valueOf(System.currentTimeMillis());

        memCache.put(cacheKey, userInfo);

        TaskRunner.postDelayed(10L, new Runnable() {
            @Override
            public void run() {
                // The (false, false) default means no notification when the table is missing.
                Pair<Boolean, Boolean> sqlExecStatus = new Pair<>(false, false);
                ChatUserTable userTable = imContext.getChatDatabase().getTable(ChatUserTable.class);
                if (null != userTable) {
                    sqlExecStatus = userTable.saveUserInfo(userInfo);
                }
                log("updateGroupModel > sqlite exec status: %s", sqlExecStatus.first);
                if (null != sqlExecStatus && sqlExecStatus.second) {
                    log("updateGroupModel > notifyUpdateObserver");
                    notifyObservers(cacheKey, userInfo);
                }
            }
        });
    }

    class UserLoader extends DataSource {
        final long userId;

        UserLoader(long userId) {
            this.userId = userId;
        }

        @Override
        protected boolean isLocalOnly() {
            // IDs of zero or below never trigger a remote request; only the table is read.
            return userId <= 0;
        }

        @Override
        protected String getKey() {
            return buildCacheKey(userId);
        }

        @Override
        protected Object loadFromModel() {
            return queryLocalUser();
        }

        protected BaseUserInfo queryLocalUser() {
            ChatUserTable userTable = imContext.getChatDatabase().getTable(ChatUserTable.class);
            if (null != userTable) {
                return userTable.queryUserInfo(userId);
            }
            return null;
        }

        @Override
        protected void fetch(boolean enableCache, final DataSource.FetchCallback fetchCallback) {
            Bundle param = new Bundle();
            param.putLong("ucid", userId);
            // enableCache is passed through unchanged under the "clear_cache" key.
            param.putBoolean("clear_cache", enableCache);

            Framework.getInstance().getEnvironment().sendMessageForResult("im_friend_fetch_user_info", param, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {

                    if (null != bundle) {
                        // A bundle without "base_info" yields null, which is delivered like a
                        // failure.
                        BaseUserInfo userInfo = bundle.getParcelable("base_info");
                        fetchCallback.onResult(userInfo);
                    } else {
                        log("fetchRemoteModelInfo # fail !!! --> FriendController return null bundle");
                        fetchCallback.onResult(null);
                    }

                }
            });
        }
    }

}
