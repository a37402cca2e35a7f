/*
 * Fills three white dots stacked in a column inside an 80 by 88 box, all as contours of one path.
 * Four nested translations place the group, each inside its own save. The four restores at the end
 * return the canvas to its entry state.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListDotsIcon extends SvgElement {

    public ListDotsIcon(){
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[] {
                0xFFFFFFFF,
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looperId = (Looper) args[1];

        // 整个图标 80,88 内的所有元素的整体坐标变换
        final Matrix matrix1 = obtainMatrix(looperId);
        // The translations sum to (-624 + 0 + 624 + 35, -48 + 48 + 0 + 22) = (35, 22), the offset
        // of the dot group inside the icon box.
        preTranslate(matrix1,-624.0F,-48.0F);
        final Matrix matrix2 = obtainMatrix(looperId);
        preTranslate(matrix2,0.0F,48.0F);
        final Matrix matrix3 = obtainMatrix(looperId);
        preTranslate(matrix3,624.0F,0.0F);
        final Matrix matrix4 = obtainMatrix(looperId);
        preTranslate(matrix4,35.0F,22.0F);

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.FILL);
        // This outer save comes before both the paint copy and the matrix1 concat, so the final
        // restore also removes that translation.
        saveCanvas(canvas);
        {
            final Paint paint1 = copyPaint(looperId,paint);
            setPaintColor(paint1,colors[0]);
            concatCanvas(canvas,matrix1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas,matrix2);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas,matrix3);
                    {
                        saveCanvas(canvas);
                        concatCanvas(canvas,matrix4);
                        {
                            final Paint paint2 = copyPaint(looperId, paint1);
                            // 绘制组内圆点
                            final Path path1 = obtainPath(looperId);
                            // Each dot is a radius-5 circle made of four cubics with control
                            // offset 2.8. The local centres (5, 6), (5, 38) and (5, 22) become
                            // (40, 28), (40, 60) and (40, 44). The column therefore spans x 35 to
                            // 45 and y 27 to 65, centred on (40, 44), the middle of the 80 by 88
                            // box.
                            moveTo(path1,5.0F, 11.0F);
                            cubicTo(path1, 2.2F, 11.0F, 0.0F, 8.8F, 0.0F, 6.0F);
                            cubicTo(path1, 0.0F, 3.2F, 2.2F, 1.0F, 5.0F, 1.0F);
                            cubicTo(path1, 7.8F, 1.0F, 10.0F, 3.2F, 10.0F, 6.0F);
                            cubicTo(path1, 10.0F, 8.8F, 7.8F, 11.0F, 5.0F, 11.0F);
                            close(path1);
                            // The dots are added out of vertical order; since the contours do not
                            // overlap, the order does not change the fill.
                            moveTo(path1, 5.0F, 43.0F);
                            cubicTo(path1, 2.2F, 43.0F, 0.0F, 40.8F, 0.0F, 38.0F);
                            cubicTo(path1, 0.0F, 35.2F, 2.2F, 33.0F, 5.0F, 33.0F);
                            cubicTo(path1, 7.8F, 33.0F, 10.0F, 35.2F, 10.0F, 38.0F);
                            cubicTo(path1, 10.0F, 40.8F, 7.8F, 43.0F, 5.0F, 43.0F);
                            close(path1);
                            moveTo(path1, 5.0F, 27.0F);
                            cubicTo(path1, 2.2F, 27.0F, 0.0F, 24.8F, 0.0F, 22.0F);
                            cubicTo(path1, 0.0F, 19.2F, 2.2F, 17.0F, 5.0F, 17.0F);
                            cubicTo(path1, 7.8F, 17.0F, 10.0F, 19.2F, 10.0F, 22.0F);
                            cubicTo(path1, 10.0F, 24.8F, 7.8F, 27.0F, 5.0F, 27.0F);
                            close(path1);
                            // The three contours are disjoint, so WINDING fills each of them
                            // whichever way it runs.
                            setFillType(path1, Path.FillType.WINDING);
                            drawPath(canvas,path1,paint2);
                        }
                        restoreCanvas(canvas);
                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
        }
        restoreCanvas(canvas);

        recycleForLooper(looperId);
    }

}
