package cn.brivovia.genericframework.basic;

/**
 * The framework environment under the name some callers use (GenericFramework.getAppContext()).
 */
public class AppContext extends Environment2 {
}
