/*
 * Keeps one shared pool per object kind (Paint, Matrix, Path, RectF), each keyed by a Looper, so
 * render code can reuse objects instead of allocating them. The single instance is made on first
 * request. Each obtain method takes a pooled object and resets it, or creates a new one and
 * registers it under that looper when the pool has none. Each release method takes only the
 * looper.
 */
package cn.elravo.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;

/**
 * Pool manager for Android rendering objects (Paint, Matrix, Path, RectF).
 * Reduces allocations during rendering by reusing objects.
 */
public class SvgObjectPool {

    private static SvgObjectPool instance;
    private SVGLinkedMap<Paint> paintPool = new SVGLinkedMap<>();
    private SVGLinkedMap<Matrix> matrixPool = new SVGLinkedMap<>();
    private SVGLinkedMap<Path> pathPool = new SVGLinkedMap<>();
    private SVGLinkedMap<RectF> rectPool = new SVGLinkedMap<>();

    private SvgObjectPool() {
    }

    /**
     * The instance is created lazily on first call and then shared.
     */
    public static SvgObjectPool getInstance() {
        if (instance == null) {
            instance = new SvgObjectPool();
        }
        return instance;
    }

    /** Pre-allocate a number of reusable objects for the given looper. */
    public void preallocate(Looper looper, int count) {
        // Pools are cleared first, so calling this again replaces the earlier set instead of
        // adding to it.
        this.paintPool.clear();
        this.matrixPool.clear();
        this.pathPool.clear();
        this.rectPool.clear();
        // Each pass adds one object of every kind, so a count of 10 puts 10 of each kind under the
        // looper.
        for (int i = 0; i < count; i++) {
            Paint paint = new Paint();
            paintPool.add(looper, paint);
            Matrix matrix = new Matrix();
            matrixPool.add(looper, matrix);
            Path path = new Path();
            pathPool.add(looper, path);
            RectF rectF = new RectF();
            rectPool.add(looper, rectF);
        }
    }

    /** Obtain a Paint object from the pool (or create a new one). */
    public Paint obtainPaint(Looper looper) {
        Paint paint = paintPool.obtain(looper);
        // A new Paint is registered under the looper right away, so later obtains can reuse it.
        if (paint == null) {
            paint = new Paint();
            paintPool.add(looper, paint);
        } else {
            // A reused Paint is reset so no settings from its last use carry over.
            paint.reset();
        }
        return paint;
    }

    public Paint obtainPaintCopy(Looper looper, Paint original) {
        Paint copy = paintPool.obtain(looper);
        if (copy == null) {
            copy = new Paint();
            paintPool.add(looper, copy);
        } else {
            copy.reset();
        }
        // Settings are copied after the reset, so the result matches the original and nothing
        // else.
        copy.set(original);
        return copy;
    }

    public void releasePaint(Looper looper) {
        paintPool.release(looper);
    }

    public Matrix obtainMatrix(Looper looper) {
        Matrix matrix = matrixPool.obtain(looper);
        if (matrix == null) {
            matrix = new Matrix();
            matrixPool.add(looper, matrix);
        } else {
            matrix.reset();
        }
        return matrix;
    }

    public void releaseMatrix(Looper looper) {
        matrixPool.release(looper);
    }

    public Path obtainPath(Looper looper) {
        Path path = pathPool.obtain(looper);
        if (path == null) {
            path = new Path();
            pathPool.add(looper, path);
        } else {
            path.reset();
        }
        return path;
    }

    public void releasePath(Looper looper) {
        pathPool.release(looper);
    }

    public RectF obtainRectF(Looper looper) {
        RectF rect = rectPool.obtain(looper);
        if (rect == null) {
            rect = new RectF();
            rectPool.add(looper, rect);
        } else {
            // A reused RectF is zeroed, matching a freshly constructed one.
            rect.set(0.0f, 0.0f, 0.0f, 0.0f);
        }
        return rect;
    }

    public void releaseRectF(Looper looper) {
        rectPool.release(looper);
    }
}
