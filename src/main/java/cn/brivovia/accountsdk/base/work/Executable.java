/*
 * Contract for any named step that a WorkFlow can run.
 */
package cn.brivovia.accountsdk.base.work;

/**
 * @description 可执行的
 */
public interface Executable {

    String getName();

    void run(WorkFlow flow);
}
