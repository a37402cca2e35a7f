/*
 * Draws a 140-by-140 icon on the Canvas in `_args[0]`, with the Looper in `_args[1]` supplying
 * pooled matrices, paints and paths. Five nested translations are pushed, each behind its own
 * save. Inside them the method strokes a rounded frame, fills and strokes two mirrored side
 * shapes, and strokes eight round-capped segments with one reused paint. A small triangle with a
 * triangular hole is filled last. The five restores then unwind the translations before
 * `recycleForLooper`.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CalendarIcon extends SvgElement {
    public CalendarIcon() {
        this.flags = 0;
        this.width = 140;
        this.height = 140;
        this.minSdk = 0;
        // Each drawing step reads its own index, in order. Index 0 is the frame, 1 and 3 are the
        // side fills, 2 and 4 are the side strokes, 5 through 12 are the segments, and 13 is the
        // badge.
        this.colors = new int[]{-5131846, -1, -5131846, -1, -5131846, -5131846, -5131846, -5131846, -2960423, -2960423, -2960423, -2960423, -2960423, -2960423};
    }

    @Override
    public void draw(Object... _args) {
        Canvas _canvas = (Canvas) _args[0];
        Looper _looper = (Looper) _args[1];
        Matrix _mtx_root = obtainMatrix(_looper);
        // The five offsets sum to x -290+0+206+84+4 = 4 and y -875+677+198+0+17 = 17. A local
        // point (0,0) therefore lands at (4,17).
        preTranslate(_mtx_root, -290.0f, -875.0f);
        Matrix _mtx_group1 = obtainMatrix(_looper);
        preTranslate(_mtx_group1, 0.0f, 677.0f);
        Matrix _mtx_group2 = obtainMatrix(_looper);
        preTranslate(_mtx_group2, 206.0f, 198.0f);
        Matrix _mtx_group3 = obtainMatrix(_looper);
        preTranslate(_mtx_group3, 84.0f, 0.0f);
        Matrix _mtx_group4 = obtainMatrix(_looper);
        preTranslate(_mtx_group4, 4.0f, 17.0f);
        Paint _pnt = obtainPaint(_looper);
        setPaintFlags(_pnt, 389);
        setPaintStyle(_pnt, Style.FILL);
        Paint _pnt_stroke = obtainPaint(_looper);
        setPaintFlags(_pnt_stroke, 389);
        setPaintStyle(_pnt_stroke, Style.STROKE);
        // The base keeps width 1. Every stroke paint is copied from it and then set to width 6 or
        // 5, so changing a copy leaves the base untouched.
        Paint _pnt_strokeBase = copyPaint(_looper, _pnt_stroke);
        setStrokeWidth(_pnt_strokeBase, 1.0f);
        // Each save is followed by one concat, and the five `restoreCanvas` calls at the end match
        // them. Adding or dropping a group needs both a save and a restore, or later draws inherit
        // a stray offset.
        saveCanvas(_canvas);
        concatCanvas(_canvas, _mtx_root);
        saveCanvas(_canvas);
        concatCanvas(_canvas, _mtx_group1);
        saveCanvas(_canvas);
        concatCanvas(_canvas, _mtx_group2);
        saveCanvas(_canvas);
        concatCanvas(_canvas, _mtx_group3);
        saveCanvas(_canvas);
        concatCanvas(_canvas, _mtx_group4);
        // The frame spans x 22–110 and y 5–89, with corners of about 8.1 (30.1 - 22). A 6-wide
        // stroke is centred on the path, so the ink runs from 19 to 113 horizontally.
        Paint _pnt_outline = copyPaint(_looper, _pnt_strokeBase);
        setPaintColor(_pnt_outline, this.colors[0]);
        setStrokeWidth(_pnt_outline, 6.0f);
        Path _pth = obtainPath(_looper);
        moveTo(_pth, 110.0f, 89.0f);
        lineTo(_pth, 22.0f, 89.0f);
        lineTo(_pth, 22.0f, 13.1f);
        cubicTo(_pth, 22.0f, 8.6f, 25.6f, 5.0f, 30.1f, 5.0f);
        lineTo(_pth, 101.9f, 5.0f);
        cubicTo(_pth, 106.4f, 5.0f, 110.0f, 8.6f, 110.0f, 13.1f);
        lineTo(_pth, 110.0f, 89.0f);
        closePath(_pth);
        drawPath(_canvas, _pth, _pnt_outline);
        // The right fill is drawn after the frame, so it covers the frame where both occupy x
        // 100–110. The fill path has no `closePath`, but it ends back at its start point (132,54),
        // so the filled area is the same.
        Paint _pnt_rightFill = copyPaint(_looper, _pnt);
        setPaintColor(_pnt_rightFill, this.colors[1]);
        Path _pth_rightFill = obtainPath(_looper);
        moveTo(_pth_rightFill, 132.0f, 54.0f);
        cubicTo(_pth_rightFill, 132.0f, 44.9f, 124.4f, 37.6f, 115.2f, 38.0f);
        cubicTo(_pth_rightFill, 106.6f, 38.4f, 100.0f, 45.8f, 100.0f, 54.5f);
        lineTo(_pth_rightFill, 100.0f, 89.0f);
        lineTo(_pth_rightFill, 113.4f, 89.0f);
        cubicTo(_pth_rightFill, 117.0f, 89.0f, 120.0f, 86.0f, 120.0f, 82.4f);
        lineTo(_pth_rightFill, 120.0f, 69.5f);
        cubicTo(_pth_rightFill, 126.9f, 67.7f, 132.0f, 61.5f, 132.0f, 54.0f);
        setFillType(_pth_rightFill, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_rightFill, _pnt_rightFill);
        // The same outline is rebuilt here with `closePath` and stroked after the fill, so the
        // 6-wide edge sits on top of it.
        Paint _pnt_rightStroke = copyPaint(_looper, _pnt_strokeBase);
        setPaintColor(_pnt_rightStroke, this.colors[2]);
        setStrokeWidth(_pnt_rightStroke, 6.0f);
        Path _pth_rightStroke = obtainPath(_looper);
        moveTo(_pth_rightStroke, 132.0f, 54.0f);
        cubicTo(_pth_rightStroke, 132.0f, 44.9f, 124.4f, 37.6f, 115.2f, 38.0f);
        cubicTo(_pth_rightStroke, 106.6f, 38.4f, 100.0f, 45.8f, 100.0f, 54.5f);
        lineTo(_pth_rightStroke, 100.0f, 89.0f);
        lineTo(_pth_rightStroke, 113.4f, 89.0f);
        cubicTo(_pth_rightStroke, 117.0f, 89.0f, 120.0f, 86.0f, 120.0f, 82.4f);
        lineTo(_pth_rightStroke, 120.0f, 69.5f);
        cubicTo(_pth_rightStroke, 126.9f, 67.7f, 132.0f, 61.5f, 132.0f, 54.0f);
        closePath(_pth_rightStroke);
        drawPath(_canvas, _pth_rightStroke, _pnt_rightStroke);
        // The left shape mirrors the right one about x = 66: each x becomes 132 - x. For example,
        // 124.4 becomes 7.6 and 115.2 becomes 16.8.
        Paint _pnt_leftFill = copyPaint(_looper, _pnt);
        setPaintColor(_pnt_leftFill, this.colors[3]);
        Path _pth_leftFill = obtainPath(_looper);
        moveTo(_pth_leftFill, 0.0f, 54.0f);
        cubicTo(_pth_leftFill, 0.0f, 44.9f, 7.6f, 37.6f, 16.8f, 38.0f);
        cubicTo(_pth_leftFill, 25.4f, 38.4f, 32.0f, 45.8f, 32.0f, 54.5f);
        lineTo(_pth_leftFill, 32.0f, 89.0f);
        lineTo(_pth_leftFill, 18.6f, 89.0f);
        cubicTo(_pth_leftFill, 15.0f, 89.0f, 12.0f, 86.0f, 12.0f, 82.4f);
        lineTo(_pth_leftFill, 12.0f, 69.5f);
        cubicTo(_pth_leftFill, 5.1f, 67.7f, 0.0f, 61.5f, 0.0f, 54.0f);
        setFillType(_pth_leftFill, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_leftFill, _pnt_leftFill);
        Paint _pnt_leftStroke = copyPaint(_looper, _pnt_strokeBase);
        setPaintColor(_pnt_leftStroke, this.colors[4]);
        setStrokeWidth(_pnt_leftStroke, 6.0f);
        Path _pth_leftStroke = obtainPath(_looper);
        moveTo(_pth_leftStroke, 0.0f, 54.0f);
        cubicTo(_pth_leftStroke, 0.0f, 44.9f, 7.6f, 37.6f, 16.8f, 38.0f);
        cubicTo(_pth_leftStroke, 25.4f, 38.4f, 32.0f, 45.8f, 32.0f, 54.5f);
        lineTo(_pth_leftStroke, 32.0f, 89.0f);
        lineTo(_pth_leftStroke, 18.6f, 89.0f);
        cubicTo(_pth_leftStroke, 15.0f, 89.0f, 12.0f, 86.0f, 12.0f, 82.4f);
        lineTo(_pth_leftStroke, 12.0f, 69.5f);
        cubicTo(_pth_leftStroke, 5.1f, 67.7f, 0.0f, 61.5f, 0.0f, 54.0f);
        closePath(_pth_leftStroke);
        drawPath(_canvas, _pth_leftStroke, _pnt_leftStroke);
        // One paint serves all eight segments. Color, width and cap are set again before every
        // draw, so each block keeps its own style if the blocks are reordered. Round caps extend
        // each end by half the width; the 62–100 segment at width 6 inks 59–103.
        Paint _pnt_line = copyPaint(_looper, _pnt_strokeBase);
        setPaintColor(_pnt_line, this.colors[5]);
        setStrokeWidth(_pnt_line, 6.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line1 = obtainPath(_looper);
        moveTo(_pth_line1, 62.0f, 61.0f);
        lineTo(_pth_line1, 100.0f, 61.0f);
        drawPath(_canvas, _pth_line1, _pnt_line);
        setPaintColor(_pnt_line, this.colors[6]);
        setStrokeWidth(_pnt_line, 6.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line2 = obtainPath(_looper);
        moveTo(_pth_line2, 48.8f, 61.0f);
        lineTo(_pth_line2, 53.2f, 61.0f);
        drawPath(_canvas, _pth_line2, _pnt_line);
        setPaintColor(_pnt_line, this.colors[7]);
        setStrokeWidth(_pnt_line, 6.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line3 = obtainPath(_looper);
        // The three y = 61 segments leave gaps once caps are counted. For example, 53.2 + 3 = 56.2
        // and 62 - 3 = 59 leave 2.8 units clear.
        moveTo(_pth_line3, 32.0f, 61.0f);
        lineTo(_pth_line3, 40.3f, 61.0f);
        drawPath(_canvas, _pth_line3, _pnt_line);
        setPaintColor(_pnt_line, this.colors[8]);
        setStrokeWidth(_pnt_line, 6.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line4 = obtainPath(_looper);
        // The capped end reaches 129 + 3 = 132. Adding the net x offset of 4 gives 136, inside the
        // 140 width.
        moveTo(_pth_line4, 102.5f, 112.0f);
        lineTo(_pth_line4, 129.0f, 112.0f);
        drawPath(_canvas, _pth_line4, _pnt_line);
        setPaintColor(_pnt_line, this.colors[9]);
        setStrokeWidth(_pnt_line, 6.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line5 = obtainPath(_looper);
        moveTo(_pth_line5, 83.5f, 112.0f);
        lineTo(_pth_line5, 91.3f, 112.0f);
        drawPath(_canvas, _pth_line5, _pnt_line);
        setPaintColor(_pnt_line, this.colors[10]);
        setStrokeWidth(_pnt_line, 6.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line6 = obtainPath(_looper);
        moveTo(_pth_line6, 2.0f, 112.0f);
        lineTo(_pth_line6, 72.0f, 112.0f);
        drawPath(_canvas, _pth_line6, _pnt_line);
        setPaintColor(_pnt_line, this.colors[11]);
        // The last two segments are 5 wide. The horizontal one (x 4–13 at y 4.5) and the vertical
        // one (x 8.5, y 0–9) cross at (8.5,4.5).
        setStrokeWidth(_pnt_line, 5.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line7 = obtainPath(_looper);
        moveTo(_pth_line7, 4.0f, 4.5f);
        lineTo(_pth_line7, 13.0f, 4.5f);
        drawPath(_canvas, _pth_line7, _pnt_line);
        setPaintColor(_pnt_line, this.colors[12]);
        setStrokeWidth(_pnt_line, 5.0f);
        setStrokeCap(_pnt_line, Cap.ROUND);
        Path _pth_line8 = obtainPath(_looper);
        moveTo(_pth_line8, 8.5f, 9.0f);
        lineTo(_pth_line8, 8.5f, 0.0f);
        drawPath(_canvas, _pth_line8, _pnt_line);
        Paint _pnt_badge = copyPaint(_looper, _pnt);
        setPaintColor(_pnt_badge, this.colors[13]);
        Path _pth_badge = obtainPath(_looper);
        // The first subpath is a small triangle spanning x 125–128.2. It lies inside the second,
        // larger triangle spanning x 118.9–134.3. Under even-odd filling the inner triangle
        // becomes a hole.
        moveTo(_pth_badge, 125.4f, 20.5f);
        lineTo(_pth_badge, 127.8f, 20.5f);
        cubicTo(_pth_badge, 128.1f, 20.5f, 128.4f, 20.1f, 128.2f, 19.8f);
        lineTo(_pth_badge, 127.0f, 17.7f);
        cubicTo(_pth_badge, 126.8f, 17.4f, 126.3f, 17.4f, 126.2f, 17.7f);
        lineTo(_pth_badge, 125.0f, 19.8f);
        cubicTo(_pth_badge, 124.8f, 20.1f, 125.0f, 20.5f, 125.4f, 20.5f);
        moveTo(_pth_badge, 133.0f, 24.5f);
        lineTo(_pth_badge, 120.1f, 24.5f);
        cubicTo(_pth_badge, 119.0f, 24.5f, 118.3f, 23.3f, 118.9f, 22.3f);
        lineTo(_pth_badge, 125.3f, 11.2f);
        cubicTo(_pth_badge, 125.9f, 10.2f, 127.3f, 10.2f, 127.8f, 11.2f);
        lineTo(_pth_badge, 134.3f, 22.3f);
        cubicTo(_pth_badge, 134.8f, 23.3f, 134.1f, 24.5f, 133.0f, 24.5f);
        setFillType(_pth_badge, FillType.EVEN_ODD);
        drawPath(_canvas, _pth_badge, _pnt_badge);
        // The restores undo the five concats in reverse order, leaving the canvas as it was before
        // `draw`.
        restoreCanvas(_canvas);
        restoreCanvas(_canvas);
        restoreCanvas(_canvas);
        restoreCanvas(_canvas);
        restoreCanvas(_canvas);
        recycleForLooper(_looper);
    }
}
