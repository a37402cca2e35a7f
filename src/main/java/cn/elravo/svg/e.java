package cn.elravo.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Looper;

/**
 * SvgElement of the generated icons that use the short names: p_2 flags, g width, h height,
 * s minimum SDK, j colors, k shadows, l shaders; a() prepares and a(Object...) draws. The helpers
 * below are the SvgElement helpers under their short names.
 */
public abstract class e extends SvgElement {
    public int p_2;
    public int g;
    public int h;
    public int s;
    public int[] j;
    public GeneratedShadowParams[] k;
    public Shader[] l;
    /** Bounds in element units (SvgElement.bounds) and the current scale, set before each draw. */
    public Rect i_3;
    public float q = 1.0f, r = 1.0f;

    /** Draws: args[0] is the Canvas, args[1] the Looper. */
    public abstract void a(Object... args);

    /** Prepares shaders and shadows for the current scale. */
    protected void a() {
    }

    @Override
    public final void draw(Object... objs) {
        q = scaleX;
        r = scaleY;
        a(objs);
    }

    @Override
    protected final void prepare() {
        a();
    }

    @Override
    public int getWidth() {
        return g;
    }

    @Override
    public int getHeight() {
        return h;
    }

    @Override
    public int[] getColors() {
        return j;
    }

    @Override
    public ShadowParams[] getPoints() {
        return k;
    }

    @Override
    public Shader[] getShaders() {
        return l;
    }

    @Override
    public int getFlags() {
        return p_2;
    }

    @Override
    public boolean isSdkSupported() {
        return s == 0 || s == -1 ? s == 0 : android.os.Build.VERSION.SDK_INT >= s;
    }

    /** Fills the padding in element units; false when there is none (SvgElement.hitTest). */
    public boolean a(Rect padding) {
        return false;
    }

    @Override
    public final boolean hitTest(Rect bounds) {
        return a(bounds);
    }

    protected GeneratedShadowParams a(float x, float y, float stdDeviation, int color) {
        return new GeneratedShadowParams(x * this.scaleX, y * this.scaleX, stdDeviation * this.scaleY, color);
    }

    // the SvgElement helpers under their short names
    public static Paint b(Looper looper) { return obtainPaint(looper); }
    public static Paint a(Looper looper, Paint paint) { return copyPaint(looper, paint); }
    public static Path c(Looper looper) { return obtainPath(looper); }
    public static Matrix d(Looper looper) { return obtainMatrix(looper); }
    public static void e(Looper looper) { recycleForLooper(looper); }
    protected final void a(Matrix matrix, float dx, float dy) { preTranslate(matrix, dx, dy); }
    protected final void b(Matrix matrix, float sx, float sy) { preScale(matrix, sx, sy); }
    protected final void a(Matrix matrix, float[] values) { setMatrixValues(matrix, values); }
    protected final void a(Paint paint, int flags) { setPaintFlags(paint, flags); }
    protected final void b(Paint paint, int color) { setPaintColor(paint, color); }
    protected final void a(Paint paint, Paint.Style style) { setPaintStyle(paint, style); }
    protected final void a(Paint paint, float strokeWidth) { setStrokeWidth(paint, strokeWidth); }
    protected final void a(Paint paint, Paint.Cap cap) { setStrokeCap(paint, cap); }
    protected final void a(Paint paint, Paint.Join join) { setStrokeJoin(paint, join); }
    protected final void a(Paint paint, Shader shader) { setPaintShader(paint, shader); }
    protected final void a(Paint paint, float radius, float dx, float dy, int color) { setShadow(paint, radius, dx, dy, color); }
    protected final void a(Path path, float x, float y) { moveTo(path, x, y); }
    protected final void c(Path path, float x, float y) { lineTo(path, x, y); }
    protected final void a(Path path, float x1, float y1, float x2, float y2, float x3, float y3) { cubicTo(path, x1, y1, x2, y2, x3, y3); }
    protected final void a(Path path) { closePath(path); }
    protected final void a(Path path, Path.FillType type) { setFillType(path, type); }
    protected final void a(Canvas canvas) { saveCanvas(canvas); }
    protected final void b(Canvas canvas) { restoreCanvas(canvas); }
    protected final void a(Canvas canvas, Matrix matrix) { concatCanvas(canvas, matrix); }
    protected final void a(Canvas canvas, Path path, Paint paint) { drawPath(canvas, path, paint); }
    protected final void a(Shader shader, Matrix matrix) { setShaderMatrix(shader, matrix); }
    protected final void a(Rect from, Rect to, float scaleX, float scaleY) { scaleRect(from, to, scaleX, scaleY); }
    protected final Shader a(float x0, float y0, float x1, float y1, int[] colors, float[] positions, Shader.TileMode mode) {
        return createLinearGradient(x0, y0, x1, y1, colors, positions, mode);
    }
}
