/*
 * Draws a fixed picture in a 300 by 300 coordinate space onto the Canvas passed to draw, laying
 * paths down one after another so later shapes paint over earlier ones. Paints, paths and matrices
 * come from the obtain and copy helpers, each keyed on the Looper passed beside the canvas. Two
 * base paints, one fill and one stroke, are copied for each group, and a fill colour is often set
 * right after a draw so that it serves the next path. Four small shapes are drawn inside save and
 * restore pairs under their own matrix. The last stroke uses the dash effect that prepare stores
 * in pathEffects.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 300x300 的矢量图标，按顺序用画笔绘制各条路径。
 */
public class SvgFaceIcon extends SvgElement {

    /**
     * Sets the drawing size to 300 by 300, and every coordinate in draw is given in that space,
     * with x and y running from 0 to 300.
     */
    public SvgFaceIcon() {
        flags = 0;
        width = 300;
        height = 300;
        minSdk = 0;
        colors = new int[] {
        };
    }

    /**
     * Expects at least two arguments, a Canvas first and a Looper second; fewer arguments throw
     * ArrayIndexOutOfBoundsException and other types throw ClassCastException at the casts below.
     */
    @Override
    public void draw(Object... objs) {
        Canvas _canvas = (Canvas) objs[0];
        Looper __looper = (Looper) objs[1];

        Matrix m;
        Matrix m2;
        Matrix m3;
        Matrix m4;
        Matrix temp;
        Paint pnt;
        Paint pnt_parent;
        Paint fillPnt;
        Paint strokePnt;
        Path pth;

        // 后面四个分组各自使用的变换矩阵
        m = obtainMatrix(__looper);
        // temp is obtained again for each group, so the four group matrices never share the values
        // combined into them.
        temp = obtainMatrix(__looper);
        setMatrixValues(temp, new float[] { } );
        preConcatMatrix(m, temp);

        m2 = obtainMatrix(__looper);
        temp = obtainMatrix(__looper);
        setMatrixValues(temp, new float[] { } );
        preConcatMatrix(m2, temp);

        m3 = obtainMatrix(__looper);
        temp = obtainMatrix(__looper);
        setMatrixValues(temp, new float[] { } );
        preConcatMatrix(m3, temp);

        m4 = obtainMatrix(__looper);
        temp = obtainMatrix(__looper);
        setMatrixValues(temp, new float[] { } );
        preConcatMatrix(m4, temp);


        // 这里定义了一些别名，仅为了编码时省去多敲一点键盘。
        
        int matter_flag = 389;
        Paint.Style fill = Paint.Style.FILL;
        Paint.Style stroke = Paint.Style.STROKE;

        // 基础填充画笔与描边画笔，其余画笔都从这两支复制
        pnt = obtainPaint(__looper);
        // Both base paints get the same flag value, so every fill and stroke copied from them
        // draws with the same flags.
        setPaintFlags(pnt, matter_flag);
        setPaintStyle(pnt, fill);

        pnt_parent = obtainPaint(__looper);
        setPaintFlags(pnt_parent, matter_flag);
        setPaintStyle(pnt_parent, stroke);

        // Copies inherit the fill style and flags from pnt, so colour changes on this copy leave
        // pnt as it was for later copies.
        fillPnt = copyPaint(__looper, pnt);
        setPaintColor(fillPnt, colors[0]);

        pth = obtainPath(__looper);
        // Closed ellipse centred at (150, 254.4), running from x 89.8 to 210.2 and from y 245.3 to
        // 263.5.
        moveTo(pth, 150f, 245.3f);
        cubicTo(pth, 183.2f, 245.3f, 210.2f, 249.4f, 210.2f, 254.4f);
        cubicTo(pth, 210.2f, 259.4f, 183.2f, 263.5f, 150f, 263.5f);
        cubicTo(pth, 116.8f, 263.5f, 89.8f, 259.4f, 89.8f, 254.4f);
        cubicTo(pth, 89.8f, 249.4f, 116.8f, 245.3f, 150f, 245.3f);
        closePath(pth);
        drawPath(_canvas, pth, fillPnt);

        strokePnt = copyPaint(__looper, pnt_parent);
        // This colour is not used by the draw above. It is set now so that it applies to the next
        // path drawn at 104.
        setPaintColor(fillPnt, colors[1]);
        setPaintColor(strokePnt, colors[2]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);

        pth = obtainPath(__looper);
        // Open contour from (64, 94.3) to (67.6, 85.8). The fill closes it implicitly, but the
        // stroke at 105 leaves the gap between those two points undrawn.
        moveTo(pth, 64f, 94.3f);
        cubicTo(pth, 60.8f, 103f, 58.8f, 112.3f, 58.4f, 121.9f);
        lineTo(pth, 241.4f, 121.9f);
        cubicTo(pth, 239.4f, 73.6f, 199.2f, 36.4f, 149.9f, 36.4f);
        cubicTo(pth, 113.8f, 36.4f, 82.5f, 55.7f, 67.6f, 85.8f);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        // The stroke is drawn after the fill so that the 2-unit outline sits on top of the filled
        // area.
        drawPath(_canvas, pth, strokePnt);

        // A fresh copy of pnt is taken instead of reusing fillPnt, so the colour set at 92 does
        // not carry into this group.
        fillPnt = copyPaint(__looper, pnt);
        setPaintColor(fillPnt, colors[3]);

        pth = obtainPath(__looper);
        moveTo(pth, 152.8f, 37.6f);
        cubicTo(pth, 188f, 50.5f, 213.5f, 81.7f, 215.7f, 120.9f);
        lineTo(pth, 240.5f, 120.9f);
        cubicTo(pth, 237.9f, 74.3f, 199.9f, 39.1f, 152.8f, 37.6f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -1);

        pth = obtainPath(__looper);
        // Closed ellipse centred near (150, 122.5), about 91.5 wide on each side and 31 high on
        // each side, filled with the colour set at 118.
        moveTo(pth, 150f, 153.5f);
        cubicTo(pth, 98.7f, 153.5f, 58.5f, 139.9f, 58.5f, 122.6f);
        cubicTo(pth, 58.5f, 105.3f, 98.7f, 91.6f, 150f, 91.6f);
        cubicTo(pth, 201.3f, 91.6f, 241.5f, 105.2f, 241.5f, 122.5f);
        cubicTo(pth, 241.5f, 139.8f, 201.3f, 153.5f, 150f, 153.5f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, colors[5]);

        pth = obtainPath(__looper);
        // Two contours are wound in opposite directions. The inner one runs top, right, bottom,
        // left, while the outer one at 137 runs top, left, bottom, right. Under WINDING the inner
        // area sums to zero and is left unfilled, so only a ring about 1 to 2 units wide is
        // painted.
        moveTo(pth, 150f, 92.6f);
        cubicTo(pth, 200f, 92.6f, 240.5f, 106f, 240.5f, 122.5f);
        cubicTo(pth, 240.5f, 139f, 200f, 152.4f, 150f, 152.4f);
        cubicTo(pth, 100f, 152.4f, 59.5f, 139f, 59.5f, 122.5f);
        cubicTo(pth, 59.5f, 106f, 100f, 92.6f, 150f, 92.6f);
        moveTo(pth, 150f, 90.6f);
        cubicTo(pth, 125.6f, 90.6f, 102.7f, 93.8f, 85.4f, 99.5f);
        cubicTo(pth, 67.4f, 105.4f, 57.5f, 113.6f, 57.5f, 122.6f);
        cubicTo(pth, 57.5f, 131.6f, 67.4f, 139.7f, 85.4f, 145.7f);
        cubicTo(pth, 102.7f, 151.4f, 125.6f, 154.6f, 150f, 154.6f);
        cubicTo(pth, 174.4f, 154.6f, 197.3f, 151.4f, 214.6f, 145.7f);
        cubicTo(pth, 232.6f, 139.8f, 242.5f, 131.6f, 242.5f, 122.6f);
        cubicTo(pth, 242.5f, 113.6f, 232.6f, 105.5f, 214.6f, 99.5f);
        cubicTo(pth, 197.3f, 93.8f, 174.4f, 90.6f, 150f, 90.6f);
        lineTo(pth, 150f, 90.6f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);

        strokePnt = copyPaint(__looper, pnt_parent);
        // As at 92, the fill colour is set ahead for the path drawn at 166. The stroke colour is
        // set for the outline drawn at 167.
        setPaintColor(fillPnt, colors[6]);
        setPaintColor(strokePnt, colors[7]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);

        pth = obtainPath(__looper);
        // Open contour ending at (222.7, 218.8) rather than back at (217.8, 224.7). The fill
        // closes it implicitly, while the stroke leaves that short gap open.
        moveTo(pth, 217.8f, 224.7f);
        cubicTo(pth, 201f, 243.2f, 176.8f, 254.8f, 149.9f, 254.8f);
        cubicTo(pth, 100.6f, 254.8f, 60.4f, 215.8f, 58.4f, 167f);
        lineTo(pth, 241.4f, 167f);
        cubicTo(pth, 240.8f, 182.3f, 236.4f, 196.6f, 229.2f, 209.1f);
        cubicTo(pth, 228.4f, 210.5f, 227.5f, 211.9f, 226.6f, 213.3f);
        cubicTo(pth, 225.4f, 215.2f, 224.1f, 217f, 222.7f, 218.8f);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        drawPath(_canvas, pth, strokePnt);

        fillPnt = copyPaint(__looper, pnt);
        setPaintColor(fillPnt, colors[8]);

        pth = obtainPath(__looper);
        moveTo(pth, 152.8f, 253.5f);
        cubicTo(pth, 188f, 240.4f, 213.5f, 207.5f, 215.7f, 167.9f);
        lineTo(pth, 240.5f, 167.9f);
        cubicTo(pth, 237.9f, 215.1f, 199.9f, 252f, 152.8f, 253.5f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -1);

        pth = obtainPath(__looper);
        // Closed ellipse-like band centred at (150, 166.2), spanning x 58.5 to 241.5 and y 152.6
        // to 179.8.
        moveTo(pth, 150f, 179.8f);
        cubicTo(pth, 125.8f, 179.8f, 103f, 178.5f, 85.9f, 176.1f);
        cubicTo(pth, 67.7f, 173.6f, 58.5f, 170.2f, 58.5f, 166.2f);
        cubicTo(pth, 58.5f, 162.2f, 67.7f, 158.8f, 85.9f, 156.3f);
        cubicTo(pth, 103f, 153.9f, 125.8f, 152.6f, 150f, 152.6f);
        cubicTo(pth, 174.2f, 152.6f, 197f, 153.9f, 214.1f, 156.3f);
        cubicTo(pth, 232.3f, 158.8f, 241.5f, 162.2f, 241.5f, 166.2f);
        cubicTo(pth, 241.5f, 170.3f, 232.3f, 173.6f, 214.1f, 176.1f);
        cubicTo(pth, 197f, 178.5f, 174.2f, 179.8f, 150f, 179.8f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, colors[10]);

        pth = obtainPath(__looper);
        // Again two contours are wound in opposite directions: the inner one runs clockwise on
        // screen and the outer one from 203 runs counter-clockwise. Under WINDING only the thin
        // ring between y 151.5 and 153.5 at the top, and between matching spans elsewhere, is
        // filled.
        moveTo(pth, 150f, 153.5f);
        cubicTo(pth, 200f, 153.5f, 240.5f, 159.2f, 240.5f, 166.1f);
        cubicTo(pth, 240.5f, 173.1f, 200f, 178.7f, 150f, 178.7f);
        cubicTo(pth, 100f, 178.7f, 59.5f, 173f, 59.5f, 166.1f);
        cubicTo(pth, 59.5f, 159.2f, 100f, 153.5f, 150f, 153.5f);
        moveTo(pth, 150f, 151.5f);
        cubicTo(pth, 125.7f, 151.5f, 102.9f, 152.8f, 85.7f, 155.2f);
        cubicTo(pth, 77.3f, 156.4f, 70.6f, 157.8f, 66f, 159.3f);
        cubicTo(pth, 62.4f, 160.5f, 57.5f, 162.5f, 57.5f, 166.1f);
        cubicTo(pth, 57.5f, 169.7f, 62.3f, 171.7f, 66f, 172.9f);
        cubicTo(pth, 70.7f, 174.4f, 77.3f, 175.8f, 85.7f, 177f);
        cubicTo(pth, 102.9f, 179.4f, 125.7f, 180.7f, 150f, 180.7f);
        cubicTo(pth, 174.3f, 180.7f, 197.1f, 179.4f, 214.3f, 177f);
        cubicTo(pth, 222.7f, 175.8f, 229.4f, 174.4f, 234f, 172.9f);
        cubicTo(pth, 237.6f, 171.7f, 242.5f, 169.7f, 242.5f, 166.1f);
        cubicTo(pth, 242.5f, 162.5f, 237.7f, 160.5f, 234f, 159.3f);
        cubicTo(pth, 229.3f, 157.8f, 222.7f, 156.4f, 214.3f, 155.2f);
        cubicTo(pth, 197.1f, 152.8f, 174.2f, 151.5f, 150f, 151.5f);
        lineTo(pth, 150f, 151.5f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -1053974);

        pth = obtainPath(__looper);
        moveTo(pth, 150f, 159.9f);
        cubicTo(pth, 102.6f, 159.9f, 64.2f, 164.1f, 64.2f, 169.2f);
        cubicTo(pth, 64.2f, 169.7f, 64.5f, 170.1f, 65.1f, 170.5f);
        cubicTo(pth, 72.6f, 173.3f, 87.2f, 175.7f, 105.8f, 177.1f);
        cubicTo(pth, 118.7f, 177.9f, 133.8f, 178.4f, 150f, 178.4f);
        cubicTo(pth, 166.2f, 178.4f, 181.3f, 177.9f, 194.2f, 177.1f);
        cubicTo(pth, 212.8f, 175.6f, 227.4f, 173.3f, 234.9f, 170.5f);
        cubicTo(pth, 235.5f, 170.1f, 235.8f, 169.6f, 235.8f, 169.2f);
        cubicTo(pth, 235.7f, 164.1f, 197.3f, 159.9f, 150f, 159.9f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -1053974);

        pth = obtainPath(__looper);
        // Circle centred at (150, 186.4) with radius 23.3, drawn with the colour set just before
        // at 235.
        moveTo(pth, 150f, 163.1f);
        cubicTo(pth, 162.9f, 163.1f, 173.3f, 173.5f, 173.3f, 186.4f);
        cubicTo(pth, 173.3f, 199.3f, 162.9f, 209.7f, 150f, 209.7f);
        cubicTo(pth, 137.1f, 209.7f, 126.7f, 199.3f, 126.7f, 186.4f);
        cubicTo(pth, 126.7f, 173.5f, 137.1f, 163.1f, 150f, 163.1f);
        closePath(pth);
        drawPath(_canvas, pth, fillPnt);

        strokePnt = copyPaint(__looper, pnt_parent);
        setPaintColor(strokePnt, colors[13]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);
        setStrokeJoin(strokePnt, Paint.Join.ROUND);

        // A 14-unit horizontal stroke at y 85.5. The round caps extend each end by half the stroke
        // width, which is 1 unit.
        pth = obtainPath(__looper);
        moveTo(pth, 56.2f, 85.5f);
        lineTo(pth, 70.2f, 85.5f);
        drawPath(_canvas, pth, strokePnt);
        // The same stroke paint is reused for the next segment. Only the colour actually changes,
        // because the width, cap and join repeat the values set at 248 to 250.
        setPaintColor(strokePnt, colors[14]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);
        setStrokeJoin(strokePnt, Paint.Join.ROUND);

        pth = obtainPath(__looper);
        // This segment runs right to left, from x 52.2 to 50.2. With round caps it still covers
        // 49.2 to 53.2.
        moveTo(pth, 52.2f, 85.5f);
        lineTo(pth, 50.2f, 85.5f);
        drawPath(_canvas, pth, strokePnt);

        fillPnt = copyPaint(__looper, pnt);
        setPaintColor(fillPnt, -1);

        pth = obtainPath(__looper);
        // Circle centred at (150, 180.4) with radius 22. The ring at 281 and the dot at 298 share
        // this centre.
        moveTo(pth, 150f, 202.4f);
        cubicTo(pth, 137.9f, 202.4f, 128f, 192.5f, 128f, 180.4f);
        cubicTo(pth, 128f, 168.3f, 137.9f, 158.4f, 150f, 158.4f);
        cubicTo(pth, 162.1f, 158.4f, 172f, 168.3f, 172f, 180.4f);
        cubicTo(pth, 172f, 192.5f, 162.1f, 202.4f, 150f, 202.4f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, colors[16]);

        pth = obtainPath(__looper);
        // Inner contour of radius 21 runs clockwise and outer contour of radius 23 runs
        // counter-clockwise, so WINDING fills only the 2-unit ring between them.
        moveTo(pth, 150f, 159.4f);
        cubicTo(pth, 161.6f, 159.4f, 171f, 168.8f, 171f, 180.4f);
        cubicTo(pth, 171f, 192f, 161.6f, 201.4f, 150f, 201.4f);
        cubicTo(pth, 138.4f, 201.4f, 129f, 192f, 129f, 180.4f);
        cubicTo(pth, 129f, 168.8f, 138.4f, 159.4f, 150f, 159.4f);
        moveTo(pth, 150f, 157.4f);
        cubicTo(pth, 137.3f, 157.4f, 127f, 167.7f, 127f, 180.4f);
        cubicTo(pth, 127f, 193.1f, 137.3f, 203.4f, 150f, 203.4f);
        cubicTo(pth, 162.7f, 203.4f, 173f, 193.1f, 173f, 180.4f);
        cubicTo(pth, 173f, 167.7f, 162.7f, 157.4f, 150f, 157.4f);
        lineTo(pth, 150f, 157.4f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -13421773);

        pth = obtainPath(__looper);
        // Circle of radius 8 at the same centre, drawn over the ring and disc above.
        moveTo(pth, 150f, 172.4f);
        cubicTo(pth, 154.4f, 172.4f, 158f, 176f, 158f, 180.4f);
        cubicTo(pth, 158f, 184.8f, 154.4f, 188.4f, 150f, 188.4f);
        cubicTo(pth, 145.6f, 188.4f, 142f, 184.8f, 142f, 180.4f);
        cubicTo(pth, 142f, 176f, 145.6f, 172.4f, 150f, 172.4f);
        closePath(pth);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -1053974);

