package cn.brivovia.monkey;

/**
 * One step of the test monkey: execute runs it on the main thread, isEnabled tells while it runs
 * whether it still applies (a false answer makes the monkey stop and restart it).
 */
public interface MonkeyAction {

    boolean isEnabled();

    void execute();
}
