/*
 * Keeps a single shared set of object pools for Paint, Matrix, Path and RectF, built together on
 * the first getInstance call.
 */
package cn.elravo.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class RenderPools {
    private static RenderPools instance;
    LooperPool<Paint> paintPool;
    LooperPool<Matrix> matrixPool;
    LooperPool<Path> pathPool;
    LooperPool<RectF> rectFPool;

    private RenderPools() {
        paintPool = new LooperPool<>();
        matrixPool = new LooperPool<>();
        pathPool = new LooperPool<>();
        rectFPool = new LooperPool<>();
    }

    public static RenderPools getInstance() {
        // Later calls return that same first instance, so all callers share one set of pools.
        if (instance == null) instance = new RenderPools();
        return instance;
    }
}
