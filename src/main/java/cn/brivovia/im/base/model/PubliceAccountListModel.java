/*
 * Keeps each user's subscribed public account list in memory and as JSON in CacheManager, under
 * the key "PubliceAccountListModel-<userId>". fetchPublicAccounts installs, if none is set, a
 * validator that treats data as expired once CacheManager drops the signed-in user's entry, then
 * passes a PublicAccountListLoader to the inherited requestModel. The loader parses stored JSON
 * locally, or for positive IDs sends a framework message whose reply carries a parcelable list.
 * savePublicAccountList writes memory at once, then about 10 ms later stores the JSON with an
 * optional expiry and notifies observers of that key. getPublicAccountList, findPublicAccount and
 * hasPublicAccount are synchronous lookups from memory with a JSON fallback.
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
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.im.biz.publicaccount.request.LoadPublicAccountListRequestTask;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class PubliceAccountListModel extends ChatCacheModel<List<PublicAccountListInfo>> {

    /**
     * Seconds added to the current Unix time when storing; zero or below stores with -1.
     */
    private long expireTime = 0;
    private CacheValidator<List<PublicAccountListInfo>> memoryCache = new ListComparator<List<PublicAccountListInfo>>() {
        @Override
        public boolean isExpired(List<PublicAccountListInfo> cacheList) {
            // Always uses the signed-in user's key, regardless of the list being checked; a
            // missing CacheManager entry reports expiry.
            String cacheKey = buildCacheKey(imContext.getConversationKey().getUserId());
            return CacheManager.getInstance().getEntry(cacheKey) == null;
        }
    };

    @Override
    protected void persistData(String key, Object data) {
        // Unchecked cast: a non-List value throws ClassCastException here.
        this.savePublicAccountList(key, (List<PublicAccountListInfo>) data);
    }

    @Override
    protected int getCacheSize() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "PubliceAccountListModel";
    }

    protected PubliceAccountListModel(ImManager imContext) {
        super(imContext);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Registers the callback under the user's key; savePublicAccountList notifies it after the
     * write.
     */
    public void loadPublicAccounts(long userId, ResultCallback2<List<PublicAccountListInfo>> resultCallback) {
        super.addObserver(buildCacheKey(userId), resultCallback);
    }

    /**
     * Removes a callback added by loadPublicAccounts for the same user.
     */
    public void refreshPublicAccounts(long userId, ResultCallback2<List<PublicAccountListInfo>> resultCallback) {
        super.removeObserver(buildCacheKey(userId), resultCallback);
    }

    /**
     * 加载当前用户的公众号列表
     */
    public void loadCurrentPublicAccounts(boolean forceFetch, @Nullable LoadCallback<List<PublicAccountListInfo>> loadCallback) {
        // Delegates with the signed-in user's ID from the conversation key.
        this.fetchPublicAccounts(imContext.getConversationKey().getUserId(), forceFetch, loadCallback);
    }

    /**
     * 拉取订阅号列表
     */
    public void fetchPublicAccounts(long userId, boolean forceFetch, @Nullable LoadCallback<List<PublicAccountListInfo>> loadCallback) {
        // Leaves any validator already set untouched.
        if (null == this.validator) {
            this.validator = memoryCache;
        }

        PublicAccountListLoader paListLoader = new PublicAccountListLoader(userId);
        requestModel(paListLoader, forceFetch, loadCallback);
    }

    /**
     * 获取订阅号列表，内存 --> 本地缓存
     */
    public List<PublicAccountListInfo> getPublicAccountList(long userId) {
        String cacheKey = buildCacheKey(userId);

        // Falls back to parsing the CacheManager JSON on a memory miss. The parsed list is not
        // cached back, and null comes back when nothing is stored.
        List<PublicAccountListInfo> cacheList = memCache.get(cacheKey);
        if (null == cacheList) {
            String cacheStr = CacheManager.getInstance().getValue(cacheKey);
            if (!TextUtils.isEmpty(cacheStr)) {
                cacheList = JSON.parseArray(cacheStr, PublicAccountListInfo.class);
            }
        }
        return cacheList;
    }

    /**
     * 从缓存中查找某个订阅号
     *
     * @param paId 订阅号ID
     * @return 如果有，返回该订阅号对象，如果没有返回null
     */
    public PublicAccountListInfo findPublicAccount(long userId, long paId) {
        PublicAccountListInfo paListInfo = null;
        List<PublicAccountListInfo> cacheList = getPublicAccountList(userId);
        if (null != cacheList) {

            // Linear scan by paId that stops at the first match.
            for (PublicAccountListInfo item : cacheList) {
                if (item.paId == paId) {
                    paListInfo = item;
                    break;
                }
            }
        }
        return paListInfo;
    }

    public boolean hasPublicAccount(long paId) {
        // Only the signed-in user's list is searched.
        PublicAccountListInfo paListInfo = findPublicAccount(imContext.getConversationKey().getUserId(), paId);
        return null != paListInfo ? true : false;
    }

    protected void savePublicAccountList(final String cacheKey, final List<PublicAccountListInfo> paListInfoList) {
        if (null == paListInfoList) {
            return;
        }

        // Written to memory first so synchronous readers see the list before persistence finishes.
        memCache.put(cacheKey, paListInfoList);

        TaskRunner.postDelayed(10L, new Runnable() {
            @Override
            public void run() {
                int expireSeconds = -1;
                if (expireTime > 0)
                    expireSeconds = (int) (expireTime + System.currentTimeMillis() / 1000);
                CacheManager.getInstance().putCached(cacheKey, JSON.toJSONString(paListInfoList), expireSeconds, true);

                // Notifies observers after each write; no success result is checked.
                notifyObservers(cacheKey, paListInfoList);
            }
        });
    }

    @NonNull
    public String buildCacheKey(long userId) {
        // For example, user 9 maps to "PubliceAccountListModel-9". The tag prefix keeps this
        // model's entries distinct in CacheManager.
        return getTag() + "-" + String.valueOf(userId);
    }

    class PublicAccountListLoader extends DataSource {
        final long userId;

        PublicAccountListLoader(long userId) {
            this.userId = userId;
        }

        @Override
        protected boolean isLocalOnly() {
            // IDs of zero or below skip the remote request.
            return userId <= 0; // 检测是否为有效ID，如果无效，则只加载本地数据
        }

        @Override
        protected String getKey() {
            return buildCacheKey(userId);
        }

        @Override
        protected Object loadFromModel() {
            return readLocalPublicAccounts();
        }

        protected List<PublicAccountListInfo> readLocalPublicAccounts() {
            // getKey matches buildCacheKey, so this reads the JSON stored by
            // savePublicAccountList.
            String cacheStr = CacheManager.getInstance().getValue(getKey());
            if (!TextUtils.isEmpty(cacheStr)) {
                return JSON.parseArray(cacheStr, PublicAccountListInfo.class);
            }
            return null;
        }

        @Override
        protected void fetch(boolean enableCache, final DataSource.FetchCallback fetchCallback) {
            Bundle param = new Bundle();
            // Sends only the enableCache flag under the request task's key; no user ID is passed.
            param.putBoolean(LoadPublicAccountListRequestTask.PARAM_IS_NEED_FORCE_REQUEST, enableCache);

            Framework.getInstance().getEnvironment().sendMessageForResult("im_get_public_account_list", param, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (null != bundle) {
                        // A bundle without "key_bundle_result" gives null, handled like a null
                        // bundle.
                        ArrayList<PublicAccountListInfo> paListInfoList = bundle.getParcelableArrayList(
                                "key_bundle_result");
                        fetchCallback.onResult(paListInfoList);
                    }else {
                        fetchCallback.onResult(null);
                    }
                }
            });
        }
    }

}
