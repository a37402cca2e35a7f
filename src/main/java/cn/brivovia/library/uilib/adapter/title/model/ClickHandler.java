/*
 * Single no-argument click callback with no result or input.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface ClickHandler {
    void onClick();
}
