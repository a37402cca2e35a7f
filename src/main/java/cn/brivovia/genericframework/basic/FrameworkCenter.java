package cn.brivovia.genericframework.basic;

/**
 * The framework facade under the name some callers use; it shares the state of {@link Framework}.
 */
public class FrameworkCenter extends Framework {

    private static final FrameworkCenter INSTANCE = new FrameworkCenter();

    public static FrameworkCenter getInstance() {
        return INSTANCE;
    }
}
