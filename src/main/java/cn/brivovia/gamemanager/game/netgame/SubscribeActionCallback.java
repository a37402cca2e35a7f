package cn.brivovia.gamemanager.game.netgame;

/**
 * Result of subscribing to or unsubscribing from a game on its detail page.
 */
public interface SubscribeActionCallback extends RequestResultCallback {
}
