package cn.brivovia.u3wrap.log;

import cn.brivovia.library.util.Logger;

/**
 * H5日志
 */
public final class H5Log {
    private static LogChannel logger = LogManager.SingletonHolder.getInstance().register("H5", 1, 2);

    /**
     * @return H5日志通道是否已注册
     */
    public static boolean isReady() {
        return logger != null;
    }

    /**
     * 警告
     *
     * @param tag  标签
     * @param text 输出内容
     */
    public static void warn(String tag, String text) {
        Logger.setEnabled(isReady());
        Logger.logObject(text);
        logger.append2('w', tag, text);
    }

    /**
     * 信息
     *
     * @param tag  标签
     * @param text 输出内容
     */
    public static void info(String tag, String text) {
        Logger.setEnabled(isReady());
        Logger.logObject(text);
        logger.append2('i', tag, text);
    }
}
