package cn.brivovia.genericframework.basic;

/**
 * The framework facade under the name some callers use; it shares the state of {@link Framework}.
 */
public class FrameworkRuntime extends Framework {

    private static final FrameworkRuntime INSTANCE = new FrameworkRuntime();

    public static FrameworkRuntime getInstance() {
        return INSTANCE;
    }
}
