package cn.brivovia.library.util;

/**
 * Hands out the device's unique id once it is loaded.
 */
public final class IdProvider {
    private IdProvider() {
    }

    /**
     * Receives the id, the load error, or the timeout.
     */
    public interface IdCallback {
        void onSuccess(String id);

        void onFailure(Exception e);

        void onTimeout();
    }
}
