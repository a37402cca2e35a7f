/*
 * Draws an 88 by 88 icon: a filled circle in one colour with two rounded shapes in a second colour
 * on top, each shape with a pointed tail and two dots cut out of it. The constructor sets the size
 * and a two-entry colour table. Draw stacks translations, fills the circle, and recolours the
 * paint. It then fills every foreground subpath in one drawPath call before unwinding the saves
 * and recycling through the Looper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SmileFaceIcon extends SvgElement {

    public SmileFaceIcon() {
        this.flags = 0;
        this.width = 88;
        this.height = 88;
        this.minSdk = 0;
        // Index 0 is the background circle and index 1 is the foreground shapes.
        this.colors = new int[]{-14630884, -1};
    }

    @Override
    public void draw(Object... drawParams) {
        // Index 0 must be a Canvas and index 1 a Looper; anything shorter or of other types throws
        // at these casts.
        Canvas canvas = (Canvas) drawParams[0];
        Looper looper = (Looper) drawParams[1];
        // The first five translations cancel out: x = -296 + 16 + 264 + 16 = 0 and y = -1117 +
        // 1049 + 62 + 6 = 0. That puts the 0 to 88 circle exactly inside the box. matrix6 later
        // shifts the foreground by (17.6, 22.9).
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -296.0f, -1117.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 1049.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 62.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 264.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 16.0f, 6.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 17.6f, 22.9f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, this.colors[0]);
        Path path = obtainPath(looper);
        // This is a circle of radius 44 centred at (44, 44); 24.3 is about 0.5523 × 44, the
        // standard four-curve circle approximation.
        moveTo(path, 44.0f, 0.0f);
        cubicTo(path, 68.3f, 0.0f, 88.0f, 19.7f, 88.0f, 44.0f);
        cubicTo(path, 88.0f, 68.3f, 68.3f, 88.0f, 44.0f, 88.0f);
        cubicTo(path, 19.7f, 88.0f, 0.0f, 68.3f, 0.0f, 44.0f);
        cubicTo(path, 0.0f, 19.7f, 19.7f, 0.0f, 44.0f, 0.0f);
        closePath(path);
        drawPath(canvas, path, paint2);
        // paint2 is recoloured only after the circle has been drawn. Moving setPaintColor above
        // that drawPath would paint the circle in colors[1].
        saveCanvas(canvas);
        setPaintColor(paint2, this.colors[1]);
        concatCanvas(canvas, matrix6);
        // paint3 is copied after the recolour, so it carries colors[1].
        Paint paint3 = copyPaint(looper, paint2);
        Path path2 = obtainPath(looper);
        // The first two subpaths are dots of radius about 1.9 at (42.2, 24.8) and (31.6, 24.8),
        // both inside the shape that starts below.
        moveTo(path2, 40.3f, 24.8f);
        cubicTo(path2, 40.3f, 23.8f, 41.2f, 22.9f, 42.2f, 22.9f);
        cubicTo(path2, 43.3f, 22.9f, 44.2f, 23.8f, 44.2f, 24.8f);
        cubicTo(path2, 44.2f, 25.9f, 43.3f, 26.7f, 42.2f, 26.7f);
        cubicTo(path2, 41.2f, 26.7f, 40.3f, 25.9f, 40.3f, 24.8f);
        moveTo(path2, 31.6f, 26.7f);
        cubicTo(path2, 30.5f, 26.7f, 29.7f, 25.9f, 29.7f, 24.8f);
        cubicTo(path2, 29.7f, 23.8f, 30.5f, 22.9f, 31.6f, 22.9f);
        cubicTo(path2, 32.6f, 22.9f, 33.5f, 23.8f, 33.5f, 24.8f);
        cubicTo(path2, 33.5f, 25.9f, 32.6f, 26.7f, 31.6f, 26.7f);
        // This rounded shape is centred near (36.9, 28.7) and spans x 21.3–52.5 and y 15.8–41.6,
        // with its tail tip near (47, 43).
        moveTo(path2, 52.5f, 28.7f);
        cubicTo(path2, 52.5f, 21.6f, 45.5f, 15.8f, 36.9f, 15.8f);
        cubicTo(path2, 28.3f, 15.8f, 21.3f, 21.6f, 21.3f, 28.7f);
        cubicTo(path2, 21.3f, 35.8f, 28.3f, 41.6f, 36.9f, 41.6f);
        cubicTo(path2, 38.8f, 41.6f, 40.6f, 41.3f, 42.2f, 40.8f);
        lineTo(path2, 47.0f, 43.1f);
        cubicTo(path2, 47.3f, 43.2f, 47.6f, 43.0f, 47.6f, 42.6f);
        lineTo(path2, 46.8f, 38.7f);
        cubicTo(path2, 50.3f, 36.3f, 52.5f, 32.7f, 52.5f, 28.7f);
        // Two more dots, at (12.7, 11) and (25.6, 11), sit inside the second shape.
        moveTo(path2, 12.7f, 13.4f);
        cubicTo(path2, 11.4f, 13.4f, 10.4f, 12.4f, 10.4f, 11.0f);
        cubicTo(path2, 10.4f, 9.7f, 11.4f, 8.6f, 12.7f, 8.6f);
        cubicTo(path2, 14.0f, 8.6f, 15.1f, 9.7f, 15.1f, 11.0f);
        cubicTo(path2, 15.1f, 12.4f, 14.0f, 13.4f, 12.7f, 13.4f);
        moveTo(path2, 25.6f, 8.6f);
        cubicTo(path2, 26.9f, 8.6f, 27.9f, 9.7f, 27.9f, 11.0f);
        cubicTo(path2, 27.9f, 12.4f, 26.9f, 13.4f, 25.6f, 13.4f);
        cubicTo(path2, 24.3f, 13.4f, 23.2f, 12.4f, 23.2f, 11.0f);
        cubicTo(path2, 23.2f, 9.7f, 24.3f, 8.6f, 25.6f, 8.6f);
        // The second shape spans 0–37.9 by 0–32.7, with its tail near (6.4, 33.7). Its lower right
        // edge follows the first shape's top about 1.5 units away (14.3 against 15.8), which keeps
        // a gap between the two shapes.
        moveTo(path2, 36.9f, 14.3f);
        cubicTo(path2, 37.2f, 14.3f, 37.6f, 14.3f, 37.9f, 14.3f);
        cubicTo(path2, 36.7f, 6.2f, 28.7f, 0.0f, 19.0f, 0.0f);
        cubicTo(path2, 8.5f, 0.0f, 0.0f, 7.3f, 0.0f, 16.3f);
        cubicTo(path2, 0.0f, 21.5f, 2.8f, 26.1f, 7.1f, 29.1f);
        lineTo(path2, 6.4f, 33.7f);
        cubicTo(path2, 6.3f, 34.0f, 6.6f, 34.2f, 6.9f, 34.1f);
        lineTo(path2, 11.5f, 31.4f);
        cubicTo(path2, 13.8f, 32.2f, 16.4f, 32.7f, 19.0f, 32.7f);
        cubicTo(path2, 19.5f, 32.7f, 19.9f, 32.7f, 20.4f, 32.6f);
        cubicTo(path2, 20.0f, 31.4f, 19.7f, 30.1f, 19.7f, 28.7f);
        cubicTo(path2, 19.7f, 20.7f, 27.4f, 14.3f, 36.9f, 14.3f);
        // Under even-odd filling, each dot lies inside its enclosing shape, so it is covered twice
        // and left unfilled. The dots therefore show the colors[0] circle through them.
        setFillType(path2, FillType.EVEN_ODD);
        drawPath(canvas, path2, paint3);
        // Six restores match the six saves, including the one taken before matrix6.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
