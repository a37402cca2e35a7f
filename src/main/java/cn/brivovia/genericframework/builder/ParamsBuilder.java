package cn.brivovia.genericframework.builder;

/**
 * {@link cn.brivovia.genericframework.bundle.BundleBuilder} under the name some callers use.
 */
public class ParamsBuilder extends cn.brivovia.genericframework.bundle.BundleBuilder {
}
