/*
 * Declares no members beyond a private constructor, so it cannot be instantiated.
 */
package cn.brivovia.im.push;

/**
 * Push utils.
 */
public final class PushUtils {
	private PushUtils() {
	}
	
}
