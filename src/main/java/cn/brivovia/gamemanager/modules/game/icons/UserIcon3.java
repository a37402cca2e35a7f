/*
 * Draws a 60-by-60 icon on the Canvas in `_args[0]`, with pooled objects tied to the Looper in
 * `_args[1]`. A square in a fixed color covers the full area. A single two-part glyph path is then
 * filled in `colors[1]` at a (15,15) offset, bracketed by one save and one restore.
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

public class UserIcon3 extends SvgElement {
    public UserIcon3() {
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
        // The background color is this literal, not an entry of `colors`.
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
        setPaintColor(_pnt_bg, this.colors[1]);
        concatCanvas(_canvas, _mtx_root);
        Paint _pnt_glyph = copyPaint(_looper, _pnt_bg);
        Path _pth_glyph = obtainPath(_looper);
        // The upper subpath spans x 8.3–21.6 and y 0–15.2. It has a rounded top-left corner, a
        // square top-right corner, and a curved bottom.
        moveTo(_pth_glyph, 8.3f, 8.6f);
        lineTo(_pth_glyph, 8.3f, 3.4f);
        cubicTo(_pth_glyph, 8.3f, 1.5f, 9.8f, 0.0f, 11.7f, 0.0f);
        lineTo(_pth_glyph, 21.6f, 0.0f);
        lineTo(_pth_glyph, 21.6f, 8.6f);
        cubicTo(_pth_glyph, 21.6f, 12.2f, 18.7f, 15.2f, 15.0f, 15.2f);
        cubicTo(_pth_glyph, 11.3f, 15.2f, 8.3f, 12.2f, 8.3f, 8.6f);
        closePath(_pth_glyph);
        // The lower subpath spans x 0–30 and y 17.3–28.5, leaving a 2.1-unit gap below the upper
        // one.
        moveTo(_pth_glyph, 0.0f, 24.8f);
        cubicTo(_pth_glyph, 0.0f, 19.8f, 10.0f, 17.3f, 15.0f, 17.3f);
        cubicTo(_pth_glyph, 20.0f, 17.3f, 30.0f, 19.8f, 30.0f, 24.8f);
        lineTo(_pth_glyph, 30.0f, 28.5f);
        lineTo(_pth_glyph, 0.0f, 28.5f);
        lineTo(_pth_glyph, 0.0f, 24.8f);
        closePath(_pth_glyph);
        // The subpaths are disjoint, so even-odd filling fills both solid.
        setFillType(_pth_glyph, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_glyph, _pnt_glyph);
        // Matches the single save and drops the (15,15) shift.
        restoreCanvas(_canvas);
        recycleForLooper(_looper);
    }
}
