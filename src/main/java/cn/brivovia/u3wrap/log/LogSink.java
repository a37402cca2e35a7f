package cn.brivovia.u3wrap.log;

/**
 * 日志汇
 */
public interface LogSink {
}
