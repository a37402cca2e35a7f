/*
 * Single callback with no arguments and no result, for one action.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface ActionCallback {
    void onAction();
}
