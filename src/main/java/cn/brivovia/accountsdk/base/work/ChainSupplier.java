/*
 * Supplier type whose produced value is another ChainSupplier.
 */
package cn.brivovia.accountsdk.base.work;

abstract class ChainSupplier implements Supplier<ChainSupplier> {

}
