package cn.brivovia.genericframework.log;

/**
 * {@link cn.brivovia.genericframework.util.Logger} under the name some callers use.
 */
public class Logger extends cn.brivovia.genericframework.util.Logger {
}
