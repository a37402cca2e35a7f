/*
 * Empty placeholder class, package-private and final, with no members at all.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

@SuppressWarnings("unused")
final class EmptyModelA {
}
