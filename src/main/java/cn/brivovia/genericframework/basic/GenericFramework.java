package cn.brivovia.genericframework.basic;

/**
 * The framework facade under the name some callers use; it shares the state of {@link Framework}.
 */
public class GenericFramework extends Framework {

    private static final GenericFramework INSTANCE = new GenericFramework();

    public static GenericFramework getInstance() {
        return INSTANCE;
    }

    public static GenericFramework get() {
        return INSTANCE;
    }

    /**
     * Told when the app process is about to end (QuitHelper); null when nobody listens.
     */
    public ExitListener exitListener;

    /** The framework environment, and the same environment as the one messages are sent to. */
    public final AppContext environment = ENVIRONMENT;
    public final AppContext dispatcher = ENVIRONMENT;

    /** Whether the module preload thread has been started (it runs once a process). */
    public boolean preloadStarted;

    public interface ExitListener {
        void onExit();
    }
}
