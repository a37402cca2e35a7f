/*
 * Draws a 40 by 40 white face as a single even-odd path, with the eyes and a downward-bowing mouth
 * cut out of a disk. The drawing happens inside three nested translations. The canvas is restored
 * once for each save, and recycleForLooper is called after the draw.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class WhiteSmileFaceIcon extends SvgElement {
    public WhiteSmileFaceIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        // A single color is enough because the disk, eyes and mouth are one path.
        colors = new int[]{0xffffffff,};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];Looper looper = (Looper) args[1];
        // The offsets cancel out. On x, -196 + 150 + 46 = 0, and on y, -328 + 313 + 15 = 0, so the
        // face is drawn at the origin.
        Matrix matrix = obtainMatrix(looper);preTranslate(matrix,-196.0f,-328.0f);
        Matrix matrix1 = obtainMatrix(looper);preTranslate(matrix1,150.0f,313.0f);
        Matrix matrix2 = obtainMatrix(looper);preTranslate(matrix2,46.0f,15.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint,0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas,matrix);
        saveCanvas(canvas);
        concatCanvas(canvas,matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas,matrix2);

        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1,colors[0]);
        Path path = obtainPath(looper);
        // The right eye circle, radius 3 at (29, 18), is enclosed twice once the disk is added, so
        // EVEN_ODD leaves it as a hole.
        moveTo(path,29.0f,21.0f);
        cubicTo(path,27.3f,21.0f,26.0f,19.7f,26.0f,18.0f);
        cubicTo(path,26.0f,16.3f,27.3f,15.0f,29.0f,15.0f);
        cubicTo(path,30.7f,15.0f,32.0f,16.3f,32.0f,18.0f);
        cubicTo(path,32.0f,19.7f,30.7f,21.0f,29.0f,21.0f);
        // The mouth band's middle lies between y 27 and 29, while its ends sit near y 24.5 to 26,
        // so it bows downward. Its rounded tips come from the short cubics near (13, 24.5) and
        // (27, 25).
        moveTo(path,27.0f,26.0f);
        cubicTo(path,25.4f,27.9f,22.8f,29.0f,20.0f,29.0f);
        cubicTo(path,17.1f,29.0f,14.5f,27.8f,12.9f,25.9f);
        cubicTo(path,12.6f,25.4f,12.6f,24.8f,13.1f,24.5f);
        cubicTo(path,13.5f,24.1f,14.1f,24.2f,14.5f,24.6f);
        cubicTo(path,15.7f,26.1f,17.7f,27.0f,20.0f,27.0f);
        cubicTo(path,22.2f,27.0f,24.3f,26.1f,25.5f,24.7f);
        cubicTo(path,25.8f,24.3f,26.5f,24.2f,26.9f,24.6f);
        cubicTo(path,27.3f,24.9f,27.4f,25.6f,27.0f,26.0f);
        moveTo(path,8.0f,18.0f);
        cubicTo(path,8.0f,16.3f,9.3f,15.0f,11.0f,15.0f);
        cubicTo(path,12.7f,15.0f,14.0f,16.3f,14.0f,18.0f);
        cubicTo(path,14.0f,19.7f,12.7f,21.0f,11.0f,21.0f);
        cubicTo(path,9.3f,21.0f,8.0f,19.7f,8.0f,18.0f);
        // The radius-20 disk is centred at (20, 20) and encloses every earlier subpath. Without
        // it, the eyes and mouth would be filled instead of cut out.
        moveTo(path,20.0f,0.0f);
        cubicTo(path,9.0f,0.0f,0.0f,9.0f,0.0f,20.0f);
        cubicTo(path,0.0f,31.0f,9.0f,40.0f,20.0f,40.0f);
        cubicTo(path,31.0f,40.0f,40.0f,31.0f,40.0f,20.0f);
        cubicTo(path,40.0f,9.0f,31.0f,0.0f,20.0f,0.0f);
        setFillType(path,Path.FillType.EVEN_ODD);
        drawPath(canvas,path,paint1);

        // Three restores match the three saves above and must run before recycleForLooper.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
