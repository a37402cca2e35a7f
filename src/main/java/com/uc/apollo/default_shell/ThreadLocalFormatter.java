package com.uc.apollo.default_shell;

import java.util.Formatter;
import java.util.Locale;

/**
 * One Formatter per thread, each writing into its own builder.
 */
final class ThreadLocalFormatter extends ThreadLocal{
    
    StringBuilder builder = new StringBuilder();

    @Override
    protected final Object initialValue() {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() {
        return new Formatter(new StringBuilder(), Locale.getDefault());
    }

    @Override
    public final Object get() {
        Formatter result = (Formatter)super.get();
        // Clears this thread's builder on every get so each format call starts empty.
        ((StringBuilder) result.out()).setLength(0);
        return result;
    }
    
}
