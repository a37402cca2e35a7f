/*
 * Checked exception type for network errors, with no fields or constructors of its own.
 */
package cn.brivovia.accountsdk.library.network.common;

public final class NetworkException extends Exception {
}
