package cn.brivovia.accountsdk.base.workflow;

/**
 * A named work of a {@link WorkFlow}; see {@link AsyncWorkTask} for the return codes of runWork.
 */
public abstract class WorkTask<T> extends AsyncWorkTask<T> {
    public WorkTask(String name) {
        super(name);
    }
}
