package cn.brivovia.accountsdk.base.workflow;

/**
 * A named work of a {@link WorkFlow} written as runWork (same return codes as
 * {@link AsyncWorkTask#doWork}); a work that answered 3 ends with notifyFinish.
 */
public abstract class WorkTask<T> extends AsyncWorkTask<T> {
    public WorkTask(String name) {
        super(name);
    }

    protected abstract int runWork(T input);

    @Override
    protected final int doWork(T input) {
        return runWork(input);
    }

    public void notifyFinish() {
        onSuccess();
    }
}
