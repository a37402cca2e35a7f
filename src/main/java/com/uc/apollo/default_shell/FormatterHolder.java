package com.uc.apollo.default_shell;

import java.util.Formatter;
import java.util.Locale;

/**
 * A single builder field is shared by every thread's Formatter, so the buffer is not truly
 * per-thread.
 */
final class FormatterHolder extends ThreadLocal {
    StringBuilder builder = new StringBuilder();

    @Override
    public final Object get() {
        Formatter formatter = (Formatter) super.get();
        // Reset on every get, so a formatted string must be read before the next call on any
        // thread.
        this.builder.setLength(0);
        return formatter;
    }

    @Override
    protected final Object initialValue() {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() {
        return new Formatter(builder, Locale.getDefault());
    }
}
