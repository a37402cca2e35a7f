package cn.brivovia.library.storage.db;

/**
 * Hands out the app's DAOs and databases: one instance per class, created on first use (see
 * {@link ReflectiveInstanceCache}).
 */
public final class DbManager {
    private DbManager() {
    }

    public static <T> T get(Class<T> type) {
        return ReflectiveInstanceCache.getOrCreate(type);
    }

    public static <T> T getDao(Class<T> type) {
        return get(type);
    }

    public static <T> T getDatabase(Class<T> type) {
        return get(type);
    }

    public static <T> T getTable(Class<T> type) {
        return get(type);
    }

    public static <T> T getInstance(Class<T> type) {
        return get(type);
    }
}
