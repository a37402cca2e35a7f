/*
 * Strokes a white hash sign in a 32 by 32 box as four separate straight segments. Four
 * translations, one per nested group, are pushed onto the canvas inside matching save and restore
 * pairs. This keeps the segment coordinates local, and the four restores return the canvas to the
 * state it had on entry.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class HashtagIcon extends SvgElement {

    public HashtagIcon(){
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[] {
                0xFFFFFFFF,
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looperId = (Looper) args[1];

        // 整个图标 32,32 内的所有元素的整体坐标变换
        final Matrix matrix1 = obtainMatrix(looperId);
        // The translations sum to (-44 + 32 + 12 + 6, -1004 + 992 + 12 + 5) = (6, 5), which is
        // where the segments' local origin lands in the icon box.
        preTranslate(matrix1,-44.0F,-1004.0F);
        final Matrix matrix2 = obtainMatrix(looperId);
        preTranslate(matrix2,32.0F,992.0F);
        // # 内的所有元素的整体坐标变换
        final Matrix matrix3 = obtainMatrix(looperId);
        preTranslate(matrix3,12.0F,12.0F);
        // 组 内的所有元素的整体坐标变换
        final Matrix matrix4 = obtainMatrix(looperId);
        preTranslate(matrix4,6.0F,5.0F);

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.STROKE);

        final Paint paint1 = copyPaint(looperId,paint);
        setStrokeWidth(paint1,1);
        // Each concat comes after its save, so the matching restore also removes that translation;
        // adding a save or restore without its partner would leave a shift on the caller's canvas.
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
                    {
                        final Paint paint2 = copyPaint(looperId,paint1);
                        setPaintColor(paint2,colors[0]);
                        // Width 2.5 with round caps extends each end by 1.25. The segments span
                        // local y 0 to 21.7, which is 5 to 26.7 after the shift, so they paint
                        // from 3.75 to 27.95 vertically, inside 32.
                        setStrokeWidth(paint2,2.5f);
                        setStrokeCap(paint2, Paint.Cap.ROUND);
                        setStrokeJoin(paint2, Paint.Join.ROUND);
                        concatCanvas(canvas,matrix4);
                        {
                            // paint3 is shared by all four segments. Each segment has its own path
                            // and drawPath call, so the crossings are painted twice in the same
                            // opaque colour, which looks the same as painting them once.
                            final Paint paint3 = copyPaint(looperId,paint2);
                            final Path path1 = obtainPath(looperId);
                            moveTo(path1,7F, 0);
                            // Both slanted strokes lean left by 3.9 units over their 21.7-unit
                            // height (7 to 3.1 and 16.1 to 12.2), which keeps them parallel.
                            lineTo(path1,3.1F, 21.7F);
                            drawPath(canvas,path1,paint3);
                            final Path path2 = obtainPath(looperId);
                            moveTo(path2,16.1F, 0);
                            lineTo(path2,12.2F, 21.7F);
                            drawPath(canvas,path2,paint3);
                            final Path path3 = obtainPath(looperId);
                            moveTo(path3,0, 6.3F);
                            lineTo(path3,20F, 6.3F);
                            drawPath(canvas,path3,paint3);
                            final Path path4 = obtainPath(looperId);
                            moveTo(path4,0, 15);
                            lineTo(path4,20F, 15);
                            drawPath(canvas,path4,paint3);
                        }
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
