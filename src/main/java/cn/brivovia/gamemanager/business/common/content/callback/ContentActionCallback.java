package cn.brivovia.gamemanager.business.common.content.callback;

/**
 * Result of a content action (like, unlike, subscribe, ...): the id acted on, or the error.
 */
public interface ContentActionCallback {
    void onSuccess(String id);

    void onFailure(String errorCode, String errorMessage);
}
