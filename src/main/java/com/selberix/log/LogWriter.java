package com.selberix.log;

/**
 * 一类日志的写入者，按别名注册到 LogManager
 */
public interface LogWriter {

    /**
     * 日志类型的别名，在 LogManager 中唯一
     */
    String getAlias();

    /**
     * 把尚未落地的日志写出
     */
    void flush();
}
