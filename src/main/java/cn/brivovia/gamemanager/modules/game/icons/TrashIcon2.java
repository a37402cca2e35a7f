/*
 * Draws a 60-by-60 icon on the Canvas in `_args[0]`, with pooled objects tied to the Looper in
 * `_args[1]`. A full square is filled in `colors[0]`. The glyph outline is the same as in
 * BagIcon2, but it is mirrored top to bottom and shifted by (15,19) before being filled in
 * `colors[1]`. Two saves bracket the two concats, and two restores unwind them before
 * `recycleForLooper`.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class TrashIcon2 extends SvgElement {
    public TrashIcon2() {
        this.flags = 0;
        this.width = 60;
        this.height = 60;
        this.minSdk = 0;
        this.colors = new int[]{-13659393, -1};
    }

    @Override
    public void draw(Object... _args) {
        Canvas _canvas = (Canvas) _args[0];
        Looper _looper = (Looper) _args[1];
        Matrix _mtx_root = obtainMatrix(_looper);
        // The 19 on the y axis, against BagIcon2's 15, moves the flipped glyph four units lower.
        preTranslate(_mtx_root, 15.0f, 19.0f);
        Matrix _mtx_flip = obtainMatrix(_looper);
        // These three steps compose to x' = x and y' = 27 - y. For example, y = 9.4 maps to 17.6
        // and y = 0 maps to 27. A glyph spanning y 0–27 keeps the same band, so only its
        // orientation changes.
        preTranslate(_mtx_flip, 14.9f, 13.5f);
        preScale(_mtx_flip, 1.0f, -1.0f);
        preTranslate(_mtx_flip, -14.9f, -13.5f);
        Paint _pnt = obtainPaint(_looper);
        setPaintFlags(_pnt, 389);
        setPaintStyle(_pnt, Style.FILL);
        Paint _pnt_bg = copyPaint(_looper, _pnt);
        setPaintColor(_pnt_bg, this.colors[0]);
        Path _pth = obtainPath(_looper);
        moveTo(_pth, 0.0f, 0.0f);
        lineTo(_pth, 60.0f, 0.0f);
        lineTo(_pth, 60.0f, 60.0f);
        lineTo(_pth, 0.0f, 60.0f);
        lineTo(_pth, 0.0f, 0.0f);
        closePath(_pth);
        drawPath(_canvas, _pth, _pnt_bg);
        // The first save brackets the root shift. The second save, below, brackets the flip, and
        // the two restores at the end match them in reverse order.
        saveCanvas(_canvas);
        setPaintColor(_pnt_bg, this.colors[1]);
        concatCanvas(_canvas, _mtx_root);
        saveCanvas(_canvas);
        // The copy is taken after the recolor to `colors[1]`, so the glyph uses the second color.
        Paint _pnt_glyph = copyPaint(_looper, _pnt_bg);
        concatCanvas(_canvas, _mtx_flip);
        Path _pth_glyph = obtainPath(_looper);
        // After the flip, this rectangle's y 9.4–27 becomes 0–17.6. The root shift then places it
        // at 19–36.6 on the canvas.
        moveTo(_pth_glyph, 1.0f, 9.4f);
        lineTo(_pth_glyph, 4.3f, 9.4f);
        cubicTo(_pth_glyph, 4.8f, 9.4f, 5.3f, 9.8f, 5.3f, 10.4f);
        lineTo(_pth_glyph, 5.3f, 26.0f);
        cubicTo(_pth_glyph, 5.3f, 26.6f, 4.8f, 27.0f, 4.3f, 27.0f);
        lineTo(_pth_glyph, 1.0f, 27.0f);
        cubicTo(_pth_glyph, 0.5f, 27.0f, 0.0f, 26.6f, 0.0f, 26.0f);
        lineTo(_pth_glyph, 0.0f, 10.4f);
        cubicTo(_pth_glyph, 0.0f, 9.8f, 0.5f, 9.4f, 1.0f, 9.4f);
        closePath(_pth_glyph);
        moveTo(_pth_glyph, 24.6f, 9.8f);
        lineTo(_pth_glyph, 24.6f, 9.8f);
        cubicTo(_pth_glyph, 25.7f, 9.8f, 26.0f, 9.8f, 27.0f, 9.8f);
        cubicTo(_pth_glyph, 27.3f, 9.8f, 27.6f, 9.9f, 27.8f, 9.9f);
        cubicTo(_pth_glyph, 29.1f, 10.1f, 30.1f, 11.5f, 29.9f, 12.9f);
        cubicTo(_pth_glyph, 29.8f, 13.5f, 29.7f, 14.1f, 29.6f, 14.7f);
        cubicTo(_pth_glyph, 29.4f, 16.2f, 29.1f, 17.6f, 28.9f, 19.1f);
        cubicTo(_pth_glyph, 28.6f, 20.7f, 28.4f, 22.3f, 28.2f, 23.9f);
        cubicTo(_pth_glyph, 27.9f, 25.4f, 26.9f, 26.3f, 25.6f, 26.4f);
        cubicTo(_pth_glyph, 24.6f, 26.5f, 22.7f, 26.5f, 21.7f, 26.5f);
        cubicTo(_pth_glyph, 18.3f, 26.5f, 14.8f, 26.5f, 11.4f, 26.5f);
        cubicTo(_pth_glyph, 10.8f, 26.5f, 10.2f, 26.3f, 9.6f, 25.8f);
        cubicTo(_pth_glyph, 9.0f, 25.2f, 8.7f, 24.5f, 8.7f, 23.6f);
        cubicTo(_pth_glyph, 8.7f, 19.9f, 8.7f, 16.2f, 8.7f, 12.5f);
        cubicTo(_pth_glyph, 8.7f, 12.0f, 8.7f, 12.0f, 9.2f, 11.9f);
        cubicTo(_pth_glyph, 9.2f, 11.9f, 9.2f, 11.9f, 9.3f, 11.9f);
        cubicTo(_pth_glyph, 10.6f, 11.4f, 11.8f, 10.7f, 12.8f, 9.7f);
        cubicTo(_pth_glyph, 14.2f, 8.4f, 15.0f, 6.8f, 15.0f, 4.9f);
        cubicTo(_pth_glyph, 15.0f, 3.7f, 15.0f, 1.6f, 15.0f, 0.6f);
        cubicTo(_pth_glyph, 15.0f, 0.3f, 15.2f, 0.0f, 15.6f, 0.0f);
        cubicTo(_pth_glyph, 15.8f, 0.0f, 17.5f, 0.0f, 17.7f, 0.0f);
        cubicTo(_pth_glyph, 18.5f, 0.1f, 19.1f, 0.5f, 19.5f, 1.2f);
        cubicTo(_pth_glyph, 19.8f, 1.9f, 19.9f, 2.7f, 19.9f, 3.5f);
        cubicTo(_pth_glyph, 19.9f, 5.3f, 19.9f, 7.1f, 19.9f, 8.9f);
        cubicTo(_pth_glyph, 19.9f, 9.5f, 20.2f, 9.8f, 20.7f, 9.8f);
        cubicTo(_pth_glyph, 21.9f, 9.8f, 23.4f, 9.8f, 24.6f, 9.8f);
        closePath(_pth_glyph);
        // The two subpaths do not overlap, so even-odd filling leaves both solid.
        setFillType(_pth_glyph, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_glyph, _pnt_glyph);
        // Removes the flip first, then the root shift.
        restoreCanvas(_canvas);
        restoreCanvas(_canvas);
        recycleForLooper(_looper);
    }
}
