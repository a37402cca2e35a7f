/*
 * Builds the ImDataCache for an ImManager and defines the expiry rules for its models. The
 * constructor creates the cache set and four validators. bindCaches then attaches the validators,
 * or fixed expiry times for the list models, and registers the listeners, so it must run before
 * the models see expiry checks. clear unregisters the listeners again. Each validator compares the
 * current time with the item's modifyTime in milliseconds.
 */
package cn.brivovia.im.base.model;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.biz.ImDataCache;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

/**
 * 缓存管理，统一管理各 Model 的缓存校验与过期时间
 *
 */
public class ModelCacheManager {
    /**
     * 12 hours is 43,200,000 ms. The 15-minute values, 900,000 ms, apply to the signed-in
     * account's own user and member records.
     */
    public final long userExpire = 12 * 60 * 60 * 1000;
    public final long selfUserExpire = 15 * 60 * 1000;
    public final long groupExpire = 12 * 60 * 60 * 1000;
    public final long memberExpire = 12 * 60 * 60 * 1000;
    public final long selfMemberExpire = 15 * 60 * 1000;
    public final long publicAccountExpire = 12 * 60 * 60 * 1000;
    public final long friendExpire = 12 * 60 * 60 * 1000;
    public final long groupListExpire = 12 * 60 * 60 * 1000;
    public final long friendListExpire = 12 * 60 * 60 * 1000;
    private ImDataCache cacheSet;
    private ImManager imContext;
    private CacheValidator<BaseUserInfo> userCache;
    private CacheValidator<BaseGroupInfo> groupCache;
    private CacheValidator<GroupMemberInfo> memberCache;
    private CacheValidator<PublicAccountInfo> publicAccountCache;

    /**
     * The validators are built here, so bindCaches can be called any time after construction.
     */
    public ModelCacheManager(ImManager imContext) {
        this.imContext = imContext;
        cacheSet = new ImDataCache(imContext);
        initValidators();
    }

    public ImDataCache getCacheSet() {
        return cacheSet;
    }

    /**
     * 绑定缓存校验并注册监听
     */
    public void bindCaches() {

        // Validators go on the per-item models, and the list models get plain expiry times.
        cacheSet.getUserModel()
                .setValidator(userCache);

        cacheSet.getGroupModel()
                .setValidator(groupCache);
        cacheSet.getGroupMemberModel()
                .setValidator(memberCache);
        cacheSet.getPublicAccountModel()
                .setValidator(publicAccountCache);
        cacheSet.getFriendListModel()
                .setExpireTime(friendListExpire);
        cacheSet.getGroupListModel()
                .setExpireTime(groupListExpire);
        cacheSet.getPublicAccountListModel()
                .setExpireTime(friendListExpire);
        // Listeners are registered only after every validator and expiry time is in place.
        cacheSet.registerListeners();
    }

    /**
     * 注销缓存监听
     */
    public void clear() {
        cacheSet.unregisterListeners();
    }

    private void initValidators() {
        // Example: a record whose modifyTime is 1,000,000 ms in the past has expired if its ucid
        // is the current account's, because 1,000,000 >= 900,000, and is still fresh for anyone
        // else.
        userCache = new EqualsComparator<BaseUserInfo>() {
            @Override
            public boolean isExpired(BaseUserInfo data) {
                if (data == null) {
                    return false;
                }
                try {
                    // modifyTime is a string here. If it cannot be parsed or the account lookup
                    // throws, the catch treats the record as fresh. A future modifyTime gives a
                    // negative age and is also fresh.
                    long time = System.currentTimeMillis() - Long.parseLong(data.modifyTime);
                    return data.ucid == AccountFacade.getService().getUcid() ? time >= selfUserExpire : time >= userExpire;
                } catch (Exception ex) {
                    return false;
                }
            }
        };

        groupCache = new EqualsComparator<BaseGroupInfo>() {
            @Override
            public boolean isExpired(BaseGroupInfo data) {
                if (data == null) {
                    return false;
                }
                // modifyTime is numeric here. This is the only check that uses a strict
                // greater-than, so an age of exactly 12 hours is still fresh.
                long time = System.currentTimeMillis() - data.modifyTime;
                return time > groupExpire;
            }
        };

        memberCache = new EqualsComparator<GroupMemberInfo>() {
            @Override
            public boolean isExpired(GroupMemberInfo data) {
                if (data == null) {
                    return false;
                }
                try {
                    // Same rule as users: own membership records expire after 15 minutes, others
                    // after 12 hours, and parse or lookup failures count as fresh.
                    long time = System.currentTimeMillis() - Long.parseLong(data.modifyTime);
                    // 时间有效期
                    return data.ucid == AccountFacade.getService().getUcid() ? time >= selfMemberExpire : time >= memberExpire;
                } catch (Exception ex) {
                    return false;
                }
            }
        };

        publicAccountCache = new EqualsComparator<PublicAccountInfo>() {
            @Override
            public boolean isExpired(PublicAccountInfo data) {
                if (data == null) {
                    return false;
                }
                // No account distinction here, so every public account uses the single 12-hour
                // limit, measured inclusively.
                long time = System.currentTimeMillis() - data.modifyTime;
                return time >= publicAccountExpire;
            }
        };
    }
}
