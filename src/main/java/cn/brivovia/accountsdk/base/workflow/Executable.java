package cn.brivovia.accountsdk.base.workflow;

/**
 * Something whose result a work takes as its input.
 */
public interface Executable<T> {
    T getResult();
}
