/*
 * Holds a Bundle reporting hook whose body does nothing.
 */
package cn.brivovia.library.util;

import android.os.Bundle;

/**
 * Bundle工具类
 *
 */
public class BundleUtils {

    public static void reportBundle(String intentUrl, Bundle b) {
    }

}
