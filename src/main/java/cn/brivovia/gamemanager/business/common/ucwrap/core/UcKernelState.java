package cn.brivovia.gamemanager.business.common.ucwrap.core;

import cn.brivovia.u3wrap.core.UCCoreWrap;

/**
 * 网页内核的状态：当前使用的内核类型（2 为系统 WebView 内核）
 */
public class UcKernelState {

    private static final UcKernelState INSTANCE = new UcKernelState();

    public static UcKernelState getInstance() {
        return INSTANCE;
    }

    /**
     * 当前内核类型，由 u3wrap 读取 WebView 的内核类型
     */
    public int getState() {
        return UCCoreWrap.getInstance().getCoreType();
    }
}
