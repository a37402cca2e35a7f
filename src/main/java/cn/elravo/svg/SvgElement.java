/*
 * Base type for vector drawing elements that replays path, paint, matrix and canvas calls onto
 * Android graphics objects. Every coordinate-like argument is multiplied by scaleX or scaleY
 * before it reaches Path, Matrix, Canvas, gradients or filters, while angles, scale factors and
 * colors pass through unchanged, so the same element can be drawn at any size by setting those two
 * fields. Scratch Paint, Path, Matrix and RectF objects come from SvgObjectPool per Looper, and
 * recycleForLooper hands all four kinds back at once. Bitmaps are acquired and released through
 * SvgBitmapPool, and draw, layout, prepare and hitTest do nothing at this level.
 */
package cn.elravo.svg;

import android.graphics.BlurMaskFilter;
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import cn.elravo.svg.path.PathSegment;

public class SvgElement {
    /**
     * FLAG_SHADOW is the bit 8, separate from the type values; TYPE_STROKE_FILL equals TYPE_FILL |
     * TYPE_STROKE, that is 1 | 2 = 3.
     */
    public static final int FLAG_SHADOW = 8;
    public static final int TYPE_FILL = 1;
    public static final int TYPE_GRADIENT = 4;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_STROKE = 2;
    public static final int TYPE_STROKE_FILL = 3;
    // 兼容低版本SDK
    private static final int DEFAULT_MIN_SDK = 0;
    /**
     * isSdkSupported reports this value as not supported.
     */
    private static final int NO_SDK_LIMIT = -1;

    protected int width;
    protected int height;
    protected int[] colors;

    protected Rect bounds;

    /**
     * Exposed as-is through getPoints, getShaders and getMaskFilters.
     */
    protected ShadowParams[] points;
    protected Shader[] shaders;
    protected MaskFilter[] maskFilters;
    protected PathEffect[] pathEffects;
    protected int flags = 0;

    /**
     * The holders that releaseBitmaps and releaseBitmapsForced walk over together.
     */
    protected SvgBitmapHolder[] bitmaps;

    /**
     * Multipliers applied by every coordinate helper below; 1.0 draws at the element's own units.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * 0 means no minimum; isSdkSupported explains how other values are treated.
     */
    protected int minSdk = DEFAULT_MIN_SDK;


    /**
     * These helpers forward to the SvgObjectPool singleton with the caller's Looper;
     * recycleForLooper returns the same four kinds of object for that Looper.
     */
    public static RectF obtainRectF(Looper looper){
        return SvgObjectPool.getInstance().obtainRectF(looper);
    }

    public static Paint obtainPaint(Looper looper){
        return SvgObjectPool.getInstance().obtainPaint(looper);
    }

    public static Paint copyPaint(Looper looper, Paint paint){
       return  SvgObjectPool.getInstance().obtainPaintCopy(looper, paint);
    }

    public static Path obtainPath(Looper looper){
        return SvgObjectPool.getInstance().obtainPath(looper);
    }

    public static Matrix obtainMatrix(Looper looper){
        return SvgObjectPool.getInstance().obtainMatrix(looper);
    }

