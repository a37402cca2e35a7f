package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Callback run when a live entry is chosen.
 */
public interface LiveHandler {
    void onLive();
}
