/*
 * Lets a data object report whether it carries no usable content.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model;

/**
 * 空数据判断
 */
public interface EmptyCheckable {
    boolean isNull();
}
