package cn.brivovia.genericframework.basic;

/**
 * The framework facade under the name some callers use; it shares the state of {@link Framework}.
 */
public class FrameworkFacade extends Framework {

    private static final FrameworkFacade INSTANCE = new FrameworkFacade();

    public static FrameworkFacade getInstance() {
        return INSTANCE;
    }
}