        pth = obtainPath(__looper);
        moveTo(pth, 64.5f, 112.7f);
        cubicTo(pth, 64.3f, 113.4f, 64.1f, 114.1f, 64.1f, 114.9f);
        cubicTo(pth, 64.1f, 127.8f, 102.5f, 138.3f, 149.9f, 138.3f);
        cubicTo(pth, 197.3f, 138.3f, 235.7f, 127.8f, 235.7f, 114.9f);
        cubicTo(pth, 235.7f, 114.2f, 235.6f, 113.4f, 235.3f, 112.7f);
        cubicTo(pth, 223.1f, 101f, 189.5f, 92.6f, 150f, 92.6f);
        cubicTo(pth, 110.5f, 92.6f, 76.9f, 101f, 64.5f, 112.7f);
        closePath(pth);
        setFillType(pth, Path.FillType.WINDING);
        drawPath(_canvas, pth, fillPnt);
        setPaintColor(fillPnt, -832184);

        pth = obtainPath(__looper);
        // Circle centred at (273.9, 116.2) with radius 8.9. The identical path at 335 strokes its
        // outline after this fill.
        moveTo(pth, 273.9f, 107.3f);
        cubicTo(pth, 278.8f, 107.3f, 282.8f, 111.3f, 282.8f, 116.2f);
        cubicTo(pth, 282.8f, 121.1f, 278.8f, 125.1f, 273.9f, 125.1f);
        cubicTo(pth, 269f, 125.1f, 265f, 121.1f, 265f, 116.2f);
        cubicTo(pth, 265f, 111.3f, 269f, 107.3f, 273.9f, 107.3f);
        closePath(pth);
        drawPath(_canvas, pth, fillPnt);

