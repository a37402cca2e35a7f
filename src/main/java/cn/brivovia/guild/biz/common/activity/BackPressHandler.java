package cn.brivovia.guild.biz.common.activity;

/**
 * 用于页面关闭的前置判断
 */
public interface BackPressHandler {

    /**
     * 是否要拦截后退键
     */
    boolean interceptBackPress();
}
