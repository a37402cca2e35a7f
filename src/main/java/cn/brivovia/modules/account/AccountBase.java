/*
 * Abstract base type with no members, so subclasses inherit nothing from it.
 */
package cn.brivovia.modules.account;

public abstract class AccountBase {
}
