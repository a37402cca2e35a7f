/*
 * Callback given the TitleMenuModel on a message click, like MenuBinder.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface MenuAttacher {

    void onMessageClick(TitleMenuModel menuModel);
}
