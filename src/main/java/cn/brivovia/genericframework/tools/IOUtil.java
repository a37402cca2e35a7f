package cn.brivovia.genericframework.tools;

/**
 * {@link cn.brivovia.genericframework.util.IoUtil} under the name some callers use.
 */
public class IOUtil extends cn.brivovia.genericframework.util.IoUtil {
}
