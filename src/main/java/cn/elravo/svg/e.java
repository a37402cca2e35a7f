/*
 * Adapts generated icons to SvgElement by keeping their metadata in public fields and answering
 * each SvgElement getter from them. draw and prepare are final: draw copies the current scale into
 * drawScaleX and drawScaleY and then calls drawIcon, while prepare calls prepareIcon, so
 * subclasses work through drawIcon, prepareIcon and getPadding. hitTest is final as well and hands
 * its Rect to getPadding. The short-named helpers at the end forward unchanged to the SvgElement
 * helpers.
 */
package cn.elravo.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Looper;

/**
 * SvgElement of the generated icons, which fill in iconFlags, iconWidth, iconHeight, iconMinSdk,
 * iconColors, iconShadows and iconShaders; prepareIcon() prepares and drawIcon(Object...) draws. The
 * helpers below are the SvgElement helpers under their short names. The class keeps its short name
 * because SvgDrawableHelper looks it up by that name.
 */
public abstract class e extends SvgElement {
    /**
     * Returned unchanged by getFlags.
     */
    public int iconFlags;
    public int iconWidth;
    public int iconHeight;
    /**
     * Minimum API level read by isSdkSupported: 0 means any level, -1 means never supported, and
     * any other value is compared with the running SDK_INT.
     */
    public int iconMinSdk;
    public int[] iconColors;
    /**
     * Returned by getPoints as a ShadowParams array through Java array covariance, so
     * GeneratedShadowParams has to be a ShadowParams subtype.
     */
    public GeneratedShadowParams[] iconShadows;
    public Shader[] iconShaders;
    /** Bounds in element units (SvgElement.bounds) and the current scale, set before each draw. */
    public Rect unscaledBounds;
    /**
     * Stay at 1.0 until the first draw, which overwrites them with scaleX and scaleY before each
     * drawIcon call.
     */
    public float drawScaleX = 1.0f, drawScaleY = 1.0f;

    /** Draws: args[0] is the Canvas, args[1] the Looper. */
    public abstract void drawIcon(Object... args);

    /** Prepares shaders and shadows for the current scale. */
    protected void prepareIcon() {
    }

    @Override
    public final void draw(Object... objs) {
        // Copied before drawIcon so the subclass reads the scale of this very draw, even if scaleX
        // or scaleY changed after prepare.
        drawScaleX = scaleX;
        drawScaleY = scaleY;
        drawIcon(objs);
    }

    @Override
    protected final void prepare() {
        // Because prepare is final, every preparation goes through prepareIcon; a subclass with no
        // shaders or shadows can keep the empty default.
        prepareIcon();
    }

    @Override
    public int getWidth() {
        return iconWidth;
    }

    @Override
    public int getHeight() {
        return iconHeight;
    }

    @Override
    public int[] getColors() {
        return iconColors;
    }

    @Override
    public ShadowParams[] getPoints() {
        return iconShadows;
    }

    @Override
    public Shader[] getShaders() {
        return iconShaders;
    }

    @Override
    public int getFlags() {
        return iconFlags;
    }

    @Override
    public boolean isSdkSupported() {
        // Example: iconMinSdk 0 gives true, -1 gives false, and 21 gives true only on API 21 or
        // later; the SDK comparison is skipped for the two special values.
        return iconMinSdk == 0 || iconMinSdk == -1 ? iconMinSdk == 0 : android.os.Build.VERSION.SDK_INT >= iconMinSdk;
    }

    /** Fills the padding in element units; false when there is none (SvgElement.hitTest). */
    public boolean getPadding(Rect padding) {
        // With no padding, hitTest reports false and the passed Rect is left untouched.
        return false;
    }

    @Override
    public final boolean hitTest(Rect bounds) {
        // The Rect passed to hitTest is the one getPadding fills, so a subclass that overrides
        // getPadding writes straight into the caller's object.
        return getPadding(bounds);
    }

    protected GeneratedShadowParams a(float x, float y, float stdDeviation, int color) {
        return new GeneratedShadowParams(x * this.scaleX, y * this.scaleX, stdDeviation * this.scaleY, color);
    }

    // the SvgElement helpers under their short names
    public static Paint b(Looper looper) { return obtainPaint(looper); }
    /**
     * The static helpers pass the caller's Looper on to the obtain, copy and recycle helpers, and
     * the instance helpers below forward matrix, paint, path, canvas and shader calls unchanged.
     * Java picks among the many a(...) overloads by parameter types, so changing one signature can
     * quietly bind generated icon calls to a different helper.
     */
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
