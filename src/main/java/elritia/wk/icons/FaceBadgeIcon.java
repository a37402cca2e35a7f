/*
 * Paints a layered round badge: a radial-gradient disc, a white disc and an orange gradient disc,
 * then a group of small shapes placed by two translation matrices. The gradient shaders are built
 * once in onPrepare on the unit square. Just before each draw, onChange gives the shader a local
 * matrix made from the box offset and size of the shape it fills. Shapes are painted in order, so
 * later ones cover earlier ones. Every matrix, paint and path is obtained per looper from args[1]
 * and reset together at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FaceBadgeIcon extends SvgNode {

    {
        alpha = 0;
        width = 124;
        height = 124;
        minSdkVersion = 0;

        colors = new int[]{0xFFFFFFFF, 0xFF000000, 0xFFFFE5CF, 0xFFFFFFFF};
    }

    @Override
    protected final void onPrepare() {
        // Gradients are defined on the 0..1 square: the radial one fades from opaque black at
        // (0.5,0.5) to transparent at radius 0.5, and the linear ones run top to bottom. onChange
        // reads them by index, so their order matters.
        shaders = new Shader[]{
                createRadialGradient(0.5f, 0.5f, 0.5f, new int[]{0xFF000000, 0x00000000}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
                createLinearGradient(0.5f, 0f, 0.5f, 1f, new int[]{0xFFFF6C0C, 0xFFFF811F}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
                createLinearGradient(0.5f, 0f, 0.5f, 1f, new int[]{0xFFFF732E, 0xFFFF8C0F}, new float[]{0f, 1f}, Shader.TileMode.CLAMP)
        };
    }

    @Override
    public final void onChange(Object... args) {

        // Obtain the args.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // Obtain matrix.
        Matrix matrix = obtainMatrix(looper);
        translate(matrix, 35f, 46f);

        Matrix matrix2 = obtainMatrix(looper);
        translate(matrix2, 56f, 34f);

        // Obtain paint.
        Paint paint = obtainPaint(looper);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Paint paint2 = obtainPaintCopy(looper, paint);
        Path path = obtainPath(looper);
        // A circle of radius 57 about (62,62), built from four cubics whose handles sit 31.5 from
        // each end point, about 0.5526 of the radius.
        moveTo(path, 62f, 5f);
        cubicTo(path, 93.5f, 5f, 119f, 30.5f, 119f, 62f);
        cubicTo(path, 119f, 93.5f, 93.5f, 119f, 62f, 119f);
        cubicTo(path, 30.5f, 119f, 5f, 93.5f, 5f, 62f);
        cubicTo(path, 5f, 30.5f, 30.5f, 5f, 62f, 5f);
        path.close();

        Matrix matrix3 = obtainMatrix(looper);
        translate(matrix3, 5f, 5f);
        // preScale makes the scale apply before the offset, so a gradient coordinate u lands at 5
        // + 114u: the centre 0.5 falls at 62 and radius 0.5 at 57, the circle's edge.
        matrix3.preScale(114, 114);
        shaders[0].setLocalMatrix(matrix3);
        paint2.setShader(shaders[0]);
        canvas.drawPath(path, paint2);

        Paint paint3 = obtainPaintCopy(looper, paint);
        paint3.setColor(colors[0]);
        Path path2 = obtainPath(looper);
        // The white disc has radius 55 about (62,65), three units below the first disc. A band of
        // the first disc stays visible at the top (y 5..10), and the bottom is covered.
        moveTo(path2, 62f, 10f);
        cubicTo(path2, 92.4f, 10f, 117f, 34.6f, 117f, 65f);
        cubicTo(path2, 117f, 95.4f, 92.4f, 120f, 62f, 120f);
        cubicTo(path2, 31.6f, 120f, 7f, 95.4f, 7f, 65f);
        cubicTo(path2, 7f, 34.6f, 31.6f, 10f, 62f, 10f);
        path2.close();
        canvas.drawPath(path2, paint3);

        Paint paint4 = obtainPaintCopy(looper, paint);
        Path path3 = obtainPath(looper);
        moveTo(path3, 62f, 20f);
        cubicTo(path3, 86.9f, 20f, 107f, 40.1f, 107f, 65f);
        cubicTo(path3, 107f, 89.9f, 86.9f, 110f, 62f, 110f);
        cubicTo(path3, 37.1f, 110f, 17f, 89.9f, 17f, 65f);
        cubicTo(path3, 17f, 40.1f, 37.1f, 20f, 62f, 20f);
        path3.close();

        Matrix matrix4 = obtainMatrix(looper);
        // path3 is the radius-45 circle about (62,65), with its box starting at (17,20) and 90
        // wide, hence this offset and scale.
        translate(matrix4, 17f, 20f);
        matrix4.preScale(90, 90);
        shaders[1].setLocalMatrix(matrix4);
        paint4.setShader(shaders[1]);
        canvas.drawPath(path3, paint4);

        // path4 is drawn under both matrix and matrix2. The restore after it removes matrix2, so
        // path5 to path8 get only matrix's (35,46) offset.
        canvas.save();
        canvas.concat(matrix);

        canvas.save();
        canvas.concat(matrix2);

        Paint paint5 = obtainPaintCopy(looper, paint);
        paint5.setColor(colors[1]);
        Path path4 = obtainPath(looper);
        moveTo(path4, 1f, 0.4f);
        cubicTo(path4, 1f, 0.3f, 1f, 0.2f, 1f, 0.2f);
        lineTo(path4, 1f, 0.4f);
        lineTo(path4, 1f, 0.4f);
        path4.close();
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, paint5);
        canvas.restore();

        // paint5 is recoloured before each of path5 and path6, so each setColor must stay ahead of
        // its own drawPath.
        paint5.setColor(colors[2]);
        Path path5 = obtainPath(looper);
        moveTo(path5, 55f, 19f);
        cubicTo(path5, 55f, 15f, 54.6f, 11.1f, 53.8f, 7.3f);
        cubicTo(path5, 53.5f, 5.8f, 51.8f, 5.1f, 50.5f, 5.8f);
        cubicTo(path5, 44.1f, 9.5f, 28.2f, 18.6f, 27.5f, 19f);
        cubicTo(path5, 28.2f, 19.4f, 44.1f, 28.5f, 50.5f, 32.2f);
        cubicTo(path5, 51.8f, 32.9f, 53.5f, 32.2f, 53.8f, 30.7f);
        cubicTo(path5, 54.6f, 26.9f, 55f, 23f, 55f, 19f);
        cubicTo(path5, 55f, 19f, 55f, 19f, 55f, 19f);
        cubicTo(path5, 55f, 19f, 55f, 19f, 55f, 19f);
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5, paint5);

        paint5.setColor(colors[3]);
        Path path6 = obtainPath(looper);
        moveTo(path6, 0f, 19.5f);
        cubicTo(path6, 0f, 24.5f, 0.8f, 29.2f, 2.2f, 33.7f);
        cubicTo(path6, 3f, 36.3f, 5.3f, 38f, 8f, 38f);
        lineTo(path6, 34f, 38f);
        cubicTo(path6, 36.7f, 38f, 39f, 36.3f, 39.8f, 33.7f);
        cubicTo(path6, 41.2f, 29.2f, 42f, 24.5f, 42f, 19.5f);
        cubicTo(path6, 42f, 14.1f, 41.1f, 8.9f, 39.4f, 4.1f);
        cubicTo(path6, 38.6f, 1.6f, 36.3f, 0f, 33.7f, 0f);
        lineTo(path6, 8.3f, 0f);
        cubicTo(path6, 5.7f, 0f, 3.4f, 1.6f, 2.6f, 4.1f);
        cubicTo(path6, 0.9f, 8.9f, 0f, 14.1f, 0f, 19.5f);
        path6.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path6, paint5);

        // shaders[2] is shared by path7 and path8, which differ in size. Its local matrix is reset
        // right before each draw so the gradient fits the current shape.
        Paint paint6 = obtainPaintCopy(looper, paint);
        Path path7 = obtainPath(looper);
        moveTo(path7, 29.4f, 17.6f);
        lineTo(path7, 18.5f, 11.4f);
        cubicTo(path7, 17.5f, 10.8f, 16.2f, 11.5f, 16.2f, 12.7f);
        lineTo(path7, 16.2f, 25.3f);
        cubicTo(path7, 16.2f, 26.5f, 17.5f, 27.2f, 18.5f, 26.6f);
        lineTo(path7, 29.4f, 20.4f);
        cubicTo(path7, 30.5f, 19.8f, 30.5f, 18.2f, 29.4f, 17.6f);

        Matrix matrix5 = obtainMatrix(looper);
        translate(matrix5, 16f, 10f);
        // path7 spans about x 16.2..30.2 and y 10.8..27.2, so its gradient box starts at (16,10)
        // with a scale of 15 by 18.
        matrix5.preScale(15, 18);
        shaders[2].setLocalMatrix(matrix5);
        paint6.setShader(shaders[2]);
        path7.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path7, paint6);

        Path path8 = obtainPath(looper);
        moveTo(path8, 10f, 6f);
        cubicTo(path8, 10f, 7.1f, 9.1f, 8f, 8f, 8f);
        cubicTo(path8, 6.9f, 8f, 6f, 7.1f, 6f, 6f);
        cubicTo(path8, 6f, 4.9f, 6.9f, 4f, 8f, 4f);
        cubicTo(path8, 9.1f, 4f, 10f, 4.9f, 10f, 6f);

        Matrix matrix6 = obtainMatrix(looper);
        // path8 is a radius-2 circle about (8,6) with box 6..10 by 4..8, hence the offset (6,4)
        // and scale 4.
        translate(matrix6, 6f, 4f);
        matrix6.preScale(4, 4);
        shaders[2].setLocalMatrix(matrix6);
        paint6.setShader(shaders[2]);
        path8.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path8, paint6);

        // Pairs with the first save, undoing matrix; the inner save was already closed after
        // path4.
        canvas.restore();

        resetPools(looper);
    }

}
