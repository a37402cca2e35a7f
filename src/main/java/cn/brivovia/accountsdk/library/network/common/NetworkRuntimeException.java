package cn.brivovia.accountsdk.library.network.common;

/**
 *网络请求运行时异常
 */
public final class NetworkRuntimeException extends RuntimeException {}
