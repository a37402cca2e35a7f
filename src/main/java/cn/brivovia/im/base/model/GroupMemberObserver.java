/*
 * Connects one client LoadCallback to the ChatGroupMemberModel for one member of one group at a
 * time. A request is identified by the pair (groupId, memberId). Switching to a different pair
 * first makes the reloadMember call for the old one, then registers the new pair with loadMember
 * and fetchMember. Model answers come back through the LoadCallback and ResultCallback2 methods
 * and are forwarded to the stored callback. Both ids must be positive for release or the switch
 * step to act.
 */
package cn.brivovia.im.base.model;

import android.support.annotation.Nullable;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * onUpdate and onLoaded both reach the client's onLoaded, and onUpdated reaches onUpdated.
 */
public class GroupMemberObserver implements ResultCallback2<GroupMemberInfo>, LoadCallback<GroupMemberInfo> {
    private ChatGroupMemberModel groupMemberModel;
    private LoadCallback<GroupMemberInfo> callback;
    private long groupId;
    private long memberId;

    @Override
    public void onUpdate(GroupMemberInfo memberInfo) {
        notifyUpdated(memberInfo);
    }

    @Override
    public void onLoaded(@Nullable GroupMemberInfo memberInfo) {
        notifyChanged(memberInfo);
    }

    @Override
    public void onUpdated(@Nullable GroupMemberInfo memberInfo) {
        notifyLoaded(memberInfo);
    }

    public GroupMemberObserver(ImManager imContext) {
        // Unlike the other observers, a missing model is not logged here. The warning appears only
        // when a request or cancel is attempted.
        groupMemberModel = imContext.getMessageModel().getModel(ChatGroupMemberModel.class);
    }

    /**
     * 刷新数据
     *
     * @param groupId   群ID
     * @param memberId  用户ID
     * @param forceReq  是否一定请求网络
     * @param callback2 刷新的回调
     */
    public void requestGroupMember(long groupId, long memberId, boolean forceReq, LoadCallback<GroupMemberInfo> callback2) {
        if (groupMemberModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatGroupMemberModel.class.getSimpleName()));
            return;
        }
        // Leaving the old member happens when the group or the member differs from the
        // last request and both earlier ids were positive.
        if (this.groupId > 0 && this.memberId > 0 && (this.groupId != groupId || this.memberId != memberId)) {
            groupMemberModel.reloadMember(this.groupId, this.memberId, this);
        }
        // The new pair is registered before the fields are updated, and the fields are updated
        // before the fetch, so release later cancels this pair.
        groupMemberModel.loadMember(groupId, memberId, this);
        this.callback = callback2;
        this.groupId = groupId;
        this.memberId = memberId;
        // forceReq is passed through unchanged to the model's fetch.
        groupMemberModel.fetchMember(groupId, memberId, forceReq, this);
    }

    /**
     * 取消刷新数据
     *
     * @param groupId  群ID
     * @param memberId 群成员ID
     */
    public void cancelGroupMember(long groupId, long memberId) {
        // With no model this returns before clearing callback, so the stored callback is kept.
        if (groupMemberModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatGroupMemberModel.class.getSimpleName()));
            return;
        }
        // Uses the ids given as arguments, which need not be the pair currently stored in the
        // fields.
        groupMemberModel.reloadMember(groupId, memberId, this);
        callback = null;
    }

    public void release() {
        // Both ids must be positive. Example: groupId 5 with memberId 0 makes release do nothing.
        if (this.groupId > 0 && this.memberId > 0) {
            cancelGroupMember(this.groupId, this.memberId);
            // Zeroing both ids makes a repeated release a no-op.
            groupId = 0;
            memberId = 0;
        }
    }

    public void notifyUpdated(GroupMemberInfo memberInfo) {
        if (callback != null) {
            callback.onLoaded(memberInfo);
        }
    }

    public void notifyLoaded(@Nullable GroupMemberInfo memberInfo) {
        if (callback != null) {
            callback.onUpdated(memberInfo);
        }
    }

    public void notifyChanged(@Nullable GroupMemberInfo memberInfo) {
        if (callback != null) {
            callback.onLoaded(memberInfo);
        }
    }
}
