/*
 * Paints a round badge: a white disc, a thin grey arc along the top of its rim, an orange gradient
 * disc, and a white glyph of five shapes offset by (31,37). The one gradient shader is created in
 * onPrepare on the unit square and stretched onto its disc by a local matrix set in onChange.
 * Shapes are drawn in painter's order with colours read by index. Every matrix, paint and path is
 * obtained per looper from args[1] and reset after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LockBadgeIcon extends SvgNode {

    {
        alpha = 0;
        width = 120;
        height = 120;
        minSdkVersion = 0;

        colors = new int[]{0xFFFFFFFF, 0xFFEBEBEB, 0xFFFFFFFF};
    }

    @Override
    protected final void onPrepare() {
        shaders = new Shader[]{createLinearGradient(0.5f, 0, 0.5f, 1, new int[]{0xFFFF6C0C, 0xFFFF811F}, new float[]{0, 1}, Shader.TileMode.CLAMP)};
    }

    @Override
    public final void onChange(Object... args) {

        // Obtain the args.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // Obtain matrix.
        Matrix matrix = obtainMatrix(looper);
        translate(matrix, 31f, 37f);

        // Obtain paint.
        Paint paint = obtainPaint(looper);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // paint2 draws both the white disc and, after setColor, the grey arc, so the colour change
        // must sit between the two draws.
        Paint paint2 = obtainPaintCopy(looper, paint);
        paint2.setColor(colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 60f, 0.0f);
        cubicTo(path, 93.1f, 0.0f, 120f, 26.9f, 120f, 60f);
        cubicTo(path, 120f, 93.1f, 93.1f, 120f, 60f, 120f);
        cubicTo(path, 26.9f, 120f, 0.0f, 93.1f, 0.0f, 60f);
        cubicTo(path, 0.0f, 26.9f, 26.9f, 0.0f, 60f, 0.0f);
        path.close();
        canvas.drawPath(path, paint2);

        paint2.setColor(colors[1]);
        Path path2 = obtainPath(looper);
        // The arc is a one-unit band between the disc edge (y 0) and a curve one unit inside it (y
        // 1). It runs over the upper rim down to about y 46.
        moveTo(path2, 2.7f, 46.0f);
        cubicTo(path2, 9.0f, 19.8f, 32.6f, 1.0f, 60f, 1.0f);
        cubicTo(path2, 87.4f, 1.0f, 111f, 19.8f, 117.3f, 46.1f);
        lineTo(path2, 118.4f, 46.1f);
        cubicTo(path2, 112.1f, 19.7f, 88.3f, 0.0f, 60f, 0.0f);
        cubicTo(path2, 31.7f, 0.0f, 7.90f, 19.6f, 1.6f, 46.0f);
        lineTo(path2, 2.7f, 46.0f);
        path2.close();
        moveTo(path2, 60f, 1.0f);
        cubicTo(path2, 87.4f, 1.0f, 111f, 19.8f, 117.3f, 46.1f);
        lineTo(path2, 118.4f, 46.1f);
        cubicTo(path2, 112.1f, 19.7f, 88.3f, 0.0f, 60f, 0.0f);
        cubicTo(path2, 31.7f, 0.0f, 7.90f, 19.6f, 1.6f, 46.0f);
        lineTo(path2, 2.7f, 46.0f);
        cubicTo(path2, 9.0f, 19.8f, 32.6f, 1.0f, 60f, 1.0f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint2);

        Paint paint3 = obtainPaintCopy(looper, paint);
        Path path3 = obtainPath(looper);
        moveTo(path3, 60f, 10.0f);
        cubicTo(path3, 87.6f, 10.0f, 110f, 32.4f, 110f, 60f);
        cubicTo(path3, 110f, 87.6f, 87.6f, 110f, 60f, 110f);
        cubicTo(path3, 32.4f, 110f, 10.0f, 87.6f, 10.0f, 60f);
        cubicTo(path3, 10.0f, 32.4f, 32.4f, 10.0f, 60f, 10.0f);
        path3.close();

        // path3 is the radius-50 circle about (60,60) with box 10..110. With the scale applied
        // first, the gradient's unit square maps there: y 0 lands at 10 and y 1 at 110.
        Matrix matrix2 = obtainMatrix(looper);
        translate(matrix2, 10f, 10f);
        matrix2.preScale(100, 100);
        shaders[0].setLocalMatrix(matrix2);
        paint3.setShader(shaders[0]);
        canvas.drawPath(path3, paint3);

        // save comes before concat, so the (31,37) offset applies only to the glyph and is dropped
        // by the final restore; path3 above was drawn without it.
        canvas.save();
        Paint paint4 = obtainPaintCopy(looper, paint);
        paint4.setColor(colors[2]);
        canvas.concat(matrix);

        // paint5 copies paint4 and so keeps colors[2] and the fill style; all five glyph shapes
        // share it.
        Paint paint5 = obtainPaintCopy(looper, paint4);
        Path path4 = obtainPath(looper);
        // The glyph is symmetric about x = 29: this bar spans 27..31, path5 spans 19..39 and path6
        // spans 10..48. path7 (41..58) mirrors path8 (0..17) under x → 58 - x, so 46.6 maps to
        // 11.4. After the offset, the glyph covers about 31..89 by 37..88 of the 120-unit badge.
        moveTo(path4, 27.0f, 48.0f);
        lineTo(path4, 31.0f, 48.0f);
        lineTo(path4, 31.0f, 34.0f);
        lineTo(path4, 27.0f, 34.0f);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path4, paint5);

        Path path5 = obtainPath(looper);
        moveTo(path5, 37.0f, 51.0f);
        lineTo(path5, 21.0f, 51.0f);
        cubicTo(path5, 19.9f, 51.0f, 19.0f, 50.1f, 19.0f, 49.0f);
        cubicTo(path5, 19.0f, 47.9f, 19.9f, 47.0f, 21.0f, 47.0f);
        lineTo(path5, 37.0f, 47.0f);
        cubicTo(path5, 38.1f, 47.0f, 39.0f, 47.9f, 39.0f, 49.0f);
        cubicTo(path5, 39.0f, 50.1f, 38.1f, 51.0f, 37.0f, 51.0f);
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5, paint5);

        Path path6 = obtainPath(looper);
        moveTo(path6, 42.2f, 0.0f);
        lineTo(path6, 15.8f, 0.0f);
        cubicTo(path6, 12.6f, 0.0f, 10f, 2.6f, 10f, 5.8f);
        lineTo(path6, 10f, 18.5f);
        cubicTo(path6, 10f, 27f, 19.2f, 38f, 29f, 38f);
        cubicTo(path6, 38.8f, 38f, 48f, 27f, 48f, 18.5f);
        lineTo(path6, 48f, 5.8f);
        cubicTo(path6, 48f, 2.6f, 45.4f, 0.0f, 42.2f, 0.0f);
        path6.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path6, paint5);

        Path path7 = obtainPath(looper);
        moveTo(path7, 46.6f, 25.0f);
        lineTo(path7, 41.0f, 25.0f);
        lineTo(path7, 41.0f, 21.0f);
        lineTo(path7, 46.6f, 21.0f);
        cubicTo(path7, 50.7f, 21f, 54f, 17.7f, 54f, 13.6f);
        lineTo(path7, 54f, 11.3f);
        cubicTo(path7, 54f, 10.6f, 53.4f, 10.0f, 52.7f, 10.0f);
        lineTo(path7, 41.0f, 10.0f);
        lineTo(path7, 41.0f, 6.0f);
        lineTo(path7, 52.7f, 6.0f);
        cubicTo(path7, 55.6f, 6f, 58f, 8.4f, 58f, 11.3f);
        lineTo(path7, 58f, 13.6f);
        cubicTo(path7, 58f, 19.9f, 52.9f, 25.0f, 46.6f, 25.0f);
        path7.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path7, paint5);

        Path path8 = obtainPath(looper);
        moveTo(path8, 17.0f, 25.0f);
        lineTo(path8, 11.4f, 25.0f);
        cubicTo(path8, 5.1f, 25f, 0f, 19.9f, 0f, 13.6f);
        lineTo(path8, 0f, 11.3f);
        cubicTo(path8, 0f, 8.4f, 2.4f, 6.0f, 5.3f, 6.0f);
        lineTo(path8, 17.0f, 6.0f);
        lineTo(path8, 17.0f, 10.0f);
        lineTo(path8, 5.3f, 10.0f);
        cubicTo(path8, 4.6f, 10f, 4f, 10.6f, 4f, 11.3f);
        lineTo(path8, 4f, 13.6f);
        cubicTo(path8, 4f, 17.7f, 7.3f, 21f, 11.4f, 21f);
        lineTo(path8, 17.0f, 21.0f);
        lineTo(path8, 17.0f, 25.0f);
        path8.close();
        path8.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path8, paint5);

        // Removes the glyph offset before resetPools, leaving the canvas as it was on entry.
        canvas.restore();

        resetPools(looper);
    }

}
