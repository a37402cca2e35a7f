package cn.brivovia.library.stat.log;

/**
 * NgLog under the name some callers import.
 */
public class NGLog extends NgLog {
}
