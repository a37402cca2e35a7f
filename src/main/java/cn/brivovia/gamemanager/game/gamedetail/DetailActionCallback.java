package cn.brivovia.gamemanager.game.gamedetail;

/**
 * Callback for detail actions: a refresh request and a text message.
 */
public interface DetailActionCallback {
    void onRefresh2();
    void onMessage(String message);

    /** The name the forum tabs use for onRefresh2: a tab finished loading. */
    default void onLoadSuccess() {
        onRefresh2();
    }

    /** The name the forum tabs use for onMessage: a tab's load failed with this event. */
    default void onEvent(String event) {
        onMessage(event);
    }
}
