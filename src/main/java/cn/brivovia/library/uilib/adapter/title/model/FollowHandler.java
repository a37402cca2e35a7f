/*
 * Follow and unfollow actions plus a query of the followed state.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface FollowHandler {
    void follow();

    void unfollow();

    boolean isFollowed();
}
