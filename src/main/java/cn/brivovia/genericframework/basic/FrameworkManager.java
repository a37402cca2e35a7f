package cn.brivovia.genericframework.basic;

/**
 * The framework facade under the name some callers use; it shares the state of {@link Framework}.
 */
public class FrameworkManager extends Framework {

    private static final FrameworkManager INSTANCE = new FrameworkManager();

    public static FrameworkManager getInstance() {
        return INSTANCE;
    }
}
