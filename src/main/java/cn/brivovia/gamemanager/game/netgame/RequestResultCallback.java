package cn.brivovia.gamemanager.game.netgame;

/**
 * Result of a follow or unfollow request for a game.
 */
public interface RequestResultCallback {
    /**
     * @param code  the success state code of the answer
     * @param value the id the answer carries (game or forum id)
     */
    void onSuccess(int code, int value);

    void onFailure(int errorCode);
}
