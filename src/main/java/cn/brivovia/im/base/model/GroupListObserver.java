/*
 * Connects one client LoadCallback to the GroupListModel for the group list of the current
 * conversation user. loadCurrentGroups reads the user id from ImManager at call time. If the user
 * has changed, it makes the refreshGroups call for the old id, then registers with loadGroups and
 * fetchGroups. Model answers reach this object through the LoadCallback and ResultCallback2
 * methods and are forwarded to the stored callback. cancelGroupList and release stop forwarding by
 * clearing that callback.
 */
package cn.brivovia.im.base.model;

import android.support.annotation.Nullable;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.List;

/**
 * 群列表监听
 */
public class GroupListObserver implements ResultCallback2<List<GroupInfo>>, LoadCallback<List<GroupInfo>> {
    private GroupListModel groupListModel;
    private LoadCallback<List<GroupInfo>> callback;
    private long currentUserId;
    private ImManager imContext;

    public GroupListObserver(ImManager imContext) {
        this.imContext = imContext;
        groupListModel = imContext.getMessageModel().getModel(GroupListModel.class);
        if (groupListModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", GroupListModel.class.getSimpleName()));
        }
    }

    @Override
    public void onUpdate(List<GroupInfo> list) {
        notifyUpdated(list);
    }

    @Override
    public void onLoaded(@Nullable List<GroupInfo> list) {
        notifyChanged(list);
    }

    @Override
    public void onUpdated(@Nullable List<GroupInfo> list) {
        notifyLoaded(list);
    }

    /**
     * Raw LoadCallback parameter: the list element type is not checked before it is handed to
     * loadCurrentGroups.
     */
    public void requestGroupList(boolean forceReq, LoadCallback callback) {
        loadCurrentGroups(forceReq, callback);
    }

    public void loadCurrentGroups(boolean forceReq, LoadCallback<List<GroupInfo>> callback) {
        if (groupListModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", GroupListModel.class.getSimpleName()));
            return;
        }
        // The user is taken from the conversation key on every call, not stored at construction.
        long userId = imContext.getConversationKey().getUserId();
        // Runs only when an earlier positive user id differs from the current one, which is the
        // case after an account switch.
        if (this.currentUserId > 0 && this.currentUserId != userId) {
            groupListModel.refreshGroups(this.currentUserId, this);
        }
        groupListModel.loadGroups(userId, this);
        this.callback = callback;
        this.currentUserId = userId;
        // Unlike the friend-list variant, the model call here receives the user id explicitly
        // along with forceReq.
        groupListModel.fetchGroups(userId, forceReq, this);
    }


    public void cancelGroupList(long userId) {
        if (groupListModel != null) {
            groupListModel.refreshGroups(userId, this);
        } else {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", PubliceAccountListModel.class.getSimpleName()));
        }
        // Set to null even when the model is missing, so nothing further is forwarded.
        callback = null;
    }

    public void release() {
        // Does nothing while currentUserId is 0, so calling it again is harmless.
        if (this.currentUserId > 0) {
            cancelGroupList(this.currentUserId);
            currentUserId = 0;
        }
    }

    public void notifyUpdated(List<GroupInfo> groupInfo) {
        if (callback != null) {
            callback.onLoaded(groupInfo);
        }
    }

    public void notifyLoaded(@Nullable List<GroupInfo> groupInfo) {
        if (callback != null) {
            callback.onUpdated(groupInfo);
        }
    }

    public void notifyChanged(@Nullable List<GroupInfo> groupInfo) {
        if (callback != null) {
            callback.onLoaded(groupInfo);
        }
    }

}
