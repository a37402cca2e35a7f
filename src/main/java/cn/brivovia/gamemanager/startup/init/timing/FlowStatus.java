/*
 * Three states in order: not started, running, finished; TaskRunnable sets INITING and then
 * INITED.
 */
package cn.brivovia.gamemanager.startup.init.timing;

/**
 * 启动流程（及其中每个任务）的状态
 */
public enum FlowStatus {
    UNSTART,
    INITING,
    INITED
}
