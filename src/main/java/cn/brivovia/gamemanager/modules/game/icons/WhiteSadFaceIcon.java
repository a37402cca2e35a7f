/*
 * Draws a 40 by 40 white face as one even-odd path, so the eyes and mouth come out as holes in the
 * disk rather than as painted marks. Only one paint copy and one path are used, and the canvas is
 * drawn on without transforms.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class WhiteSadFaceIcon extends SvgElement {
    public WhiteSadFaceIcon() {
        flags = 0;
        width = 41;
        height = 40;
        minSdk = 0;
        // Holds a single entry because the whole face is one path drawn with one color.
        colors = new int[]{0xffffffff,};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint,0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1,colors[0]);
        Path path = obtainPath(looper);
        // The right eye is a radius-3 circle centred at (29, 18). It lies inside the big disk
        // added later. Under EVEN_ODD, points in it are enclosed twice, so they stay unfilled.
        moveTo(path,29.0f,21.0f);
        cubicTo(path,27.3f,21.0f,26.0f,19.7f,26.0f,18.0f);
        cubicTo(path,26.0f,16.3f,27.3f,15.0f,29.0f,15.0f);
        cubicTo(path,30.7f,15.0f,32.0f,16.3f,32.0f,18.0f);
        cubicTo(path,32.0f,19.7f,30.7f,21.0f,29.0f,21.0f);
        // The mouth is a closed band about 2 units thick, between y 24.2 and 26.2 in the middle.
        // Its ends drop to about y 28.5, so the band bows upward. Like the eyes, it is cut out of
        // the disk.
        moveTo(path,26.9f,28.7f);
        cubicTo(path,26.5f,29.0f,25.8f,29.0f,25.5f,28.5f);
        cubicTo(path,24.3f,27.1f,22.2f,26.2f,20.0f,26.2f);
        cubicTo(path,17.7f,26.2f,15.7f,27.1f,14.5f,28.6f);
        cubicTo(path,14.1f,29.1f,13.5f,29.1f,13.1f,28.8f);
        cubicTo(path,12.6f,28.4f,12.6f,27.8f,12.9f,27.4f);
        cubicTo(path,14.5f,25.4f,17.1f,24.2f,20.0f,24.2f);
        cubicTo(path,22.8f,24.2f,25.4f,25.4f,27.0f,27.2f);
        cubicTo(path,27.4f,27.7f,27.3f,28.3f,26.9f,28.7f);
        moveTo(path,8.0f,18.0f);
        cubicTo(path,8.0f,16.3f,9.3f,15.0f,11.0f,15.0f);
        cubicTo(path,12.7f,15.0f,14.0f,16.3f,14.0f,18.0f);
        cubicTo(path,14.0f,19.7f,12.7f,21.0f,11.0f,21.0f);
        cubicTo(path,9.3f,21.0f,8.0f,19.7f,8.0f,18.0f);
        // The outer disk has radius 20 and is centred at (20, 20). Subpath order does not matter
        // for EVEN_ODD, so it can come last.
        moveTo(path,20.0f,0.0f);
        cubicTo(path,9.0f,0.0f,0.0f,9.0f,0.0f,20.0f);
        cubicTo(path,0.0f,31.0f,9.0f,40.0f,20.0f,40.0f);
        cubicTo(path,31.0f,40.0f,40.0f,31.0f,40.0f,20.0f);
        cubicTo(path,40.0f,9.0f,31.0f,0.0f,20.0f,0.0f);
        setFillType(path,Path.FillType.EVEN_ODD);
        drawPath(canvas,path,paint1);
        recycleForLooper(looper);
    }
}