    /**
     * Releases paints, matrices, paths and rects for the given Looper in one call, so it belongs
     * after all drawing that used the obtained objects.
     */
    public static void recycleForLooper(Looper looper){
        //recycle
        SvgObjectPool.getInstance().releasePaint(looper);
        SvgObjectPool.getInstance().releaseMatrix(looper);
        SvgObjectPool.getInstance().releasePath(looper);
        SvgObjectPool.getInstance().releaseRectF(looper);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Divides rather than multiplies, mapping scaled bounds back to element units: with scaleX 2,
     * a left of 50 becomes 25, and each result is truncated toward zero.
     */
    public void scaleRect(Rect from, Rect to, float scaleX, float scaleY) {
        to.left = (int) (((float) from.left) / scaleX);
        to.top = (int) (((float) from.top) / scaleY);
        to.right = (int) (((float) from.right) / scaleX);
        to.bottom = (int) (((float) from.bottom) / scaleY);
    }

    public int[] getColors() {
        return this.colors;
    }

    public ShadowParams[] getPoints() {
        return this.points;
    }

    public boolean hitTest(Rect bounds) {
        return false;
    }

    public Shader[] getShaders() {
        return this.shaders;
    }

    public MaskFilter[] getMaskFilters() {
        return this.maskFilters;
    }

    public int getFlags() {
        return this.flags;
    }

    public PathSegment[] getPathSegments() {
        return null;
    }

    public void draw(Object... objs) {
    }

    public void layout(Rect bound, float x, float y) {
    }

    /**
     * Cases: minSdk 0 yields true, -1 yields false, and any other value is compared with the
     * running SDK level, so 21 counts as supported on API 23.
     */
    public boolean isSdkSupported() {
        return (this.minSdk == 0 || this.minSdk == -1) ? this.minSdk == 0 : Build.VERSION.SDK_INT >= this.minSdk;
    }

    public SvgElement resolveElement(int resId) {
        return SvgRegistry.findDrawable(resId);
    }

    protected void prepare() {
    }

    /**
     * Absolute and relative path commands alike scale every point by scaleX and scaleY, so
     * moveTo(10, 5) with scales 2 and 3 lands at (20, 15).
     */
    protected void moveTo(Path path, float x, float y) {
        path.moveTo(x * this.scaleX, y * this.scaleY);
    }

    protected void relMoveTo(Path path, float dx, float dy) {
        path.rMoveTo(dx * this.scaleX, dy * this.scaleY);
    }

    protected void lineTo(Path path, float x, float y) {
        path.lineTo(x * this.scaleX, y * this.scaleY);
    }

    protected void relLineTo(Path path, float dx, float dy) {
        path.rLineTo(dx * this.scaleX, dy * this.scaleY);
    }

    protected void quadTo(Path path, float x1, float y1, float x2, float y2) {
        path.quadTo(x1 * this.scaleX, y1 * this.scaleY, x2 * this.scaleX, y2 * this.scaleY);
    }

    protected void relQuadTo(Path path, float dx1, float dy1, float dx2, float dy2) {
        path.rQuadTo(dx1 * this.scaleX, dy1 * this.scaleY, dx2 * this.scaleX, dy2 * this.scaleY);
    }

    /** The six-point form draws a cubic curve. */
    protected void quadTo(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        cubicTo(path, x1, y1, x2, y2, x3, y3);
    }

    protected void cubicTo(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1 * this.scaleX, y1 * this.scaleY, x2 * this.scaleX, y2 * this.scaleY, x3 * this.scaleX, y3 * this.scaleY);
    }

    protected void relCubicTo(Path path, float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        path.rCubicTo(dx1 * this.scaleX, dy1 * this.scaleY, dx2 * this.scaleX, dy2 * this.scaleY, dx3 * this.scaleX, dy3 * this.scaleY);
    }

    protected void closePath(Path path) {
        path.close();
    }

    protected void close(Path path) {
        closePath(path);
    }

    protected void setFillType(Path path, Path.FillType type) {
        path.setFillType(type);
    }

    protected void setPaintFlags(Paint paint, int flags) {
        paint.setFlags(flags);
    }

