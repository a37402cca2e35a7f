/*
 * Fetches one page of followed users for a user id; FollowFansCache uses it for loading and
 * syncing the follow cache.
 */
package cn.brivovia.sns.user.relationship.model;

/**
 * @category 获取关注列表
 */
public class GetFollowListTask extends AbstractGetUserListTask {

    public GetFollowListTask(long ucid, boolean isFollowRequest, int page, int count) {
        super(ucid, isFollowRequest, page, count);
    }

    @Override
    protected String getRequestPath() {
        return "/api/relation.follow.followList";
    }
}
