package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Callback run when the report entry is chosen.
 */
public interface LiveHandler {
    void report();
}
