/*
 * Response contract that the tab uses to choose between the empty and content states and to decide
 * whether more pages follow.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import android.support.annotation.Keep;

@Keep
public interface IPojo {

    /**
     * 数据为空
     *
     * @return
     */
    boolean isEmpty();


    boolean hasNoNextPage();

    /**
     * 获取当前的page, 初页是从1开始的
     * @return
     */
    int curPage();

}
