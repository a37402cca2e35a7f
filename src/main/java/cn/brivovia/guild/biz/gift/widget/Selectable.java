/*
 * Declares one method, setSelection, which takes no arguments and returns nothing.
 */
package cn.brivovia.guild.biz.gift.widget;

public interface Selectable {

    void setSelection();

}
