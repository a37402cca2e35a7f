/*
 * Base for actions run when a menu item is selected; StatInfo is set first, then execute receives
 * the item's bound value.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import cn.brivovia.library.stat.StatInfo;

/**
 * 弹出框选中某一个item后执行的统计动作
 *
 */
public abstract class StatAction {

    /**
     * 统计信息
     */
    protected StatInfo stat;

    public void setStat(StatInfo stat) {
        this.stat = stat;
    }

    /**
     * 执行回调
     */
    public abstract void execute(Object value);
}
