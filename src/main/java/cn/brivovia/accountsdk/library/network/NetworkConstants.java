/*
 * Declares a final class in the network package that has no members.
 */
package cn.brivovia.accountsdk.library.network;

public final class NetworkConstants {
}
