/*
 * Base class for nodes that draw with Android graphics: drawing code takes Paint, Path and Matrix
 * objects from per-looper pools, builds paths, paints and shaders through helpers that multiply
 * coordinates by scaleX and scaleY, and calls resetPools when a pass ends so the next pass reuses
 * the same objects. A node also holds its size, colors, shaders, filters, path effects and bitmap
 * entries, whose references are taken and dropped through BitmapCache. Subclasses fill in the
 * empty hooks such as onBoundsChanged, onChange and initPathEffects.
 */
package cn.elravo.svg;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

/**
 * SVG对象
 */
public class SvgNode {

    // 从按Looper区分的复用池中获取画笔、Matrix、Path对象
    public static Paint obtainPaint(Looper looper) {
        // With the main looper's pool of ten paints after init, the eleventh obtain in one pass
        // returns null, so a new Paint is made and appended at position 10, right where the cursor
        // stopped; after resetPools the next pass reuses all eleven. A reused paint is reset so no
        // setting from the last pass leaks in.
        RenderPools pools = RenderPools.getInstance();
        Paint paint = pools.paintPool.obtain(looper);
        if(paint == null) {
            paint = new Paint();
            pools.paintPool.release(looper, paint);
        } else {
            paint.reset();
        }
        return paint;
    }

    public static Paint obtainPaintCopy(Looper looper, Paint paint) {
        RenderPools pools = RenderPools.getInstance();
        Paint copy = pools.paintPool.obtain(looper);
        if(copy == null) {
            copy = new Paint();
            pools.paintPool.release(looper, copy);
        } else {
            copy.reset();
        }

        // set copies every attribute of the given paint onto the pooled one, so later changes to
        // the copy leave the source alone.
        copy.set(paint);
        return copy;
    }

    public static Path obtainPath(Looper looper) {
        RenderPools pools = RenderPools.getInstance();
        Path path = pools.pathPool.obtain(looper);

        if(path == null) {
            path = new Path();
            pools.pathPool.release(looper, path);
        } else {
            // Reset clears the previous pass's contours so a pooled path starts empty.
            path.reset();
        }

        return path;
    }

    // short names of the pool helpers used by some generated icons
    public static Matrix __M(Looper looper) { return obtainMatrix(looper); }
    public static Paint __P(Looper looper) { return obtainPaint(looper); }
    public static Paint __P(Looper looper, Paint paint) { return obtainPaintCopy(looper, paint); }
    public static Path __T(Looper looper) { return obtainPath(looper); }
    public static void __R(Looper looper) { resetPools(looper); }

    public static Matrix obtainMatrix(Looper looper) {
        RenderPools pools = RenderPools.getInstance();
        Matrix matrix = pools.matrixPool.obtain(looper);
        if(matrix == null) {
            matrix = new Matrix();
            pools.matrixPool.release(looper, matrix);
        } else {
            matrix.reset();
        }

        return matrix;
    }

