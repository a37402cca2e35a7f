/*
 * Mutable holder for two long values, both starting at 0.
 */
package cn.brivovia.library.util;

/**
 * 返回两个long值的对象
 */
public final class LongPair {
	public long first = 0;
	public long second = 0;
}
