/*
 * Checked exception, so any method throwing it must declare it.
 */
package cn.brivovia.accountsdk.library.network.common;

public class UpdateSubKeyFailException extends java.lang.Exception {

}