        strokePnt = copyPaint(__looper, pnt_parent);
        setPaintColor(strokePnt, colors[20]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);

        pth = obtainPath(__looper);
        moveTo(pth, 273.9f, 107.3f);
        cubicTo(pth, 278.8f, 107.3f, 282.8f, 111.3f, 282.8f, 116.2f);
        cubicTo(pth, 282.8f, 121.1f, 278.8f, 125.1f, 273.9f, 125.1f);
        cubicTo(pth, 269f, 125.1f, 265f, 121.1f, 265f, 116.2f);
        cubicTo(pth, 265f, 111.3f, 269f, 107.3f, 273.9f, 107.3f);
        closePath(pth);
        drawPath(_canvas, pth, strokePnt);

        // 以下四组各自在保存的画布上应用自己的矩阵
        saveCanvas(_canvas);
        Paint pnt18 = copyPaint(__looper, fillPnt);
        Paint pnt19 = copyPaint(__looper, pnt_parent);
        setPaintColor(pnt18, colors[21]);
        setPaintColor(pnt19, colors[22]);
        setStrokeWidth(pnt19, 2f);
        setStrokeCap(pnt19, Paint.Cap.ROUND);
        // The matrix is combined into the canvas after the save and before the path is built. The
        // restore at 361 removes it, so drawing after this group uses the untransformed canvas
        // again.
        concatCanvas(_canvas, m);
        pth = obtainPath(__looper);
        // Ellipse centred at (272.2, 107.2), 3.7 units to each side horizontally and 7.3 units
        // vertically.
        moveTo(pth, 272.2f, 99.9f);
        cubicTo(pth, 274.2f, 99.9f, 275.9f, 103.2f, 275.9f, 107.2f);
        cubicTo(pth, 275.9f, 111.2f, 274.2f, 114.5f, 272.2f, 114.5f);
        cubicTo(pth, 270.2f, 114.5f, 268.5f, 111.2f, 268.5f, 107.2f);
        cubicTo(pth, 268.5f, 103.2f, 270.2f, 99.9f, 272.2f, 99.9f);
        closePath(pth);
        drawPath(_canvas, pth, pnt18);
        drawPath(_canvas, pth, pnt19);
        restoreCanvas(_canvas);

