/*
 * Single-method contract for gift components that can be told to reload.
 */
package cn.brivovia.guild.biz.gift.utils;

/**
 * 刷新
 */
public interface GiftRefreshable {
    void refresh();
}
