/*
 * Single no-argument update callback, taking nothing and returning nothing.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface Updatable {
    void update();
}
