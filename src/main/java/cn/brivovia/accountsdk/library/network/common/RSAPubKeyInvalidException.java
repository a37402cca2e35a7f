/*
 * Unchecked exception, so callers need not declare or catch it.
 */
package cn.brivovia.accountsdk.library.network.common;

public class RSAPubKeyInvalidException extends RuntimeException {

}
