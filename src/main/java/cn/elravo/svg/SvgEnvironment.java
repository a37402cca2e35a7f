package cn.elravo.svg;

import android.content.Context;
import android.os.Looper;

/**
 * Holds global state and context provider for SVG rendering.
 */
public class SvgEnvironment {

    /**
     * -1 marks "not yet read". It stays -1 until a Context has been set.
     */
    private static float density = -1.0f;
    private static int densityDpi = -1;
    private static boolean initialized;
    private static ContextProvider contextProvider;

    /** Initialize the SVG environment and start pre-allocating render resources. */
    public static void init() {
        // The check is not synchronized, so calls are expected on one thread; init() runs from
        // every load method.
        if (!initialized) {
            SvgObjectPool pool = SvgObjectPool.getInstance();
            // Clears the pools and fills them again with 10 objects of each kind, tied to the main
            // looper.
            pool.preallocate(Looper.getMainLooper(), 10);
            getDensity();
            initialized = true;
        }
    }

    /** Set the Context that will be used to query display metrics. */
    public static void setContext(final Context context) {
        // The provider holds a strong reference to the given Context for as long as the class
        // stays loaded.
        contextProvider = new ContextProvider() {
            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    /** Reset the environment, clearing cached state. */
    public static void reset() {
        initialized = false;
        // densityDpi is not cleared here, so a value cached before a reset stays in use.
        density = -1.0f;
        SvgBitmapState.clearCache();
    }

    /** Get the display density. */
    public static float getDensity() {
        // Returns -1 while no Context is set, and keeps retrying on later calls until one is set.
        if (density == -1.0f && contextProvider != null) {
            Context ctx = contextProvider.getContext();
            density = ctx.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /** Get the display density DPI. */
    public static int getDensityDpi() {
        if (densityDpi == -1 && contextProvider != null) {
            Context ctx = contextProvider.getContext();
            densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        }
        return densityDpi;
    }

    /** Check if a Context has been set. */
    public static boolean isContextReady() {
        return contextProvider != null;
    }

    /** Internal interface for providing an application Context reference. */
    interface ContextProvider {
        Context getContext();
    }
}