        saveCanvas(_canvas);
        Paint pnt23 = copyPaint(__looper, fillPnt);
        Paint pnt24 = copyPaint(__looper, pnt_parent);
        setPaintColor(pnt23, colors[23]);
        setPaintColor(pnt24, colors[24]);
        setStrokeWidth(pnt24, 2f);
        setStrokeCap(pnt24, Paint.Cap.ROUND);
        // Same pattern as the group above but with m2. Its ellipse at (283.7, 115.3) has the same
        // 3.7 by 7.3 half-sizes.
        concatCanvas(_canvas, m2);
        pth = obtainPath(__looper);
        moveTo(pth, 283.7f, 108f);
        cubicTo(pth, 285.7f, 108f, 287.4f, 111.3f, 287.4f, 115.3f);
        cubicTo(pth, 287.4f, 119.3f, 285.7f, 122.6f, 283.7f, 122.6f);
        cubicTo(pth, 281.7f, 122.6f, 280f, 119.3f, 280f, 115.3f);
        cubicTo(pth, 280f, 111.3f, 281.7f, 108f, 283.7f, 108f);
        closePath(pth);
        drawPath(_canvas, pth, pnt23);
        drawPath(_canvas, pth, pnt24);
        restoreCanvas(_canvas);

        saveCanvas(_canvas);
        Paint pnt28 = copyPaint(__looper, fillPnt);
        setPaintColor(pnt28, colors[25]);
        concatCanvas(_canvas, m3);
        pth = obtainPath(__looper);
        // Circle centred at (279.9, 101.5) with radius 2.7, filled only and not stroked.
        moveTo(pth, 279.9f, 98.8f);
        cubicTo(pth, 281.4f, 98.8f, 282.6f, 100f, 282.6f, 101.5f);
        cubicTo(pth, 282.6f, 103f, 281.4f, 104.2f, 279.9f, 104.2f);
        cubicTo(pth, 278.4f, 104.2f, 277.2f, 103f, 277.2f, 101.5f);
        cubicTo(pth, 277.2f, 100f, 278.4f, 98.8f, 279.9f, 98.8f);
        closePath(pth);
        drawPath(_canvas, pth, pnt28);
        restoreCanvas(_canvas);

