/*
 * Hands out int ids from 1 to 0xFFFFFF across threads with a compare-and-set loop; after 0xFFFFFF
 * is returned, the counter wraps back to 1.
 */
package cn.brivovia.accountsdk.base.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Id 生成器.
 * 
 */
public final class IdGenerator {

	private static final AtomicInteger counter = new AtomicInteger(1);

	public static int nextId() {
		int value;
		int next;
		do {
			value = counter.get();
			next = value + 1;
			if (next > 0x00FFFFFF) {
				next = 1;
			}
		} while (!counter.compareAndSet(value, next));
		return value;
	}
}
