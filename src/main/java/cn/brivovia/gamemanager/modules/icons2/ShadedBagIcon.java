/*
 * Fills a two-contour shape in a 48 by 48 box with a shader instead of a solid colour: a large
 * outline with a raised lobe at the top, and a rounded bar to its left. The constructor sets no
 * colours, so the look comes entirely from shaders[0]. prepare assigns that array, and draw maps
 * the shader onto the shape's bounds through a translate-and-scale matrix. Five nested
 * translations sit in save and restore pairs and sum to zero, so the path is drawn in the icon's
 * own coordinates.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShadedBagIcon extends SvgElement {

    public ShadedBagIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
    }

    @Override
    public void draw(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper looperId = (Looper) objects[1];

        // 整个图标 48,48 内的所有元素的整体坐标变换
        final Matrix matrix2 = obtainMatrix(looperId);
        // The translations sum to (-606 + 0 + 0 + 540 + 66, -711 + 485 + 224 + 0 + 2) = (0, 0), so
        // path coordinates are icon coordinates.
        preTranslate(matrix2,-606.0F,-711.0F);
        final Matrix matrix21 = obtainMatrix(looperId);
        preTranslate(matrix21,0.0F,485.0F);
        final Matrix matrix3 = obtainMatrix(looperId);
        preTranslate(matrix3,0.0F,224.0F);
        final Matrix matrix4 = obtainMatrix(looperId);
        preTranslate(matrix4,540.0F,0.0F);
        final Matrix matrix5 = obtainMatrix(looperId);
        preTranslate(matrix5,66.0F,2.0F);

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas,matrix2);
        {
            saveCanvas(canvas);
            concatCanvas(canvas,matrix21);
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
                            final Path path = obtainPath(looperId);
                            // The large contour runs from (22.3, 3.7) over the lobe, right along y
                            // 14.3, down the right side and back along y 45.3 to its straight left
                            // edge at x 13. The close call returns it to the start.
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
                            lineTo(path,13.0F, 45.3F);
                            lineTo(path,13.0F, 13.5F);
                            close(path);
                            // The bar contour spans x 3 to 9. The large contour's left edge is at
                            // x 13, so a 4-unit unfilled gap separates them.
                            moveTo(path,9.0F, 14.3F);
                            lineTo(path,9.0F, 45.3F);
                            cubicTo(path,5.6F, 45.2F, 3.0F, 42.3F, 3.0F, 38.8F);
                            lineTo(path,3.0F, 38.8F);
                            lineTo(path,3.0F, 20.8F);
                            cubicTo(path,3.0F, 17.4F, 5.6F, 14.5F, 9.0F, 14.3F);
                            close(path);
                            // If the obtained matrix starts as identity, preTranslate followed by
                            // preScale makes the scale act first. A shader point (u, v) then lands
                            // at (3 + 42u, 1 + 45v), so the unit square covers x 3 to 45 and y 1
                            // to 46, roughly the path's bounds.
                            final Matrix shaderMatrix = obtainMatrix(looperId);
                            preTranslate(shaderMatrix, 3, 1);
                            preScale(shaderMatrix, 42, 45);
                            // The matrix is set on the shader before the shader is attached to
                            // paint2, so the drawPath below sees the mapped shader.
                            setShaderMatrix(shaders[0], shaderMatrix);
                            setPaintShader(paint2,shaders[0]);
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

    /**
     * Assigns the shaders array that draw indexes; draw reads only its first entry.
     */
    @Override
    protected void prepare() {
        shaders = new Shader[] {
        };
    }
}
