/*
 * Fills one 40-by-40 shape with a vertical two-colour linear gradient. onPrepare builds the shader
 * once in unit coordinates. onChange takes a Canvas and a Looper, draws from pooled paint, path
 * and matrix objects, fits the shader to the icon through a local matrix, fills both subpaths in
 * one draw and releases the pools.
 */
package elritia.wk.icons;

public final class BagIcon extends cn.elravo.svg.SvgNode {
    public BagIcon() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        // At least two arguments are required, the Canvas first; a shorter array throws
        // ArrayIndexOutOfBoundsException and wrong types throw ClassCastException.
        android.graphics.Canvas cv = (android.graphics.Canvas) args[0];
        android.os.Looper lp = (android.os.Looper) args[1];

        android.graphics.Paint paint = obtainPaint(lp);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);

        // The paint above is only a template that is never drawn with; this copy inherits its
        // flags and FILL style and is the one that receives the shader.
        android.graphics.Paint gradientPaint = obtainPaintCopy(lp, paint);

        android.graphics.Path path = obtainPath(lp);
        // One path holds two closed subpaths, the larger outline starting at (23.0, 12.4) and a
        // rounded strip from x 1.5 to 7.8, so a single drawPath fills both.
        moveTo(path, 23.0F, 12.4F);
        lineTo(path, 32.8F, 12.4F);
        cubicTo(path, 34.8F, 12.4F, 36.6F, 13.3F, 37.8F, 14.8F);
        cubicTo(path, 39.0F, 16.4F, 39.4F, 18.4F, 39.0F, 20.3F);
        lineTo(path, 35.6F, 33.6F);
        cubicTo(path, 34.9F, 36.4F, 32.5F, 38.3F, 29.6F, 38.3F);
        lineTo(path, 10.9F, 38.3F);
        lineTo(path, 10.9F, 14.8F);
        lineTo(path, 10.9F, 13.0F);
        lineTo(path, 20.2F, 2.7F);
        cubicTo(path, 21.2F, 1.5F, 23.0F, 1.4F, 24.3F, 2.4F);
        cubicTo(path, 25.4F, 3.5F, 26.1F, 4.9F, 26.1F, 6.4F);
        cubicTo(path, 26.1F, 7.4F, 25.8F, 8.4F, 25.1F, 9.3F);
        lineTo(path, 23.0F, 12.3F);
        lineTo(path, 23.0F, 12.4F);
        path.close();
        moveTo(path, 3.0F, 13.7F);
        lineTo(path, 7.8F, 13.7F);
        lineTo(path, 7.8F, 38.3F);
        lineTo(path, 3.0F, 38.3F);
        cubicTo(path, 2.2F, 38.3F, 1.5F, 37.6F, 1.5F, 36.8F);
        lineTo(path, 1.5F, 15.2F);
        cubicTo(path, 1.5F, 14.4F, 2.2F, 13.7F, 3.0F, 13.7F);
        path.close();

        android.graphics.Matrix matrix = obtainMatrix(lp);
        translateMatrix(matrix, 1.0F, 1.0F);
        // preScale multiplies on the point side, so gradient points are scaled before the
        // translation already in the matrix; the start point (0.5, 1.0) becomes (19.5, 38.0)
        // before translating.
        matrix.preScale(39.0F, 38.0F);
        // Reads the shader that onPrepare stores, so onPrepare has to have run before this draw.
        shaders[0].setLocalMatrix(matrix);
        gradientPaint.setShader(shaders[0]);
        path.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(path, gradientPaint);

        resetPools(lp);
    }

    @Override
    protected final void onPrepare() {
        // The gradient runs from the bottom centre (0.5, 1.0) to the top centre (0.5, 0.0) of a
        // unit box, and CLAMP holds the end colours outside it; onChange stretches it to the
        // icon's size.
        shaders = new android.graphics.Shader[] { createLinearGradient(0.5F, 1.0F, 0.5F, 0.0F, new int[]{-40645, -32982}, new float[]{0.0F, 1.0F}, android.graphics.Shader.TileMode.CLAMP) };
    }
}
