/*
 * Connects one client LoadCallback to the ChatPublicAccountModel for a single public account at a
 * time. requestPublicAccount registers this object through loadPublicAccount and
 * fetchPublicAccount. Model answers arrive through the LoadCallback and ResultCallback2 methods
 * and go to the stored callback. refreshPublicAccount triggers only a fetch, reusing the current
 * registration and callback. publicAccountId holds the tracked account, and 0 means idle.
 */
package cn.brivovia.im.base.model;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

/**
 * 公众号监听
 */
public class PublicAccountObserver implements ResultCallback2<PublicAccountInfo>, LoadCallback<PublicAccountInfo> {
    private ChatPublicAccountModel publicAccountModel;
    private LoadCallback<PublicAccountInfo> callback;
    private long publicAccountId;

    @Override
    public void onLoaded(PublicAccountInfo conversation) {
        notifyUpdated(conversation);
    }

    @Override
    public void onUpdated(PublicAccountInfo conversation) {
        notifyLoaded(conversation);
    }

    public PublicAccountObserver(ImManager imContext) {
        // A missing model is logged once here. refreshPublicAccount and cancelPublicAccount then
        // do nothing silently.
        publicAccountModel = imContext.getMessageModel().getModel(ChatPublicAccountModel.class);
        if (publicAccountModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatPublicAccountModel.class.getSimpleName()));
        }
    }
    /***
     * 刷新公众号信息
     */
    public void refreshPublicAccount(long publicAccountId, boolean forceReq) {
        // Changes neither callback nor publicAccountId, so the result goes to whichever client
        // callback is currently stored, if any.
        if (publicAccountModel != null) {
            publicAccountModel.fetchPublicAccount(publicAccountId, forceReq, this);
        }
    }
    /**
     * 刷新数据
     *
     * @param publicAccountId 公众号ID
     * @param forceReq        是否一定请求网络
     * @param callback2       刷新的回调
     */
    public void requestPublicAccount(long publicAccountId, boolean forceReq, LoadCallback<PublicAccountInfo> callback2) {
        if (publicAccountModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatPublicAccountModel.class.getSimpleName()));
            return;
        }
        // The previous positive id is passed to the model's refreshPublicAccount before the new
        // account is registered. This is the same call cancelPublicAccount makes.
        if (this.publicAccountId > 0 && this.publicAccountId != publicAccountId) {
            publicAccountModel.refreshPublicAccount(this.publicAccountId, this);
        }
        publicAccountModel.loadPublicAccount(publicAccountId, this);
        this.callback = callback2;
        this.publicAccountId = publicAccountId;
        // The new id is stored before fetching, so release later passes this account to
        // cancelPublicAccount.
        publicAccountModel.fetchPublicAccount(publicAccountId, forceReq, this);
    }

    /**
     * 取消刷新数据
     *
     * @param publicAccountId 公众号ID
     */
    public void cancelPublicAccount(long publicAccountId) {
        if (publicAccountModel != null) {
            publicAccountModel.refreshPublicAccount(publicAccountId, this);
        }
        // Cleared whether or not the model exists, so later results are dropped.
        callback = null;
    }

    public void release() {
        // Acts only while an account is tracked, and resets the id to 0 so a repeat call does
        // nothing.
        if (this.publicAccountId > 0) {
            cancelPublicAccount(this.publicAccountId);
            publicAccountId = 0;
        }
    }

    public void notifyLoaded(PublicAccountInfo userInfo) {
        if (callback != null) {
            callback.onUpdated(userInfo);
        }
    }

    public void notifyUpdated(PublicAccountInfo userInfo) {
        if (callback != null) {
            callback.onLoaded(userInfo);
        }
    }

    @Override
    public void onUpdate(PublicAccountInfo userInfo) {
        if (callback != null) {
            callback.onLoaded(userInfo);
        }
    }


}
