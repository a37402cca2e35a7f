/*
 * Fetches a user's friend list; only the request path is defined here, and the base task does the
 * rest.
 */
package cn.brivovia.sns.user.relationship.model;

public class GetFriendListTask extends AbstractGetUserListTask {

    public GetFriendListTask(long ucid, boolean isFollowRequest, int page, int count) {
        super(ucid, isFollowRequest, page, count);
    }

    @Override
    protected String getRequestPath() {
        return "/api/relation.friend.list";
    }
}
