/*
 * Empty interface held by AccountClient as its observer.
 */
package cn.brivovia.accountsdk.core.client;

public interface Observer2 {

}
