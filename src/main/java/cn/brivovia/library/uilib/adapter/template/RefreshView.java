package cn.brivovia.library.uilib.adapter.template;

/**
 * A list's pull-to-refresh as its presenter sees it: start a refresh, be asked whether one may
 * start and told to load, and complete it with a callback that runs once the header is back.
 */
public interface RefreshView {

    void startRefresh();

    void setRefreshHandler(RefreshHandler handler);

    void setRefreshCheck(RefreshCheck check);

    /** Completes the refresh; the callback runs once the header has gone back. */
    default void refreshComplete(RefreshCompleteCallback callback) {
        setRefreshCompleteCallback(callback);
        completeRefresh();
    }

    default void setRefreshCompleteCallback(RefreshCompleteCallback callback) {
    }

    default void completeRefresh() {
    }

    /** Puts back a plain header. */
    default void resetHeader() {
    }

    /** Loads on a pull; canRefresh tells whether the content may be pulled now. */
    interface RefreshHandler {
        boolean canRefresh();

        void onRefresh();
    }

    /** Overrides RefreshHandler.canRefresh when set (a is the same question). */
    interface RefreshCheck {
        default boolean canRefresh() {
            return a();
        }

        default boolean a() {
            return true;
        }
    }

    interface RefreshCompleteCallback {
        void onRefreshComplete();
    }
}
