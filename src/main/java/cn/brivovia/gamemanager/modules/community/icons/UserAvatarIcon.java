/*
 * Draws a two-color icon in a 40 by 40 box. First comes a filled five-point polygon in colors[0]
 * under an extra offset. Then comes one compound shape in colors[1]: a ring, a curved band near
 * the bottom, two arches and two rounded bars. draw nests four translations, adds a fifth only
 * around the polygon and restores it before the compound shape, and pairs every saveCanvas with a
 * restoreCanvas before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class UserAvatarIcon extends SvgElement {

    public UserAvatarIcon() {
        super();
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
            -1643790,
            -7236455
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Matrix matrix0 = obtainMatrix(looper);
        // The four outer translations cancel out. In x, -108 + 0 + 88 + 20 = 0, and in y, -3655 +
        // 3627 + 0 + 28 = 0, so path1 is drawn in the box's own coordinates.
        preTranslate(matrix0, -108f, -3655f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0f, 3627f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 88f, 0f);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 20f, 28f);

        Matrix matrix4 = obtainMatrix(looper);
        // Only path0 is drawn under this extra (12, 7) offset. It moves the polygon from x 0..25,
        // y 0..29.3 to x 12..37, y 7..36.3.
        preTranslate(matrix4, 12f, 7f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        {
            saveCanvas(canvas);
            concatCanvas(canvas, matrix1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, matrix2);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas, matrix3);
                    {
                        Paint paint1 = copyPaint(looper, paint0);
                        setPaintColor(paint1, colors[0]);

                        // This save and the restore right after path0 limit matrix4 to the
                        // polygon. Without that restore the whole colors[1] shape would also shift
                        // by (12, 7), and the later restores would no longer line up with their
                        // saves.
                        saveCanvas(canvas);

                        concatCanvas(canvas, matrix4);
                        {
                            Paint paint2 = copyPaint(looper, paint1);
                            Path path0 = obtainPath(looper);
                            moveTo(path0, 0f, 29.3f);
                            lineTo(path0, 20.8f, 0f);
                            lineTo(path0, 25f, 3.6f);
                            lineTo(path0, 25f, 19f);
                            lineTo(path0, 16f, 29.3f);
                            closePath(path0);

                            setFillType(path0, Path.FillType.EVEN_ODD);
                            drawPath(canvas, path0, paint2);


                        }
                        restoreCanvas(canvas);
                        // paint3 is copied from paint0 rather than paint1 and then set to
                        // colors[1], so the polygon's paints are left alone.
                        Paint paint3 = copyPaint(looper, paint0);
                        setPaintColor(paint3, colors[1]);
                        Path path1 = obtainPath(looper);
                        // This subpath is a curved band from (13.1, 25.3) to (26.9, 25.3) with
                        // rounded ends. At x 20 its upper edge dips to y 24.4 and its lower edge
                        // to y 27.6.
                        moveTo(path1, 13.1f, 25.3f);
                        cubicTo(path1, 12.4f, 24.8f, 12.2f, 23.9f, 12.7f, 23.1f);
                        cubicTo(path1, 13.2f, 22.4f, 14.1f, 22.2f, 14.9f, 22.7f);
                        cubicTo(path1, 16.6f, 23.9f, 18.3f, 24.4f, 20f, 24.4f);
                        cubicTo(path1, 21.7f, 24.4f, 23.4f, 23.9f, 25.1f, 22.7f);
                        cubicTo(path1, 25.9f, 22.2f, 26.8f, 22.4f, 27.3f, 23.1f);
                        cubicTo(path1, 27.8f, 23.9f, 27.6f, 24.8f, 26.9f, 25.3f);
                        cubicTo(path1, 24.6f, 26.8f, 22.3f, 27.6f, 20f, 27.6f);
                        cubicTo(path1, 17.7f, 27.6f, 15.4f, 26.8f, 13.1f, 25.3f);
                        closePath(path1);
                        // The two arches are the same shape, 12 units apart, peaking at y 8.2
                        // above x 26 and x 14. The bars below span x 13 to 17 and x 23 to 27, each
                        // 4 wide and 7 tall, from y 14 to 21.
                        moveTo(path1, 22.9f, 9.6f);
                        cubicTo(path1, 23.8f, 8.7f, 24.9f, 8.2f, 26f, 8.2f);
                        cubicTo(path1, 27.1f, 8.2f, 28.2f, 8.7f, 29.1f, 9.6f);
                        cubicTo(path1, 29.7f, 10.3f, 29.7f, 11.2f, 29.1f, 11.9f);
                        cubicTo(path1, 28.5f, 12.5f, 27.5f, 12.5f, 26.9f, 11.9f);
                        cubicTo(path1, 26.5f, 11.5f, 26.2f, 11.3f, 26f, 11.3f);
                        cubicTo(path1, 25.8f, 11.3f, 25.5f, 11.5f, 25.1f, 11.9f);
                        cubicTo(path1, 24.5f, 12.5f, 23.5f, 12.5f, 22.9f, 11.9f);
                        cubicTo(path1, 22.3f, 11.2f, 22.3f, 10.3f, 22.9f, 9.6f);
                        closePath(path1);
                        moveTo(path1, 10.9f, 9.6f);
                        cubicTo(path1, 11.8f, 8.7f, 12.9f, 8.2f, 14f, 8.2f);
                        cubicTo(path1, 15.1f, 8.2f, 16.2f, 8.7f, 17.1f, 9.6f);
                        cubicTo(path1, 17.7f, 10.3f, 17.7f, 11.2f, 17.1f, 11.9f);
                        cubicTo(path1, 16.5f, 12.5f, 15.5f, 12.5f, 14.9f, 11.9f);
                        cubicTo(path1, 14.5f, 11.5f, 14.2f, 11.3f, 14f, 11.3f);
                        cubicTo(path1, 13.8f, 11.3f, 13.5f, 11.5f, 13.1f, 11.9f);
                        cubicTo(path1, 12.5f, 12.5f, 11.5f, 12.5f, 10.9f, 11.9f);
                        cubicTo(path1, 10.3f, 11.2f, 10.3f, 10.3f, 10.9f, 9.6f);
                        closePath(path1);
                        moveTo(path1, 15f, 14f);
                        cubicTo(path1, 16.1f, 14f, 17f, 14.9f, 17f, 16f);
                        lineTo(path1, 17f, 19f);
                        cubicTo(path1, 17f, 20.1f, 16.1f, 21f, 15f, 21f);
                        cubicTo(path1, 13.9f, 21f, 13f, 20.1f, 13f, 19f);
                        lineTo(path1, 13f, 16f);
                        cubicTo(path1, 13f, 14.9f, 13.9f, 14f, 15f, 14f);
                        closePath(path1);
                        moveTo(path1, 25f, 14f);
                        cubicTo(path1, 26.1f, 14f, 27f, 14.9f, 27f, 16f);
                        lineTo(path1, 27f, 19f);
                        cubicTo(path1, 27f, 20.1f, 26.1f, 21f, 25f, 21f);
                        cubicTo(path1, 23.9f, 21f, 23f, 20.1f, 23f, 19f);
                        lineTo(path1, 23f, 16f);
                        cubicTo(path1, 23f, 14.9f, 23.9f, 14f, 25f, 14f);
                        closePath(path1);
                        // The ring is two circles centered at (20, 20) and traced in opposite
                        // directions: an outer one of radius about 19.8 and an inner one of radius
                        // 16.3. Under WINDING the inner disc cancels to zero, leaving a band 3.5
                        // wide.
                        moveTo(path1, 20f, 39.8f);
                        cubicTo(path1, 30.9f, 39.8f, 39.8f, 30.9f, 39.8f, 20f);
                        cubicTo(path1, 39.8f, 9.1f, 30.9f, 0.3f, 20f, 0.3f);
                        cubicTo(path1, 9.1f, 0.3f, 0.3f, 9.1f, 0.3f, 20f);
                        cubicTo(path1, 0.3f, 30.9f, 9.1f, 39.8f, 20f, 39.8f);
                        closePath(path1);
                        moveTo(path1, 20f, 36.3f);
                        cubicTo(path1, 11f, 36.3f, 3.8f, 29f, 3.8f, 20f);
                        cubicTo(path1, 3.8f, 11f, 11f, 3.8f, 20f, 3.8f);
                        cubicTo(path1, 29f, 3.8f, 36.3f, 11f, 36.3f, 20f);
                        cubicTo(path1, 36.3f, 29f, 29f, 36.3f, 20f, 36.3f);
                        closePath(path1);
                        // Inside the inner disc, the band, arches and bars are single closed
                        // contours, so each adds a winding of one and fills. The space around them
                        // stays empty.
                        setFillType(path1, Path.FillType.WINDING);
                        drawPath(canvas, path1, paint3);

                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);


        recycleForLooper(looper);
    }
}
