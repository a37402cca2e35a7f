/*
 * Tagged logging contract that the host supplies through AccountConfig.Builder.setLogger.
 */
package cn.brivovia.accountsdk.core.config;

/**
 * sdk日志
 */
public interface Logger {
    boolean VERBOSE = false;

    void info(String tag, String msg);

    void warn(String tag,String msg);

    void error(String tag,String msg);
}
