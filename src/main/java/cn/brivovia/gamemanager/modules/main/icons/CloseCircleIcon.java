/*
 * Draws a 56 by 56 icon: a filled circle in colors[0] with a cross shape in colors[1] on top of
 * it. Four translations are stacked onto the canvas, each behind its own save, and four restores
 * at the end undo them. Both layers share one paint copy, whose colour is switched between the two
 * draws.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseCircleIcon extends SvgElement{
    public CloseCircleIcon() {
        super();
        this.flags = 0;
        this.width = 56;
        this.height = 56;
        this.minSdk = 0;
        this.colors = new int[]{-1290329785, -1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix translate5 = this.obtainMatrix(looper);
        // The four offsets add up to a small net shift: x is -630 + 60 + 570 + 12 = 12 and y is
        // -1136 + 1136 + 0 + 12 = 12, so everything below is drawn shifted by (12, 12).
        this.preTranslate(translate5, -630.0f, -1136.0f);

        Matrix translate4 = this.obtainMatrix(looper);
        this.preTranslate(translate4, 60.0f, 1136.0f);

        Matrix translate3 = this.obtainMatrix(looper);
        this.preTranslate(translate3, 570.0f, 0.0f);

        Matrix translate2 = this.obtainMatrix(looper);
        this.preTranslate(translate2, 12.0f, 12.0f);

        Paint paint = this.obtainPaint(looper);

        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        // Each of the four saves has a matching restoreCanvas at the end; adding or removing a
        // translation means keeping that count equal.
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate5);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate4);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate3);
        this.saveCanvas(canvas);
        Matrix translate = translate2;
        this.concatCanvas(canvas, translate);
        Paint paint2 = this.copyPaint(looper, paint);


        int colors0 = this.colors[0];
        this.setPaintColor(paint2, colors0);
        Path path9 = this.obtainPath(looper);
        // A circle of radius 16 centred at (16, 16). After the (12, 12) shift its centre sits at
        // (28, 28), the middle of the 56 by 56 box.
        this.moveTo(path9, 16.0f, 0.0f);
        this.cubicTo(path9, 24.8f, 0.0f, 32.0f, 7.2f, 32.0f, 16.0f);
        this.cubicTo(path9, 32.0f, 24.8f, 24.8f, 32.0f, 16.0f, 32.0f);
        this.cubicTo(path9, 7.2f, 32.0f, 0.0f, 24.8f, 0.0f, 16.0f);
        this.cubicTo(path9, 0.0f, 7.2f, 7.2f, 0.0f, 16.0f, 0.0f);
        this.closePath(path9);
        this.drawPath(canvas, path9, paint2);


        int colors1 = this.colors[1];

        // This is set only after the circle has been drawn, so the circle keeps colors[0].
        this.setPaintColor(paint2, colors1);
        Path path8 = this.obtainPath(looper);
        // The cross is centred on (16, 16) like the circle. Its arms reach out to about 9 and 23
        // on both axes, with rounded tips.
        this.moveTo(path8, 16.0f, 14.9f);
        this.lineTo(path8, 21.6f, 9.2f);
        this.cubicTo(path8, 22.0f, 8.9f, 22.5f, 8.9f, 22.8f, 9.2f);
        this.cubicTo(path8, 23.1f, 9.5f, 23.1f, 10.0f, 22.8f, 10.4f);
        this.lineTo(path8, 17.1f, 16.0f);
        this.lineTo(path8, 22.8f, 21.6f);
        this.cubicTo(path8, 23.1f, 22.0f, 23.1f, 22.5f, 22.8f, 22.8f);
        this.cubicTo(path8, 22.5f, 23.1f, 22.0f, 23.1f, 21.6f, 22.8f);
        this.lineTo(path8, 16.0f, 17.1f);
        this.lineTo(path8, 10.4f, 22.8f);
        this.cubicTo(path8, 10.0f, 23.1f, 9.5f, 23.1f, 9.2f, 22.8f);
        this.cubicTo(path8, 8.9f, 22.5f, 8.9f, 22.0f, 9.2f, 21.6f);
        this.lineTo(path8, 14.9f, 16.0f);
        this.lineTo(path8, 9.2f, 10.4f);
        this.cubicTo(path8, 8.9f, 10.0f, 8.9f, 9.5f, 9.2f, 9.2f);
        this.cubicTo(path8, 9.5f, 8.9f, 10.0f, 8.9f, 10.4f, 9.2f);
        this.lineTo(path8, 16.0f, 14.9f);
        this.closePath(path8);
        // EVEN_ODD is set only on the cross; the circle path is drawn with whatever fill type
        // obtainPath gives it.
        this.setFillType(path8, Path.FillType.EVEN_ODD);

        Canvas canvas2 = canvas;
        Path path = path8;
        Paint paint3 = paint2;
        this.drawPath(canvas2, path, paint3);
        // There are four restores for the four saves above, so the caller's canvas matrix is back
        // as it was.
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        // Released last, after both drawPath calls and the restores.
        this.recycleForLooper(looper);
    }
}
