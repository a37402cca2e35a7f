package cn.brivovia.gamemanager.game.gamedetail;

/**
 * Callback for detail actions: a refresh request and a text message.
 */
public interface DetailActionCallback {
    void onRefresh2();
    void onMessage(String message);
}
