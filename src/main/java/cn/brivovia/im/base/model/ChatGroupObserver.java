/*
 * Connects one client LoadCallback to the ChatGroupModel for a single group at a time.
 * requestGroupInfo registers this object with the model through loadGroup and fetchGroup. Model
 * results come back through the LoadCallback and ResultCallback2 methods and are forwarded to the
 * stored callback. groupId records the group currently tracked: switching groups or calling
 * release first makes the reloadGroup call for the previous one, and 0 means nothing is tracked.
 */
package cn.brivovia.im.base.model;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * Through the notify methods, onLoaded and onUpdated reach the client under the same method names,
 * while observer pushes through onUpdate arrive as onLoaded.
 */
public class ChatGroupObserver implements ResultCallback2<BaseGroupInfo>, LoadCallback<BaseGroupInfo> {
    private ChatGroupModel chatGroupModel;
    private LoadCallback<BaseGroupInfo> callback;
    private long groupId;

    public ChatGroupObserver(ImManager imContext) {
        // A missing model is only logged, and every later request then returns without calling the
        // client.
        chatGroupModel = imContext.getMessageModel().getModel(ChatGroupModel.class);
        if (chatGroupModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatGroupModel.class.getSimpleName()));
        }
    }

    @Override
    public void onLoaded(BaseGroupInfo conversation) {
        notifyUpdated(conversation);
    }

    @Override
    public void onUpdated(BaseGroupInfo conversation) {
        notifyLoaded(conversation);
    }

    public void requestGroupInfo(long groupId, boolean forceReq, LoadCallback<BaseGroupInfo> callback) {
        if (chatGroupModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatGroupModel.class.getSimpleName()));
            return;
        }
        // Only a positive previous id that differs from the new one is passed to reloadGroup, so
        // the first request and repeat requests for the same group skip this step.
        if (this.groupId > 0 && this.groupId != groupId) {
            chatGroupModel.reloadGroup(this.groupId, this);
        }
        chatGroupModel.loadGroup(groupId, this);
        // The callback replaces any earlier one, so each observer serves one client at a time.
        this.callback = callback;
        this.groupId = groupId;
        chatGroupModel.fetchGroup(groupId, forceReq, this);
    }

    /**
     * Results that arrive after this point are dropped, because callback is null.
     */
    public void cancelGroupInfo(long groupId) {
        if (chatGroupModel != null) {
            chatGroupModel.reloadGroup(groupId, this);
        } else {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatGroupModel.class.getSimpleName()));
        }
        callback = null;
    }

    /**
     * Does nothing when no group is tracked. Afterwards groupId is 0, so calling release again is
     * a no-op.
     */
    public void release() {
        if (this.groupId > 0) {
            cancelGroupInfo(this.groupId);
            groupId = 0;
        }
    }

    public void notifyLoaded(BaseGroupInfo groupInfo) {
        if (callback != null) {
            callback.onUpdated(groupInfo);
        }
    }

    public void notifyUpdated(BaseGroupInfo groupInfo) {
        if (callback != null) {
            callback.onLoaded(groupInfo);
        }
    }

    @Override
    public void onUpdate(BaseGroupInfo groupInfo) {
        if (callback != null) {
            callback.onLoaded(groupInfo);
        }
    }

}