    protected void setPaintStyle(Paint paint, Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * Stroke width, text size, blur radius and gradient radius all scale by scaleX alone, so under
     * non-uniform scaling they follow the horizontal factor.
     */
    protected void setStrokeWidth(Paint paint, float strokeWidth) {
        paint.setStrokeWidth(strokeWidth * this.scaleX);
    }

    protected void setPaintColor(Paint paint, int color) {
        paint.setColor(color);
    }

    protected void setStrokeCap(Paint paint, Paint.Cap cap) {
        paint.setStrokeCap(cap);
    }

    protected void setStrokeJoin(Paint paint, Paint.Join join) {
        paint.setStrokeJoin(join);
    }

    protected void setPaintAlpha(Paint paint, int alpha) {
        paint.setAlpha(alpha);
    }

    protected void setPaintShader(Paint paint, Shader shader) {
        paint.setShader(shader);
    }

    protected void setPathEffect(Paint paint, PathEffect pathEffect) {
        paint.setPathEffect(pathEffect);
    }

    protected void setMaskFilter(Paint paint, MaskFilter maskFilter) {
        paint.setMaskFilter(maskFilter);
    }

    public void setShadow(Paint paint, float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextSize(Paint paint, float size) {
        paint.setTextSize(size * this.scaleX);
    }

    public void setTextAlign(Paint paint, Paint.Align align) {
        paint.setTextAlign(align);
    }

    protected void setMatrixValues(Matrix matrix, float[] values) {
        // Indices 2 and 5 of Android's 3x3 value array are the X and Y translation, so only the
        // offsets are scaled; the caller's array is modified in place, and arrays of any other
        // length pass through unscaled.
        if (values != null && values.length == 9) {
            values[2] = values[2] * this.scaleX;
            values[5] = values[5] * this.scaleY;
        }
        matrix.setValues(values);
    }

    protected void preConcatMatrix(Matrix matrix, Matrix other) {
        matrix.preConcat(other);
    }

    protected void postConcatMatrix(Matrix matrix, Matrix other) {
        matrix.postConcat(other);
    }

    protected void preTranslate(Matrix matrix, float dx, float dy) {
        matrix.preTranslate(dx * this.scaleX, dy * this.scaleY);
    }

    /**
     * The pivot is scaled like a point; the angle is not.
     */
    protected void preRotateAround(Matrix matrix, float degrees, float px, float py) {
        matrix.preRotate(degrees, px * this.scaleX, py * this.scaleY);
    }

    protected void preRotate(Matrix matrix, float degrees) {
        matrix.preRotate(degrees);
    }

    /**
     * Scale factors are ratios and are not multiplied by scaleX or scaleY.
     */
    protected void preScale(Matrix matrix, float sx, float sy) {
        matrix.preScale(sx, sy);
    }

    // The short names the generated icons call.
    protected void setFlags(Paint paint, int flags) {
        setPaintFlags(paint, flags);
    }

    protected void setStyle(Paint paint, Paint.Style style) {
        setPaintStyle(paint, style);
    }

    protected void setColor(Paint paint, int color) {
        setPaintColor(paint, color);
    }

    protected void setShader(Paint paint, Shader shader) {
        setPaintShader(paint, shader);
    }

    protected void setLocalMatrix(Shader shader, Matrix matrix) {
        setShaderMatrix(shader, matrix);
    }

    protected void translate(Matrix matrix, float dx, float dy) {
        preTranslate(matrix, dx, dy);
    }

    protected void rotate(Matrix matrix, float degrees) {
        preRotate(matrix, degrees);
    }

    protected void scale(Matrix matrix, float sx, float sy) {
        preScale(matrix, sx, sy);
    }

    protected void save(Canvas canvas) {
        saveCanvas(canvas);
    }

    protected void restore(Canvas canvas) {
        restoreCanvas(canvas);
    }

    protected void concat(Canvas canvas, Matrix matrix) {
        concatCanvas(canvas, matrix);
    }

    protected void drawPath(Canvas canvas, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    protected void saveCanvas(Canvas canvas) {
        canvas.save();
    }

    protected void restoreCanvas(Canvas canvas) {
        canvas.restore();
    }

    protected void concatCanvas(Canvas canvas, Matrix matrix) {
        canvas.concat(matrix);
    }

    protected void concatMatrix(Canvas canvas, Matrix matrix) {
        concatCanvas(canvas, matrix);
    }

    protected void clipPath(Canvas canvas, Path path) {
        canvas.clipPath(path);
    }

    protected void translateCanvas(Canvas canvas, float x, float y) {
        canvas.translate(x * this.scaleX, y * this.scaleY);
    }

    protected void drawBitmap(Canvas canvas, SvgBitmapHolder holder, Matrix matrix, Paint paint) {
        // Draws nothing when the holder, its bitmap or the matrix is missing, or when the bitmap
        // was recycled.
        if (holder != null && holder.bitmap != null && !holder.bitmap.isRecycled() && matrix != null) {
            // Stretches the bitmap to the holder's size in scaled units: a holder 24 wide with
            // scaleX 2 over a 96-pixel bitmap gives 48 / 96 = 0.5. The passed matrix keeps this
            // extra scale after the call.
            matrix.preScale((holder.width * this.scaleX) / ((float) holder.bitmap.getWidth()), (holder.height * this.scaleY) / ((float) holder.bitmap.getHeight()));
            canvas.drawBitmap(holder.bitmap, matrix, paint);
        }
    }

    protected void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        // Null or empty text draws nothing; x and y are not scaled here, unlike translateCanvas.
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, x, y, paint);
        }
    }

