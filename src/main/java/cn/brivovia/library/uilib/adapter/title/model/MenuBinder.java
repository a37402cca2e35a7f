/*
 * Callback given the TitleMenuModel on a message click, like MenuAttacher.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface MenuBinder {
    void onMessageClick(TitleMenuModel menuModel);
}
