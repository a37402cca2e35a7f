/*
 * Draws a 36 by 36 badge: a circle filled with a vertical two-colour gradient, two solid bars on
 * top of it, and a stroked V above the bars. onPrepare builds the gradient once and keeps it in
 * the shaders field. onChange must run after it, because it reads shaders[0], rescales it to the
 * icon box and draws with it. onChange derives separate fill and stroke paints from two base
 * paints, draws the four shapes in order, and resets the looper's pools last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconGradientChevron extends SvgNode {

    public IconGradientChevron() {
        alpha = 0;
        width = 36;
        height = 36;
        minSdkVersion = 0;
        // Used for the upper bar, the lower bar and the V stroke, in that order.
        colors = new int[] {
                0xffffffff,
                0xffffffff,
                0xffffffff,
        };
    }

    @Override
    protected final void onPrepare() {
        // The gradient is defined in a unit box, from (0.5, 1) to (0.5, 0), so it runs bottom to
        // top with the first colour at the bottom. CLAMP keeps the end colours beyond those
        // points. The scaling done in onChange stretches it to the icon size.
        shaders = new Shader[] {
                createLinearGradient(0.5000f, 1.0000f, 0.5000f, 0.0000f, new int[] { 0xffff4f71, 0xffff5927, }, new float[] { 0.0000f, 1.0000f }, Shader.TileMode.CLAMP),
        };
    }

    @Override
    public final void onChange(Object... params) {

        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        // paint is the fill base and paint0 is the stroke base. Later copies start from whichever
        // base matches the style needed.
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);


        Paint paint0 = obtainPaint(looper);
        paint0.setFlags(389);
        paint0.setStyle(Paint.Style.STROKE);


        // Stroke copy at width 1; it is the base for the V stroke further down.
        Paint paint1 = obtainPaintCopy(looper, paint0);

        applyStrokeWidth(paint1, 1.0000f);


        Paint paint2 = obtainPaintCopy(looper, paint);


        // Circle of radius 18 centred at (18, 18), filling the whole 36-unit box.
        Path path = obtainPath(looper);
        moveTo(path, 36.0000f, 18.0000f);
        cubicTo(path, 36.0000f, 27.9000f, 27.9000f, 36.0000f, 18.0000f, 36.0000f);
        cubicTo(path, 8.1000f, 36.0000f, 0.0000f, 27.9000f, 0.0000f, 18.0000f);
        cubicTo(path, 0.0000f, 8.1000f, 8.1000f, 0.0000f, 18.0000f, 0.0000f);
        cubicTo(path, 27.9000f, 0.0000f, 36.0000f, 8.1000f, 36.0000f, 18.0000f);

        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 0.0000f, 0.0000f);
        // Scaling by 36 maps the shader's unit coordinates onto the box: (0.5, 1) becomes (18, 36)
        // and (0.5, 0) becomes (18, 0). The shared shader's local matrix is reset on every draw.
        matrix.preScale(36.0000f, 36.0000f);

        shaders[0].setLocalMatrix(matrix);

        paint2.setShader(shaders[0]);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);

        // A fresh copy of the base fill paint, which never had a shader set on it, so the bars
        // below draw in a plain colour and not with the gradient.
        paint2 = obtainPaintCopy(looper, paint);



        paint2.setColor(colors[0]);


        // Bar from x 9 to 27 and y 12 to 16, with corners rounded by 1.
        Path path0 = obtainPath(looper);
        moveTo(path0, 26.0000f, 16.0000f);
        lineTo(path0, 10.0000f, 16.0000f);
        cubicTo(path0, 9.4000f, 16.0000f, 9.0000f, 15.6000f, 9.0000f, 15.0000f);
        lineTo(path0, 9.0000f, 13.0000f);
        cubicTo(path0, 9.0000f, 12.4000f, 9.4000f, 12.0000f, 10.0000f, 12.0000f);
        lineTo(path0, 26.0000f, 12.0000f);
        cubicTo(path0, 26.6000f, 12.0000f, 27.0000f, 12.4000f, 27.0000f, 13.0000f);
        lineTo(path0, 27.0000f, 15.0000f);
        cubicTo(path0, 27.0000f, 15.6000f, 26.6000f, 16.0000f, 26.0000f, 16.0000f);
        path0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path0, paint2);

        paint2.setColor(colors[1]);


        // Bar from x 10 to 26 and y 18 to 27, two units below the first, with corners rounded by
        // 1.
        Path path1 = obtainPath(looper);
        moveTo(path1, 11.0000f, 27.0000f);
        cubicTo(path1, 10.4000f, 27.0000f, 10.0000f, 26.6000f, 10.0000f, 26.0000f);
        lineTo(path1, 10.0000f, 19.0000f);
        cubicTo(path1, 10.0000f, 18.4000f, 10.4000f, 18.0000f, 11.0000f, 18.0000f);
        lineTo(path1, 25.0000f, 18.0000f);
        cubicTo(path1, 25.6000f, 18.0000f, 26.0000f, 18.4000f, 26.0000f, 19.0000f);
        lineTo(path1, 26.0000f, 26.0000f);
        cubicTo(path1, 26.0000f, 26.6000f, 25.6000f, 27.0000f, 25.0000f, 27.0000f);
        lineTo(path1, 11.0000f, 27.0000f);
        path1.close();
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint2);

        // Derived from the width-1 stroke paint, so the style is STROKE before the width is raised
        // to 2.
        paint2 = obtainPaintCopy(looper, paint1);


        paint2.setColor(colors[2]);

        applyStrokeWidth(paint2, 2.0000f);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeJoin(Paint.Join.ROUND);

        // Open V from (22, 9) down to (18, 13) and back up to (14, 9). Round caps and joins soften
        // its two ends and its bend.
        Path path2 = obtainPath(looper);
        moveTo(path2, 22.0000f, 9.0000f);
        lineTo(path2, 18.0000f, 13.0000f);
        lineTo(path2, 14.0000f, 9.0000f);
        path2.setFillType(Path.FillType.WINDING);


        canvas.drawPath(path2, paint2);

        resetPools(looper);

    }

}
