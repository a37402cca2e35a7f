package cn.brivovia.library.util;

/**
 * The device's unique id (the app's uuid, see {@link UuidManager}).
 */
public final class UniqueIdHolder {
    private UniqueIdHolder() {
    }

    public static String getUniqueId() {
        return UuidManager.getUuid();
    }

    /**
     * Loads the id and hands it to the callback (timeout in milliseconds, -1 for none).
     */
    public static void requestUniqueId(final IdProvider.IdCallback callback, int timeout) {
        UuidManager.requestUuid(new DelayedStringProvider.ValueCallback2() {
            @Override
            public void onSuccess(String value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onTimeout(int timeout) {
                callback.onTimeout();
            }
        }, timeout);
    }
}
