/*
 * A member operation that posts the delete path to remove the given member from the group.
 */
package cn.brivovia.im.base.group.model.management;

/**
 * 圈主删除圈内成员
 *
 */
public class GroupRemoveMemberTask extends GroupMemberOperationTask {
    public GroupRemoveMemberTask(long groupId, long ucid) {
        super("/api/group.member.delete", groupId, ucid);
    }
}