    /**
     * Rewinds all four cursors for the looper; without it every later obtain finds the cursor past
     * the end and creates and appends a new object, so the pools grow on each pass.
     */
    public static void resetPools(Looper looper) {
        RenderPools.getInstance().paintPool.reset(looper);
        RenderPools.getInstance().matrixPool.reset(looper);
        RenderPools.getInstance().pathPool.reset(looper);
        RenderPools.getInstance().rectFPool.reset(looper);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisibleIn(Rect keyHole) {
        return false;
    }

    public void onChange(Object... par) {
    }

    public static void scaleRect(Rect rect, Rect bounds, float baseScaleX, float baseScaleY) {
        // Divides by the base scale and truncates: a left of 30 or 31 with baseScaleX 2 gives 15;
        // the division is in float, so a zero scale yields Integer.MAX_VALUE for a positive
        // coordinate instead of an exception.
        bounds.left = (int) ((float) rect.left / baseScaleX);
        bounds.top = (int) ((float) rect.top / baseScaleY);
        bounds.right = (int) ((float) rect.right / baseScaleX);
        bounds.bottom = (int) ((float) rect.bottom / baseScaleY);
    }

    /**
     * Factors applied by the path, matrix, gradient, stroke and text helpers below; 1 passes
     * coordinates through unchanged.
     */
    public float scaleX = 1.0F, scaleY = 1.0F;
    public int alpha = 0;
    // 指定的颜色
    public int[] colors;
    public ColorValue[] gradientStops;
    public Shader[] shaders;
    protected BitmapEntry[] bitmaps;
    protected MaskFilter[] maskFilters;
    public PathEffect[] pathEffects;
    // 宽度
    public int width;
    // 高度
    public int height;
    public Rect bounds;

    public int[] getColors() {
        return colors;
    }

    public final ColorValue[] getGradientStops() {
        return gradientStops;
    }

    public Shader[] getShaders() {
        return shaders;
    }

    public final MaskFilter[] getMaskFilters() {
        return maskFilters;
    }

    public int getAlpha() {
        return alpha;
    }

    public boolean isSdkSupported() {
        // A minSdkVersion of 0 always passes and -1 always fails; any other value is compared with
        // the running SDK, so 21 fails on API 19 and passes on 21.
        return minSdkVersion == 0 || minSdkVersion == -1 ? minSdkVersion == 0
                : Build.VERSION.SDK_INT >= minSdkVersion;
    }

    public static SvgNode lookupNode(int id) {
        return SvgRegistry.findCached(id);
    }

    public cn.elravo.svg.element.Element[] getCommands() {
        return null;
    }

    public int minSdkVersion = 0;

    public void onBoundsChanged(Rect keyHole, float baseScaleX, float baseScaleY) {
    }

    protected void onPrepare() {
        initPathEffects();
    }

    public final void moveTo(Path dst, float x, float y) {
        // With scaleX 2 a point at x 12 lands at 24.
        dst.moveTo(x * scaleX, y * scaleY);
    }

    public final void lineTo(Path dst, float x, float y) {
        dst.lineTo(x * scaleX, y * scaleY);
    }

    public final void quadTo(Path dst, float x1, float y1, float x2, float y2) {
        dst.quadTo(x1 * scaleX, y1 * scaleY, x2 * scaleX, y2 * scaleY);
    }

    // six numbers: a cubic segment
    public final void quadTo(Path dst, float x1, float y1, float x2, float y2, float x3, float y3) {
        cubicTo(dst, x1, y1, x2, y2, x3, y3);
    }

    public final void cubicTo(Path dst, float x1, float y1, float x2, float y2, float x3, float y3) {
        dst.cubicTo(x1 * scaleX, y1 * scaleY, x2 * scaleX, y2 * scaleY, x3 * scaleX,
                y3 * scaleY);
    }

    public static void closePath(Path dst) {
        dst.close();
    }

    public static void setFillType(Path path, Path.FillType type) {
        path.setFillType(type);
    }

    public static void applyFlags(Paint dst, int flags) {
        dst.setFlags(flags);
    }

    public static void applyStyle(Paint dst, Paint.Style style) {
        dst.setStyle(style);
    }

    public final void applyStrokeWidth(Paint dst, float strokeWidth) {
        // Only scaleX applies, so with scaleX 2 and scaleY 3 a stroke width of 1.5 becomes 3.
        dst.setStrokeWidth(strokeWidth * scaleX);
    }

    public static void applyColor(Paint dst, int color) {
        dst.setColor(color);
    }

    public static void applyCap(Paint dst, Paint.Cap cap) {
        dst.setStrokeCap(cap);
    }

    public static void applyJoin(Paint dst, Paint.Join join) {
        dst.setStrokeJoin(join);
    }

    public static void applyShader(Paint dst, Shader shader) {
        dst.setShader(shader);
    }

    public static void applyPathEffect(Paint dst, PathEffect pathEffect) {
        dst.setPathEffect(pathEffect);
    }

    public static void applyShadow(Paint dst, float radius, float dx, float dy, int color) {
        dst.setShadowLayer(radius, dx, dy, color);
    }

    protected void initPathEffects() {
    }

    // other names of the helpers, used by some generated icons
    public static void recycle(Looper looper) { resetPools(looper); }
    public final void translate(Matrix dst, float dx, float dy) { translateMatrix(dst, dx, dy); }
    /**
     * Unlike translate, which pre-multiplies, this appends the scaled move after the matrix's
     * existing transform.
     */
    public final void postTranslate(Matrix dst, float dx, float dy) { dst.postTranslate(dx * scaleX, dy * scaleY); }
    public final void setStrokeWidth(Paint dst, float strokeWidth) { applyStrokeWidth(dst, strokeWidth); }
    public final void setMatrixValues(Matrix dst, float[] values) { applyScaledValues(dst, values); }
    public static void concatMatrix(Canvas dst, Matrix matrix) { dst.concat(matrix); }
    public static DashPathEffect createPathEffect(float[] intervals, float phase) { return createDashPathEffect(intervals, phase); }

    public final void applyTextSize(Paint dst, float textSize) {
        dst.setTextSize(textSize * scaleX);
    }

    // 只缩放平移分量
    public final void applyScaledValues(Matrix dst, float[] values) {
        // Changes the caller's array in place: with scaleX 2 a translation of 10 becomes 20, and
        // passing the same array again makes it 40.
        values[Matrix.MTRANS_X] *= scaleX;
        values[Matrix.MTRANS_Y] *= scaleY;
        dst.setValues(values);
    }

    public static void concatMatrix(Matrix dst, Matrix src) {
        // preConcat puts src before dst's current transform, so src acts on points first.
        dst.preConcat(src);
    }

    public final void translateMatrix(Matrix dst, float dx, float dy) {
        dst.preTranslate(dx * scaleX, dy * scaleY);
    }

    public final void rotateMatrix(Matrix dst, float degrees, float centerX, float centerY) {
        // The angle is not scaled, only the pivot; scaleMatrix below leaves its factors unscaled
        // as well.
        dst.preRotate(degrees, centerX * scaleX, centerY * scaleY);
    }

    public static void scaleMatrix(Matrix dst, float sx, float sy) {
        dst.preScale(sx, sy);
    }

    public static void drawPath(Canvas dst, Path path, Paint shapePaint) {
        dst.drawPath(path, shapePaint);
    }

    public static void saveCanvas(Canvas dst) {
        dst.save();
    }

    public static void restoreCanvas(Canvas dst) {
        dst.restore();
    }

    public static void applyMatrix(Canvas dst, Matrix matrix) {
        dst.concat(matrix);
    }

    public static void drawText(Canvas dst, String text, float x, float y, Paint textPaint) {
        // Null or empty text draws nothing.
        if (!TextUtils.isEmpty(text)) {
            dst.drawText(text, x, y, textPaint);
        }
    }

    public final LinearGradient createLinearGradient(float x0, float y0, float x1, float y1,
                                                     int[] colors, float[] positions, Shader.TileMode mode) {
        return new LinearGradient(x0 * scaleX, y0 * scaleY, x1 * scaleX, y1 * scaleY, colors,
                positions, mode);
    }

    public final RadialGradient createRadialGradient(float x, float y, float radius, int[] colors,
                                                     float[] positions, Shader.TileMode mode) {
        // The radius uses scaleX only, as the stroke width does.
        return new RadialGradient(x * scaleX, y * scaleY,
                radius * scaleX, colors,
                positions, mode);
    }

    public static void setLocalMatrix2(Shader dst, Matrix matrix) {
        dst.setLocalMatrix(matrix);
    }

    public static DashPathEffect createDashPathEffect(float[] intervals, float phase) {
        return new DashPathEffect(intervals, phase);
    }

    public final ColorValue createShapeStyle(float x, float y, float radius, int color) {
        return new ColorValue(x * scaleX, y * scaleX, radius * scaleY, color);
    }

    public final void recycleBitmaps() {
        // Takes one more reference on each bitmap entry through BitmapCache.retain, which decodes
        // recycled bitmaps again; each call is balanced by releaseBitmaps, and a null or empty
        // array is skipped.
        if (bitmaps != null && bitmaps.length != 0) {
            for (BitmapEntry entry : bitmaps) {
                BitmapCache.retain(entry);
            }
        }
    }

    public final void releaseBitmaps(boolean forced) {
        // Drops one reference per entry; with forced true each entry's bitmap is recycled even if
        // other references remain.
        if (bitmaps != null && bitmaps.length != 0) {
            for (BitmapEntry entry : bitmaps) {
                BitmapCache.release(entry, forced);
            }
        }
    }
}
