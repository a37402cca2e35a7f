package cn.brivovia.library.util.check;

import cn.brivovia.library.util.base.Preconditions;

/**
 * Null checks that fail fast (see {@link Preconditions}).
 */
public final class NullChecks extends Preconditions {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T reference, String message) {
        return checkNotNull(reference, message);
    }
}
