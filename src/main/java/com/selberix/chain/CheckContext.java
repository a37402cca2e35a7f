package com.selberix.chain;

/**
 * 校验上下文：一次校验链执行中各节点共享的设置与轨迹
 */
public final class CheckContext {
    /**
     * 是否开启严格模式
     */
    public boolean strictMode;
    /**
     * 是否开启详细模式
     */
    public boolean verbose;
    /**
     * 各节点依次追加的执行信息
     */
    public final StringBuilder trace = new StringBuilder();
}
