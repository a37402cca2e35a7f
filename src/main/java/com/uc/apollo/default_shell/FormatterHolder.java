package com.uc.apollo.default_shell;

import java.util.Formatter;
import java.util.Locale;

/**
 * One Formatter per thread, each writing into its own builder.
 */
final class FormatterHolder extends ThreadLocal {
    StringBuilder builder = new StringBuilder();

    @Override
    public final Object get() {
        Formatter formatter = (Formatter) super.get();
        // Reset on every get, so a formatted string must be read before the next call on this
        // thread.
        ((StringBuilder) formatter.out()).setLength(0);
        return formatter;
    }

    @Override
    protected final Object initialValue() {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() {
        return new Formatter(new StringBuilder(), Locale.getDefault());
    }
}
