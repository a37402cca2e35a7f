package cn.brivovia.accountsdk.base.workflow;

/**
 * One node of a {@link WorkFlow}: a work, or a stop/jump/repeat step attached to one.
 */
public interface WorkNode {
    void run(WorkFlow flow);

    String getName();

    void setSilent(boolean silent);
}
