/*
 * Relays public-account lists from PubliceAccountListModel to one caller-supplied LoadCallback and
 * tracks the account id being loaded. It registers itself with the model as both callback types:
 * the model's onLoaded and onUpdate results reach the listener's onLoaded, and onUpdated reaches
 * its onUpdated. loadAccounts() starts a load, and stopLoading() or release() detaches the
 * listener.
 */
package cn.brivovia.im.base.model;

import android.support.annotation.Nullable;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.stat.log.NgLog;

import java.util.List;

public class PublicAccountListPresenter implements ResultCallback2<List<PublicAccountListInfo>>, LoadCallback<List<PublicAccountListInfo>> {

    private ImManager imContext;

    /**
     * Looked up once in the constructor and may stay null, in which case loadAccounts() only logs
     * a warning and never calls back.
     */
    private PubliceAccountListModel model;

    /**
     * Id passed to the model by the last loadAccounts(); 0 means nothing is loading, which
     * release() relies on.
     */
    private long accountId;

    private LoadCallback<List<PublicAccountListInfo>> listener;

    public PublicAccountListPresenter(ImManager imContext) {
        this.imContext = imContext;
        this.model = imContext.getMessageModel().getModel(PubliceAccountListModel.class);
        if (model == null) {
            NgLog.warn(String.format("can not get %s instance from IMModelFactory", PubliceAccountListModel.class.getSimpleName()));
        }
    }

    /**
     * When the conversation id has changed since the last call, the old id is first handed to
     * refreshPublicAccounts(). Then both the local load and the remote fetch for the new id are
     * requested, with this presenter as the callback.
     */
    public void loadAccounts(boolean force, LoadCallback<List<PublicAccountListInfo>> callback) {
        if (model == null) {
            NgLog.warn(String.format("can not get %s instance from IMModelFactory", PubliceAccountListModel.class.getSimpleName()));
            return;
        }
        long id = imContext.getConversationKey().getId();
        if (accountId > 0 && accountId != id) { // id 发生变化时，停止之前session id的获取
            model.refreshPublicAccounts(accountId, this);
        }
        model.loadPublicAccounts(id, this);
        listener = callback;
        accountId = id;
        model.fetchPublicAccounts(id, force, this);
    }

    public void stopLoading(long accountId) {
        if (model != null) {
            model.refreshPublicAccounts(accountId, this);
        } else {
            NgLog.warn(String.format("can not get %s instance from IMModelFactory", PubliceAccountListModel.class.getSimpleName()));
        }
        // Cleared even when the model is missing, so no later result reaches the old callback.
        listener = null;
    }

    public void release() {
        if (accountId > 0) {
            stopLoading(accountId);
            accountId = 0;
        }
    }

    public void notifyUpdated(@Nullable List<PublicAccountListInfo> result) {
        if (listener != null) {
            listener.onUpdated(result);
        }
    }

    public void notifyLoaded(List<PublicAccountListInfo> result) {
        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    public void notifyResult(@Nullable List<PublicAccountListInfo> result) {
        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    @Override
    public void onLoaded(@Nullable List<PublicAccountListInfo> result) {
        notifyResult(result);
    }

    @Override
    public void onUpdated(@Nullable List<PublicAccountListInfo> result) {
        notifyUpdated(result);
    }

    @Override
    public void onUpdate(List<PublicAccountListInfo> result) {
        notifyLoaded(result);
    }
}
