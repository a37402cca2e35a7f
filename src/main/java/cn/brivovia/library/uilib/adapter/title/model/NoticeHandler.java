/*
 * Single no-argument callback for a notice action, with no result.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface NoticeHandler {
    void onNotice();
}
