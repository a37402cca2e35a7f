package com.uc.apollo.default_shell;

import java.util.Formatter;
import java.util.Locale;

/**
 * One Formatter per thread, but every one writes into this single shared builder.
 */
final class ThreadLocalFormatter extends ThreadLocal{
    
    StringBuilder builder = new StringBuilder();

    @Override
    protected final Object initialValue() {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() {
        return new Formatter(builder, Locale.getDefault());
    }

    @Override
    public final Object get() {
        Formatter result = (Formatter)super.get();
        // Clears the shared builder on every get so each format call starts empty.
        builder.setLength(0);
        return result;
    }
    
}