    protected LinearGradient createLinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions, Shader.TileMode tileMode) {
        return new LinearGradient(x0 * this.scaleX, y0 * this.scaleY, x1 * this.scaleX, y1 * this.scaleY, colors, positions, tileMode);
    }

    protected LinearGradient createLinearGradient(float x0, float y0, float x1, float y1, int color0, int color1, Shader.TileMode tileMode) {
        return new LinearGradient(x0 * this.scaleX, y0 * this.scaleY, x1 * this.scaleX, y1 * this.scaleY, color0, color1, tileMode);
    }

    protected RadialGradient createRadialGradient(float centerX, float centerY, float radius, int[] colors, float[] stops, Shader.TileMode tileMode) {
        return new RadialGradient(centerX * this.scaleX, centerY * this.scaleY, radius * this.scaleX, colors, stops, tileMode);
    }

    protected RadialGradient createRadialGradient(float centerX, float centerY, float radius, int centerColor, int edgeColor, Shader.TileMode tileMode) {
        return new RadialGradient(centerX * this.scaleX, centerY * this.scaleY, radius * this.scaleX, centerColor, edgeColor, tileMode);
    }

    protected void setShaderMatrix(Shader shader, Matrix matrix) {
        shader.setLocalMatrix(matrix);
    }

    protected BlurMaskFilter createBlurMaskFilter(float radius, BlurMaskFilter.Blur style) {
        return new BlurMaskFilter(radius * this.scaleX, style);
    }

    /**
     * Dash intervals and phase are passed through unscaled.
     */
    protected DashPathEffect createDashPathEffect(float[] intervals, float phase) {
        return new DashPathEffect(intervals, phase);
    }

    protected ShadowParams createColorPoint(float x, float y, float stdDeviation, int color) {
        return new ShadowParams(x * this.scaleX, y * this.scaleX, stdDeviation * this.scaleY, color);
    }

    /**
     * The returned holder is shared with every other user of the same resId, and it is null when
     * the data cannot be decoded.
     */
    protected SvgBitmapHolder loadBitmap(int resId, int width, int height) {
        return SvgBitmapPool.acquire(resId, (float) width, (float) height);
    }

    public void releaseBitmaps() {
        if (this.bitmaps != null && this.bitmaps.length != 0) {
            for (SvgBitmapHolder holder : this.bitmaps) {
                SvgBitmapPool.retain(holder);
            }
        }
    }

    /**
     * Passing true drops and recycles each holder regardless of its remaining count; false does so
     * only for holders whose count reaches zero.
     */
    public void releaseBitmapsForced(boolean recycle) {
        if (this.bitmaps != null && this.bitmaps.length != 0) {
            for (SvgBitmapHolder holder : this.bitmaps) {
                SvgBitmapPool.release(holder, recycle);
            }
        }
    }
}
