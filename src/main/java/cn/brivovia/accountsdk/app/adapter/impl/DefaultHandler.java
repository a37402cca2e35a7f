/*
 * Implements Observer2 without adding any member or behaviour of its own.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

public final class DefaultHandler implements cn.brivovia.accountsdk.core.client.Observer2 {
}
