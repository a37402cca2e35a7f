/*
 * Global setup for the SVG code: a context provider from which display density is read lazily, and
 * an init step that fills the render pools for the main looper once. setContext has to come before
 * any density is needed; until then getDensity and getDensityDpi return -1. reset clears the init
 * flag, the density and the bitmap state cache, so the next init runs again.
 */
package cn.elravo.svg;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;

public final class SvgConfig {

    private static boolean initialized = false;
    private static ContextProvider contextProvider;
    private static float density = -1;
    private static int densityDpi = -1;

    public static void init() {
        if (!initialized) {
            RenderPools pools = RenderPools.getInstance();
            Looper looper = Looper.getMainLooper();
            pools.paintPool.pools.clear();
            pools.matrixPool.pools.clear();
            pools.pathPool.pools.clear();
            pools.rectFPool.pools.clear();

            // 预先为主线程填充复用池
            for(int i = 0; i < 10; ++i) {
                Paint paint = new Paint();
                pools.paintPool.release(looper, paint);
                Matrix matrix = new Matrix();
                pools.matrixPool.release(looper, matrix);
                Path path = new Path();
                pools.pathPool.release(looper, path);
                RectF rect = new RectF();
                pools.rectFPool.release(looper, rect);
            }

            // Reads and caches density now if a context is set; without one it stays -1 and is
            // read on a later call.
            getDensity();
            initialized = true;
        }
    }


    public static void setContext(Context context) {
        contextProvider = new ContextHolder(context);
    }

    public static void reset() {
        initialized = false;
        density = -1;
        BitmapConstantState.clearCache();
    }

    public static float getDensity() {
        if (density == -1 && contextProvider != null) {
            density = contextProvider.getContext().getResources().getDisplayMetrics().density;
        }

        return density;
    }

    public static int getDensityDpi() {
        if (densityDpi == -1 && contextProvider != null) {
            densityDpi = contextProvider.getContext().getResources().getDisplayMetrics().densityDpi;
        }

        return densityDpi;
    }

    public static boolean hasContext() {
        return contextProvider != null;
    }

    interface ContextProvider {
        Context getContext();
    }
}
