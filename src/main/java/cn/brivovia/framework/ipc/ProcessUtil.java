/*
 * Singleton that answers process-type questions by delegating to ProcessInfo; the push check maps
 * to the channel process.
 */
package cn.brivovia.framework.ipc;

/**
 * 当前进程的类型，同{@link ProcessInfo}；推送服务运行在channel进程
 */
public final class ProcessUtil {

    private static final ProcessUtil INSTANCE = new ProcessUtil();

    public static ProcessUtil getInstance() {
        return INSTANCE;
    }

    public boolean isMainProcess() {
        return ProcessInfo.getInstance().isMainProcess();
    }

    public boolean isCoreProcess() {
        return ProcessInfo.getInstance().isCoreProcess();
    }

    public boolean isPushProcess() {
        return ProcessInfo.getInstance().isChannelProcess();
    }
}
