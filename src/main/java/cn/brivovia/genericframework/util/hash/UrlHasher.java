package cn.brivovia.genericframework.util.hash;

/**
 * The digests of {@link cn.brivovia.genericframework.util.hash.HashUtil}, under the name some
 * callers use.
 */
public class UrlHasher extends cn.brivovia.genericframework.util.hash.HashUtil {
}
