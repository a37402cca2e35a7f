package cn.brivovia.accountsdk.library.network.placeholder;

/**
 * 占位类
 */
public class Placeholder {
}
