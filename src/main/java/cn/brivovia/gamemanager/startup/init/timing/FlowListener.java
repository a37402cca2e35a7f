package cn.brivovia.gamemanager.startup.init.timing;

/**
 * Told when an InitTaskFlow has run all of its own tasks.
 */
public interface FlowListener {
    void onComplete();
}