        saveCanvas(_canvas);
        // pnt28 is reused with a new colour. Its draw in the previous group has already finished,
        // so changing it here does not affect that shape.
        setPaintColor(pnt28, colors[26]);
        concatCanvas(_canvas, m4);
        pth = obtainPath(__looper);
        // Circle centred at (286, 105.6) with radius 2.7, drawn under m4.
        moveTo(pth, 286f, 102.9f);
        cubicTo(pth, 287.5f, 102.9f, 288.7f, 104.1f, 288.7f, 105.6f);
        cubicTo(pth, 288.7f, 107.1f, 287.5f, 108.3f, 286f, 108.3f);
        cubicTo(pth, 284.5f, 108.3f, 283.3f, 107.1f, 283.3f, 105.6f);
        cubicTo(pth, 283.3f, 104.1f, 284.5f, 102.9f, 286f, 102.9f);
        closePath(pth);
        drawPath(_canvas, pth, pnt28);
        restoreCanvas(_canvas);

        // A fresh stroke copy with round join, drawn after every save and restore pair has closed,
        // so these strokes are not under any group matrix.
        strokePnt = copyPaint(__looper, pnt_parent);
        setPaintColor(strokePnt, colors[27]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);
        setStrokeJoin(strokePnt, Paint.Join.ROUND);

