/*
 * Single no-argument callback for an expand action, returning nothing.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface ActionHandler {
    void onExpandAction();
}
