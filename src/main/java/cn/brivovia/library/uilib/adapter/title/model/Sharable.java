/*
 * Single no-argument share callback that takes nothing and returns nothing.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface Sharable {
    void share();
}
