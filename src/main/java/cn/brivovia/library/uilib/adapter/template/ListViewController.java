/*
 * Contract for a refresh controller: callers install a checker, a refresh listener and a state
 * callback, and toggle its loading indicator.
 */
package cn.brivovia.library.uilib.adapter.template;

/**
 * 刷新控制接口
 */
public interface ListViewController {
    void setChecker(RefreshChecker checker);

    void setListener(RefreshListener listener);

    void setCallback(StateCallback callback);

    void showLoading2();

    void hideLoading();

    /**
     * 状态回调
     */
    interface StateCallback {
        void run();
    }

    interface RefreshChecker {
        boolean isEnabled();

        /**
         * By default, refreshing is allowed exactly when isEnabled returns true.
         */
        default boolean canRefresh() {
            return isEnabled();
        }
    }

    /**
     * 刷新回调
     */
    interface RefreshListener extends RefreshChecker {

        void onRefresh();

        void onProgress(int percent);

        void onFinish();
    }
}
