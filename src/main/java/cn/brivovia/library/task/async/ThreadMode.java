package cn.brivovia.library.task.async;

/**
 * The older name of {@link ThreadType}; each mode maps to the thread type of the same name.
 */
public enum ThreadMode {
    UI, IO, NETWORK, OTHER;

    public ThreadType toThreadType() {
        return ThreadType.valueOf(name());
    }
}
