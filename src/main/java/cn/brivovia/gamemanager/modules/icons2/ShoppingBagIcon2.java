/*
 * Fills an outline shape in dark grey, as a band 4 units thick. The shape is a large body with a
 * raised lobe at the top and a bar at the left, separated by a solid 4-unit strip. One path holds
 * an outer contour and two inner contours. The WINDING fill leaves the inner ones empty because
 * they run the opposite way round. Five nested translations sum to zero, each inside its own save
 * and restore pair.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShoppingBagIcon2 extends SvgElement{

    public ShoppingBagIcon2(){
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        // The only colour, read as colors[0]; alpha 0xFF makes it fully opaque.
        colors = new int[]{
                0xFF45474D,
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looperId = (Looper) args[1];

        // 整个图标 48,48 内的所有元素的整体坐标变换
        final Matrix matrix1 = obtainMatrix(looperId);
        // The translations sum to (-606 + 0 + 0 + 540 + 66, -711 + 485 + 224 + 0 + 2) = (0, 0), so
        // path coordinates are icon coordinates.
        preTranslate(matrix1,-606.0F,-711.0F);
        final Matrix matrix2 = obtainMatrix(looperId);
        preTranslate(matrix2,0.0F,485.0F);
        final Matrix matrix3 = obtainMatrix(looperId);
        preTranslate(matrix3,0.0F,224.0F);
        final Matrix matrix4 = obtainMatrix(looperId);
        preTranslate(matrix4,540.0F,0.0F);
        final Matrix matrix5 = obtainMatrix(looperId);
        preTranslate(matrix5,66.0F,2.0F);

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.FILL);
        // There are five saves, each followed by its concat, and five restores at the end; they
        // must stay paired so the caller's canvas is left unshifted.
        saveCanvas(canvas);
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
                        saveCanvas(canvas);
                        concatCanvas(canvas,matrix5);
                        {
                            final Paint paint2 = copyPaint(looperId, paint);
                            setPaintColor(paint2,colors[0]);
                            final Path path = obtainPath(looperId);
                            // The outer contour runs right along the top, down the right side,
                            // left along y 45.3 and up x 3, which is clockwise on a canvas whose y
                            // axis points down.
                            moveTo(path, 22.3F, 3.7F);
                            cubicTo(path,24.3F, 1.6F, 27.6F, 1.5F, 29.8F, 3.1F);
                            cubicTo(path,31.7F, 4.6F, 32.3F, 6.7F, 31.8F, 9.3F);
                            cubicTo(path,31.7F, 9.6F, 31.6F, 9.9F, 31.5F, 10.3F);
                            cubicTo(path,31.2F, 11.4F, 30.7F, 12.7F, 30.1F, 14.2F);
                            lineTo(path,30.1F, 14.2F);
                            lineTo(path,30.1F, 14.3F);
                            lineTo(path,36.9F, 14.3F);
                            cubicTo(path,40.9F, 14.3F, 44.2F, 17.6F, 44.3F, 21.7F);
                            lineTo(path,44.3F, 21.7F);
                            lineTo(path,44.3F, 22.0F);
                            cubicTo(path,44.3F, 22.5F, 44.2F, 23.0F, 44.1F, 23.5F);
                            lineTo(path,44.1F, 23.5F);
                            lineTo(path,44.1F, 23.6F);
                            lineTo(path,39.9F, 39.4F);
                            lineTo(path,39.9F, 39.5F);
                            cubicTo(path,39.1F, 42.8F, 36.3F, 45.2F, 32.9F, 45.3F);
                            lineTo(path,32.9F, 45.3F);
                            lineTo(path,32.7F, 45.3F);
                            // The bottom edge continues left to x 9.3 and round the left bar, so
                            // the bar and the larger body share one outer boundary.
                            lineTo(path,9.3F, 45.3F);
                            cubicTo(path,5.8F, 45.3F, 3.0F, 42.4F, 3.0F, 38.8F);
                            lineTo(path,3.0F, 38.8F);
                            lineTo(path,3.0F, 20.8F);
                            cubicTo(path,3.0F, 17.3F, 5.8F, 14.3F, 9.3F, 14.3F);
                            lineTo(path,9.3F, 14.3F);
                            lineTo(path,12.2F, 14.3F);
                            close(path);
                            // The bar hole runs left along the top, down x 7, right along y 41.3
                            // and up x 10.1. That is counter-clockwise, opposite to the outer
                            // contour. Its walls are 4 units thick: outer x 3.0 against inner 7.0,
                            // and outer y 45.3 against inner 41.3.
                            moveTo(path,10.1F, 18.3F);
                            lineTo(path,9.3F, 18.3F);
                            cubicTo(path,8.1F, 18.3F, 7.0F, 19.4F, 7.0F, 20.8F);
                            lineTo(path,7.0F, 20.8F);
                            lineTo(path,7.0F, 38.8F);
                            cubicTo(path,7.0F, 40.2F, 8.1F, 41.3F, 9.3F, 41.3F);
                            lineTo(path,9.3F, 41.3F);
                            lineTo(path,10.1F, 41.3F);
                            lineTo(path,10.1F, 18.3F);
                            close(path);
                            // The second hole also runs counter-clockwise: down x 14.1, right
                            // along y 41.3, then up the right side. Its left edge at 14.1 and the
                            // bar hole's right edge at 10.1 leave a solid divider 4 units wide.
                            moveTo(path,27.2F, 6.2F);
                            cubicTo(path,26.6F, 5.9F, 25.7F, 5.9F, 25.2F, 6.4F);
                            lineTo(path,25.2F, 6.4F);
                            lineTo(path,14.1F, 18.1F);
                            lineTo(path,14.1F, 41.3F);
                            lineTo(path,32.7F, 41.3F);
                            cubicTo(path,34.2F, 41.3F, 35.6F, 40.3F, 36.0F, 38.7F);
                            lineTo(path,36.0F, 38.5F);
                            lineTo(path,36.1F, 38.4F);
                            lineTo(path,40.2F, 22.7F);
                            lineTo(path,40.2F, 22.5F);
                            cubicTo(path,40.3F, 22.4F, 40.3F, 22.3F, 40.3F, 22.2F);
                            lineTo(path,40.3F, 22.2F);
                            lineTo(path,40.3F, 22.0F);
                            cubicTo(path,40.3F, 19.9F, 38.7F, 18.3F, 36.9F, 18.3F);
                            lineTo(path,36.9F, 18.3F);
                            lineTo(path,27.8F, 18.3F);
                            cubicTo(path,27.5F, 18.3F, 27.2F, 18.3F, 26.8F, 18.1F);
                            cubicTo(path,25.6F, 17.6F, 25.0F, 16.1F, 25.5F, 14.9F);
                            cubicTo(path,26.4F, 12.7F, 27.1F, 11.0F, 27.5F, 9.7F);
                            lineTo(path,27.5F, 9.7F);
                            lineTo(path,27.7F, 9.1F);
                            cubicTo(path,27.8F, 8.9F, 27.8F, 8.7F, 27.9F, 8.4F);
                            cubicTo(path,28.1F, 7.3F, 28.0F, 6.8F, 27.4F, 6.3F);
                            lineTo(path,27.4F, 6.3F);
                            close(path);
                            // WINDING fills only where the winding number is non-zero. At (8.5,
                            // 30) the outer contour counts +1 and the bar hole -1, giving 0, so
                            // the point stays empty. At (5, 30) only the outer contour counts, so
                            // the wall there is filled. Reversing an inner contour would give 2
                            // inside it and fill the hole.
                            setFillType(path, Path.FillType.WINDING);
                            drawPath(canvas, path, paint2);
                        }
                        restoreCanvas(canvas);
                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);

        recycleForLooper(looperId);
    }

}
