package cn.brivovia.genericframework.tools.digest;

/**
 * The digests of {@link cn.brivovia.genericframework.util.hash.HashUtil}, under the name some
 * callers use.
 */
public class Md5Util extends cn.brivovia.genericframework.util.hash.HashUtil {
}
