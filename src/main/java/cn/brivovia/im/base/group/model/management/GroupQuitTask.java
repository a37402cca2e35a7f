/*
 * A member operation that posts the quit path for the given group and member.
 */
package cn.brivovia.im.base.group.model.management;

/**
 * 退出某个圈子
 *
 */
public class GroupQuitTask extends GroupMemberOperationTask {
    public GroupQuitTask(long groupId, long ucid) {
        super("/api/group.member.quit", groupId, ucid);
    }
}
