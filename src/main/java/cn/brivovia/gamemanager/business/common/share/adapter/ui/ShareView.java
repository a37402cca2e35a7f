package cn.brivovia.gamemanager.business.common.share.adapter.ui;

/**
 * UI callbacks for the share panel.
 */
public interface ShareView {

    void showToast(String message);

    /**
     * isSuccess is a boxed Boolean, so callers may pass null.
     */
    void showResult(String message, Boolean isSuccess);

    void dismiss();

    /**
     * Told each time the share sheet is shown; nothing to do unless a view wants it.
     */
    default void onShow() {
    }
}
