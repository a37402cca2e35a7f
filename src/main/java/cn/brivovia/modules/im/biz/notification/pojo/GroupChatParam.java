/*
 * A plain holder of a group id and an int group count, with getters and setters only.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

public class GroupChatParam {

    // 聚合消息数
    private int groupCount;

    // 圈子ID
    private long groupId;

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
