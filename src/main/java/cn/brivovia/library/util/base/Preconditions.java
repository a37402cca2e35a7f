/*
 * Each check either throws at once or returns normally, and the checkNotNull forms return the
 * checked reference.
 */
package cn.brivovia.library.util.base;

/**
 * Argument checks that fail fast.
 */
public class Preconditions {
    /**
     * Protected rather than private so the class can be extended; every check is static.
     */
    protected Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // The message object is turned into text only on failure, and String.valueOf makes a
            // null message "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
