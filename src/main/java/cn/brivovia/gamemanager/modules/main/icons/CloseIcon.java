/*
 * Draws a 48 by 80 icon holding a single cross shape in one colour. Four translations are stacked
 * onto the canvas under four saves and undone by four restores at the end. The first save comes
 * before any translation is applied.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseIcon extends SvgElement{

    public CloseIcon() {
        super();
        this.flags = 0;
        this.width = 48;
        this.height = 80;
        this.minSdk = 0;
        // draw reads only index 0, the cross's colour.
        this.colors = new int[]{-1275068417};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix translate3 = this.obtainMatrix(looper);
        // The four offsets net out to x = -640 + 140 + 500 + 17 = 17 and y = -1345 + 1345 + 0 + 33
        // = 33, so the path is shifted by (17, 33).
        this.preTranslate(translate3, -640.0f, -1345.0f);

        Matrix translate2 = this.obtainMatrix(looper);
        this.preTranslate(translate2, 140.0f, 1345.0f);

        Matrix translate = this.obtainMatrix(looper);
        this.preTranslate(translate, 500.0f, 0.0f);

        Matrix translate4 = this.obtainMatrix(looper);
        this.preTranslate(translate4, 17.0f, 33.0f);


        Paint paint = this.obtainPaint(looper);
        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        // This save comes before the first concat, and three more follow, giving four saves in
        // total to match the four restores.
        this.saveCanvas(canvas);

        Paint paint2 = this.copyPaint(looper, paint);
        int colors0 = this.colors[0];
        this.setPaintColor(paint2, colors0);
        this.concatCanvas(canvas, translate3);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate2);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate4);


        // paint3 is copied from paint2 after its colour is set, so the cross is filled in
        // colors[0].
        Paint paint3 = this.copyPaint(looper, paint2);

        Path path2 = this.obtainPath(looper);
        // The cross spans about 0 to 14 on both axes and is centred on (7, 7). After the (17, 33)
        // shift that centre is at (24, 40), the middle of the 48 by 80 box.
        this.moveTo(path2, 1.4f, 0.2f);
        this.lineTo(path2, 7.0f, 5.9f);

        this.lineTo(path2, 12.6f, 0.2f);


        this.cubicTo(path2, 12.9f, 0.0f, 13.4f, -0.1f, 13.7f, 0.2f);
        this.lineTo(path2, 13.8f, 0.2f);
        this.cubicTo(path2, 14.1f, 0.5f, 14.1f, 1.0f, 13.8f, 1.4f);
        this.lineTo(path2, 13.8f, 1.4f);
        this.lineTo(path2, 8.1f, 7.0f);

        this.lineTo(path2, 13.8f, 12.6f);
        this.cubicTo(path2, 14.1f, 13.0f, 14.1f, 13.5f, 13.8f, 13.8f);
        this.cubicTo(path2, 13.5f, 14.1f, 13.0f, 14.1f, 12.6f, 13.8f);

        this.lineTo(path2, 7.0f, 8.1f);

        this.lineTo(path2, 1.4f, 13.8f);
        this.cubicTo(path2, 1.1f, 14.0f, 0.6f, 14.1f, 0.3f, 13.8f);
        this.lineTo(path2, 0.2f, 13.8f);
        // Some control points go slightly past 0 and 14 (to -0.1 and 14.1) so the arm tips round
        // off smoothly.
        this.cubicTo(path2, -0.1f, 13.5f, -0.1f, 13.0f, 0.2f, 12.6f);
        this.lineTo(path2, 0.2f, 12.6f);
        this.lineTo(path2, 5.9f, 7.0f);
        this.lineTo(path2, 0.2f, 1.4f);
        this.cubicTo(path2, -0.1f, 1.0f, -0.1f, 0.5f, 0.2f, 0.2f);

        this.cubicTo(path2, 0.5f, -0.1f, 1.0f, -0.1f, 1.4f, 0.2f);
        this.closePath(path2);
        this.setFillType(path2, Path.FillType.EVEN_ODD);

        Canvas canvas2 = canvas;
        Path path = path2;
        Paint paint4 = paint3;
        this.drawPath(canvas2, path, paint4);
        // There are four restores for the four saves, which returns the caller's canvas matrix
        // unchanged.
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.recycleForLooper(looper);
    }
}
