/*
 * Single no-argument callback run for an expand event, returning nothing.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface ExpandHandler {
    void onExpand();
}
