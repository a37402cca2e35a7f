package cn.brivovia.gamemanager.startup.init.timing;

/**
 * 启动流程中的一个初始化任务，由 InitTaskFlow 按其执行策略调度执行
 */
public interface InitTask {
    void execute();
}
