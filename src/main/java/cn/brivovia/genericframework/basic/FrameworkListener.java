package cn.brivovia.genericframework.basic;

/**
 * 通知监听器，接收{@link FrameworkMessage}
 */
public interface FrameworkListener extends INotify {
}
