package cn.brivovia.accountsdk.base.executor;

/**
 * Which thread a task should run on.
 */
public enum ThreadType {
    UI, // 主线程
    BACKGROUND, // 后台服务线程
    NETWORK, // 网络线程
    FILE // 文件操作线程
}
