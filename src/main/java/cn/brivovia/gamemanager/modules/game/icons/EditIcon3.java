/*
 * Draws a 60-by-60 icon on the Canvas in `_args[0]`, using the Looper in `_args[1]` for pooled
 * matrices, paints and paths. A full-size square is filled first without any offset. Three glyph
 * paths then share one paint in `colors[1]`, shifted by (15,15) between a single save and restore.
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

public class EditIcon3 extends SvgElement {
    public EditIcon3() {
        this.flags = 0;
        this.width = 60;
        this.height = 60;
        this.minSdk = 0;
        this.colors = new int[]{-1, -2130706433};
    }

    @Override
    public void draw(Object... _args) {
        Canvas _canvas = (Canvas) _args[0];
        Looper _looper = (Looper) _args[1];
        Matrix _mtx_root = obtainMatrix(_looper);
        preTranslate(_mtx_root, 15.0f, 15.0f);
        Paint _pnt = obtainPaint(_looper);
        setPaintFlags(_pnt, 389);
        setPaintStyle(_pnt, Style.FILL);
        Paint _pnt_bg = copyPaint(_looper, _pnt);
        // The background color comes from this literal, not from `colors`, so editing the colors
        // array leaves the square unchanged.
        setPaintColor(_pnt_bg, 218103807);
        Path _pth = obtainPath(_looper);
        moveTo(_pth, 0.0f, 0.0f);
        lineTo(_pth, 60.0f, 0.0f);
        lineTo(_pth, 60.0f, 60.0f);
        lineTo(_pth, 0.0f, 60.0f);
        lineTo(_pth, 0.0f, 0.0f);
        closePath(_pth);
        drawPath(_canvas, _pth, _pnt_bg);
        saveCanvas(_canvas);
        // This recolor has to come before the copy on the next paint line, because all three glyph
        // paths draw with that copied paint.
        setPaintColor(_pnt_bg, this.colors[1]);
        concatCanvas(_canvas, _mtx_root);
        Paint _pnt_glyph = copyPaint(_looper, _pnt_bg);
        Path _pth_glyph1 = obtainPath(_looper);
        // A closed five-point outline filled with the winding rule.
        moveTo(_pth_glyph1, 1.5f, 17.4f);
        lineTo(_pth_glyph1, 0.2f, 25.4f);
        lineTo(_pth_glyph1, 8.2f, 25.4f);
        lineTo(_pth_glyph1, 23.2f, 12.8f);
        lineTo(_pth_glyph1, 16.5f, 4.8f);
        closePath(_pth_glyph1);
        setFillType(_pth_glyph1, FillType.WINDING);
        drawPath(_canvas, _pth_glyph1, _pnt_glyph);
        Path _pth_glyph2 = obtainPath(_looper);
        // Control points dip to y -0.3, so this piece reaches slightly above the local origin,
        // just above 15 on the canvas.
        moveTo(_pth_glyph2, 28.3f, 8.5f);
        cubicTo(_pth_glyph2, 28.8f, 8.1f, 29.1f, 7.6f, 29.1f, 7.0f);
        cubicTo(_pth_glyph2, 29.2f, 6.4f, 29.0f, 5.8f, 28.6f, 5.3f);
        lineTo(_pth_glyph2, 24.8f, 0.8f);
        cubicTo(_pth_glyph2, 24.0f, -0.1f, 22.6f, -0.3f, 21.6f, 0.5f);
        lineTo(_pth_glyph2, 18.3f, 3.3f);
        lineTo(_pth_glyph2, 25.0f, 11.3f);
        lineTo(_pth_glyph2, 28.3f, 8.5f);
        closePath(_pth_glyph2);
        setFillType(_pth_glyph2, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_glyph2, _pnt_glyph);
        Path _pth_glyph3 = obtainPath(_looper);
        // A rounded bar spanning x 0–29.3 and y 28–30.6. It ends at its start point without
        // `closePath`, which still fills the full bar.
        moveTo(_pth_glyph3, 28.0f, 28.0f);
        lineTo(_pth_glyph3, 1.3f, 28.0f);
        cubicTo(_pth_glyph3, 0.6f, 28.0f, 0.0f, 28.6f, 0.0f, 29.3f);
        cubicTo(_pth_glyph3, 0.0f, 30.0f, 0.6f, 30.6f, 1.3f, 30.6f);
        lineTo(_pth_glyph3, 28.0f, 30.6f);
        cubicTo(_pth_glyph3, 28.8f, 30.6f, 29.3f, 30.0f, 29.3f, 29.3f);
        cubicTo(_pth_glyph3, 29.3f, 28.6f, 28.8f, 28.0f, 28.0f, 28.0f);
        setFillType(_pth_glyph3, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_glyph3, _pnt_glyph);
        // This matches the single save and removes the (15,15) shift.
        restoreCanvas(_canvas);
        recycleForLooper(_looper);
    }
}
