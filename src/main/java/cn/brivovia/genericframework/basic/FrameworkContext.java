package cn.brivovia.genericframework.basic;

/**
 * The framework facade under the name some callers use; it shares the state of {@link Framework}.
 */
public class FrameworkContext extends Framework {

    private static final FrameworkContext INSTANCE = new FrameworkContext();

    public static FrameworkContext getInstance() {
        return INSTANCE;
    }
}
