package cn.brivovia.genericframework.tools;

/**
 * {@link cn.brivovia.genericframework.util.IdUtil} under the name some callers use.
 */
public class IdUtil extends cn.brivovia.genericframework.util.IdUtil {
}