        pth = obtainPath(__looper);
        // A 27-unit stroke at y 219.5. The next one, from 248.2 to 251.2, continues on the same
        // line after a gap in its own colour.
        moveTo(pth, 215.8f, 219.5f);
        lineTo(pth, 242.8f, 219.5f);
        drawPath(_canvas, pth, strokePnt);
        setPaintColor(strokePnt, colors[28]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);
        setStrokeJoin(strokePnt, Paint.Join.ROUND);

        pth = obtainPath(__looper);
        moveTo(pth, 248.2f, 219.5f);
        lineTo(pth, 251.2f, 219.5f);
        drawPath(_canvas, pth, strokePnt);
        setPaintColor(strokePnt, colors[29]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);
        setStrokeJoin(strokePnt, Paint.Join.ROUND);

        pth = obtainPath(__looper);
        // An 11.4-unit stroke at y 211.5, 8 units above the pair drawn before it.
        moveTo(pth, 224.8f, 211.5f);
        lineTo(pth, 236.2f, 211.5f);
        drawPath(_canvas, pth, strokePnt);

        // Another fresh copy is taken so that the path effect set at 442 stays off every stroke
        // paint used above.
        strokePnt = copyPaint(__looper, pnt_parent);
        setPaintColor(strokePnt, colors[30]);
        setStrokeWidth(strokePnt, 2f);
        setStrokeCap(strokePnt, Paint.Cap.ROUND);
        // pathEffects is filled by prepare, so prepare must have run before draw reaches this
        // line.
        setPathEffect(strokePnt, pathEffects[0]);

        pth = obtainPath(__looper);
        // An open curve from (263.1, 126.8) to (53.7, 209.9), stroked only and never filled, using
        // the path effect set at 442.
        moveTo(pth, 263.1f, 126.8f);
        cubicTo(pth, 246.9f, 145.9f, 213.6f, 171.5f, 172.6f, 195.2f);
        cubicTo(pth, 108.9f, 231.9f, 50.6f, 250.1f, 42.4f, 235.8f);
        cubicTo(pth, 39.3f, 230.4f, 43.7f, 221.2f, 53.7f, 209.9f);
        drawPath(_canvas, pth, strokePnt);

        // Comes after the last drawPath, so nothing obtained through this looper is recycled while
        // a draw still needs it.
        recycleForLooper(__looper);
    }

    /**
     * Builds the path effect array that draw reads at index 0 for its final stroke.
     */
    @Override
    protected void prepare() {
        pathEffects = new PathEffect[] {
            createDashPathEffect(new float[] { }, 0f)
        };

    }

}
