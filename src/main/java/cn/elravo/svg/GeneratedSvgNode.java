/*
 * Base for generated icon nodes. It maps SvgNode's accessors onto public fields that each subclass
 * fills in. It routes SvgNode's change, prepare and visibility hooks to methods a subclass may
 * override. Drawing goes through onChange, which copies the current scale into drawScaleX and
 * drawScaleY before calling drawIcon, so the subclass reads one scale for the whole draw. The
 * short-named static and instance methods only forward to SvgNode helpers.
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
 * SvgNode of the generated icons, which fill in iconFlags (read as the alpha), iconWidth,
 * iconHeight, iconMinSdk, iconColors, unscaledBounds and iconShaders; drawIcon(Object...) draws.
 * The helpers below are the SvgNode helpers under their short names.
 */
public abstract class GeneratedSvgNode extends SvgNode {
    public int iconFlags;
    public int iconWidth;
    public int iconHeight;
    public int iconMinSdk;
    public int[] iconColors;
    public Rect unscaledBounds;
    public Shader[] iconShaders;
    /** Current scale (SvgNode.scaleX / scaleY), set before each draw. */
    public float drawScaleX = 1.0F, drawScaleY = 1.0F;

    /** Draws: p[0] is the Canvas, p[1] the Looper. */
    public abstract void drawIcon(Object... p);

    @Override
    public final void onChange(Object... p) {
        // The scale is copied before every drawIcon call, so the values drawIcon sees match the
        // scale at the time of this change.
        drawScaleX = scaleX;
        drawScaleY = scaleY;
        drawIcon(p);
    }

    /** Prepares shaders and other scale-dependent values (SvgNode.onPrepare). */
    protected void prepareIcon() {
    }

    @Override
    protected final void onPrepare() {
        // This method is final, so subclasses hook in through prepareIcon, which does nothing
        // unless overridden.
        prepareIcon();
    }

    /** Fills the padding in node units; false when there is none (SvgNode.isVisibleIn). */
    public boolean getPadding(Rect r) {
        // By default there is no padding, so isVisibleIn reports false for every key hole unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public final boolean isVisibleIn(Rect keyHole) {
        // The key-hole rect is passed straight through, so getPadding may fill it as an output.
        return getPadding(keyHole);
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
    public int getAlpha() {
        return iconFlags;
    }

    @Override
    public int[] getColors() {
        return iconColors;
    }

    @Override
    public Shader[] getShaders() {
        return iconShaders;
    }

    @Override
    public boolean isSdkSupported() {
        // An iconMinSdk of 0 always gives true and -1 always gives false. Any other value is
        // compared with SDK_INT, so 21 gives false on API 19 and true on API 23.
        return iconMinSdk == 0 || iconMinSdk == -1 ? iconMinSdk == 0 : android.os.Build.VERSION.SDK_INT >= iconMinSdk;
    }

    public static Paint a(Looper looper) {
        return obtainPaint(looper);
    }

    public static Paint a(Looper looper, Paint paint) {
        return obtainPaintCopy(looper, paint);
    }

    public static Path b(Looper looper) {
        return obtainPath(looper);
    }

    public static Matrix c(Looper looper) {
        return obtainMatrix(looper);
    }

    public static void d(Looper looper) {
        resetPools(looper);
    }

    public final void a(Path path, float x, float y) {
        moveTo(path, x, y);
    }

    public final void b(Path path, float x, float y) {
        lineTo(path, x, y);
    }

    public final void a(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        cubicTo(path, x1, y1, x2, y2, x3, y3);
    }

    public final void a(Paint paint, float strokeWidth) {
        applyStrokeWidth(paint, strokeWidth);
    }

    public final void b(Paint paint, float textSize) {
        applyTextSize(paint, textSize);
    }

    public final void a(Matrix matrix, float[] values) {
        applyScaledValues(matrix, values);
    }

    public static void a(Rect rect, Rect bounds, float scaleX, float scaleY) {
        scaleRect(rect, bounds, scaleX, scaleY);
    }

    public final Shader a(float x0, float y0, float x1, float y1, int[] colors, float[] positions,
                          Shader.TileMode mode) {
        return createLinearGradient(x0, y0, x1, y1, colors, positions, mode);
    }

    public static void a(Canvas canvas, String text, float x, float y, Paint paint) {
        drawText(canvas, text, x, y, paint);
    }
}
