package cn.brivovia.genericframework.bundle;

/**
 * {@link cn.brivovia.genericframework.bundle.BundleBuilder} under the name some callers use.
 */
public class BundleUtil extends cn.brivovia.genericframework.bundle.BundleBuilder {
}
