package cn.brivovia.modules.im.biz.notification.pojo;

/**
 * One pending join request merged into the group verification notification: the group and the
 * user who asked to join it.
 */
public class AddFriendOrGroupParam {

    // 圈子ID
    private long groupId;

    // 申请人ID
    private long senderId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }
}
