package cn.brivovia.gamemanager.game.netgame;

/**
 * Result of a follow or unfollow asked for by a web page.
 */
public interface FollowCallback extends RequestResultCallback {
}
