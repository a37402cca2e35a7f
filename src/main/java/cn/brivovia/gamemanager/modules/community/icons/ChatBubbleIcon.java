/*
 * Draws a 32-by-32 outlined speech bubble with a smile inside, all as one filled path. The
 * constructor sets the box size and the color table, and draw reads both. draw stacks six
 * translations on the canvas, builds three contours into a single path and fills it with the first
 * color. It then undoes every save and ends with the looper call.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon extends SvgElement {

    public ChatBubbleIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{
                };
    }

    @Override
    public void draw(Object... vars) {
        // vars must hold a Canvas at index 0 and a Looper at index 1; a shorter array or wrong
        // types throw ArrayIndexOutOfBoundsException or ClassCastException here, before anything
        // is drawn.
        Canvas canvas = (Canvas) vars[0]; //画布
        Looper looper = (Looper) vars[1]; //对象管理器
        // The six translations add up to (1, 2): x is -316 + 0 + 0 + 240 + 76 + 1 and y is -603 +
        // 32 + 547 + 0 + 24 + 2, so a path point at (0.8, 0.8) lands at (1.8, 2.8) in the 32-unit
        // box.
        Matrix all$0 = obtainMatrix(looper);
        preTranslate(all$0, -316.000f, -603.000f);
        Matrix all$1 = obtainMatrix(looper);
        preTranslate(all$1, 0.000f, 32.000f);
        Matrix all$2 = obtainMatrix(looper);
        preTranslate(all$2, 0.000f, 547.000f);
        Matrix all$3 = obtainMatrix(looper);
        preTranslate(all$3, 240.000f, 0.000f);
        Matrix all$4 = obtainMatrix(looper);
        preTranslate(all$4, 76.000f, 24.000f);
        Matrix all$5 = obtainMatrix(looper);
        preTranslate(all$5, 1.000f, 2.000f);

        //声明常用画笔
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Each of the six saveCanvas calls is matched by one of the six restoreCanvas calls at the
        // end; keep both counts equal when adding or removing a translation step.
        saveCanvas(canvas);
        Paint paint$0 = copyPaint(looper, paint);
        setPaintColor(paint$0, colors[0]);
        concatCanvas(canvas, all$0);
        saveCanvas(canvas);
        concatCanvas(canvas, all$1);
        saveCanvas(canvas);
        concatCanvas(canvas, all$2);
        saveCanvas(canvas);
        concatCanvas(canvas, all$3);
        saveCanvas(canvas);
        concatCanvas(canvas, all$4);
        saveCanvas(canvas);
        concatCanvas(canvas, all$5);
        Paint paint$1 = copyPaint(looper, paint$0);
        Path path$0 = obtainPath(looper);
        //路径开始
        moveTo(path$0,25.000f,0.800f);
        cubicTo(path$0,27.300f,0.800f,29.300f,2.700f,29.300f,5.000f);
        lineTo(path$0,29.300f,5.000f);
        lineTo(path$0,29.300f,20.000f);
        cubicTo(path$0,29.300f,22.300f,27.300f,24.300f,25.000f,24.300f);
        lineTo(path$0,25.000f,24.300f);
        lineTo(path$0,20.500f,24.300f);
        lineTo(path$0,16.600f,28.200f);
        cubicTo(path$0,15.800f,28.900f,14.600f,29.000f,13.700f,28.400f);
        lineTo(path$0,13.700f,28.400f);
        lineTo(path$0,13.600f,28.300f);
        lineTo(path$0,13.400f,28.200f);
        lineTo(path$0,9.500f,24.300f);
        lineTo(path$0,5.000f,24.300f);
        cubicTo(path$0,2.700f,24.300f,0.900f,22.500f,0.800f,20.200f);
        lineTo(path$0,0.800f,20.200f);
        lineTo(path$0,0.800f,20.000f);
        lineTo(path$0,0.800f,5.000f);
        cubicTo(path$0,0.800f,2.700f,2.700f,0.800f,5.000f,0.800f);
        lineTo(path$0,5.000f,0.800f);
        closePath(path$0);
        // The second contour traces the inner edge 2.5 units inside the outer one, in the opposite
        // direction; under the WINDING fill the two cancel, so only a 2.5-wide outline is filled
        // rather than a solid bubble.
        moveTo(path$0,25.000f,3.300f);
        lineTo(path$0,5.000f,3.300f);
        cubicTo(path$0,4.000f,3.300f,3.300f,4.000f,3.300f,5.000f);
        lineTo(path$0,3.300f,5.000f);
        lineTo(path$0,3.300f,20.000f);
        cubicTo(path$0,3.300f,21.000f,4.000f,21.800f,5.000f,21.800f);
        lineTo(path$0,5.000f,21.800f);
        lineTo(path$0,10.000f,21.800f);
        cubicTo(path$0,10.300f,21.800f,10.600f,21.900f,10.900f,22.100f);
        lineTo(path$0,10.900f,22.100f);
        lineTo(path$0,15.000f,26.200f);
        lineTo(path$0,19.100f,22.100f);
        cubicTo(path$0,19.300f,21.900f,19.600f,21.800f,19.900f,21.800f);
        lineTo(path$0,19.900f,21.800f);
        lineTo(path$0,20.000f,21.800f);
        lineTo(path$0,25.000f,21.800f);
        cubicTo(path$0,26.000f,21.800f,26.800f,21.000f,26.800f,20.000f);
        lineTo(path$0,26.800f,20.000f);
        lineTo(path$0,26.800f,5.000f);
        cubicTo(path$0,26.800f,4.000f,26.000f,3.300f,25.000f,3.300f);
        lineTo(path$0,25.000f,3.300f);
        closePath(path$0);
        // The third contour is a smile from about x 9.6 to 21.1; it lies in the hollow left by the
        // first two contours, so it fills on its own.
        moveTo(path$0,11.900f,15.200f);
        cubicTo(path$0,12.800f,16.100f,14.100f,16.700f,15.400f,16.700f);
        cubicTo(path$0,16.700f,16.700f,18.000f,16.100f,18.800f,15.200f);
        cubicTo(path$0,19.300f,14.700f,20.100f,14.700f,20.600f,15.200f);
        cubicTo(path$0,21.100f,15.600f,21.100f,16.400f,20.700f,16.900f);
        cubicTo(path$0,19.300f,18.400f,17.400f,19.200f,15.400f,19.200f);
        cubicTo(path$0,13.400f,19.200f,11.400f,18.300f,10.100f,16.800f);
        cubicTo(path$0,9.600f,16.300f,9.600f,15.500f,10.200f,15.100f);
        cubicTo(path$0,10.700f,14.600f,11.500f,14.600f,11.900f,15.200f);
        closePath(path$0);
        setFillType(path$0, Path.FillType.WINDING);
        drawPath(canvas, path$0, paint$1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Runs after the last restore; every matrix, paint and path above was obtained with this
        // same looper.
        recycleForLooper(looper);
    }
}
