/*
 * Fetches one page of fans for a given user id; the shared base task does the rest, and only the
 * path differs.
 */
package cn.brivovia.sns.user.relationship.model;

/**
 * @category 获取粉丝列表
 */
public class GetFansListTask extends AbstractGetUserListTask {

    public GetFansListTask(long ucid, boolean isFollowRequest, int page, int count) {
        super(ucid, isFollowRequest, page, count);
    }

    @Override
    protected String getRequestPath() {
        return "/api/relation.follow.fansList";
    }
}
