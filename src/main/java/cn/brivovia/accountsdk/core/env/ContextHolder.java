/*
 * Holds one process-wide Observer2 reference in a public static field that callers set and read.
 */
package cn.brivovia.accountsdk.core.env;

import cn.brivovia.accountsdk.core.client.Observer2;

/**
 * 存放runtime引用
 *
 */
public final class ContextHolder {

    public static Observer2 runtime;

}
