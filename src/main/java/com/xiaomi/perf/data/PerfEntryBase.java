package com.xiaomi.perf.data;

/**
 * A performance record that the perf store keeps and uploads as its serialized text.
 */
public abstract class PerfEntryBase {

    /** The record as JSON text. */
    public abstract String serialize();
}
