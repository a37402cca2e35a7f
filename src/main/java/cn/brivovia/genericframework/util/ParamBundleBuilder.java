package cn.brivovia.genericframework.util;

/**
 * {@link cn.brivovia.genericframework.bundle.BundleBuilder} under the name some callers use.
 */
public class ParamBundleBuilder extends cn.brivovia.genericframework.bundle.BundleBuilder {
}
