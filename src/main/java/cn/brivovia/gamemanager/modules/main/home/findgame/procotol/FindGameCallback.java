/*
 * Single-method callback through which a data source hands back a result; the tab treats null as
 * failure.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

public interface FindGameCallback<T> {

    void onLoaded(T data);

}
