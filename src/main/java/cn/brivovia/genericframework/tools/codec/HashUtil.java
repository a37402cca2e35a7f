package cn.brivovia.genericframework.tools.codec;

/**
 * The digests of {@link cn.brivovia.genericframework.util.hash.HashUtil}, under the name some
 * callers use.
 */
public class HashUtil extends cn.brivovia.genericframework.util.hash.HashUtil {
}
