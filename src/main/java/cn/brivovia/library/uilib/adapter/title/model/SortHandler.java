/*
 * Single no-argument callback that performs a page jump, returning nothing.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface SortHandler {
    void jumpPage();
}
