/*
 * Single no-argument callback for a message action, with no result.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface MessageHandler {
    void onMessage();
}
