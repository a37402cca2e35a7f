/*
 * Draws a 26×26 round badge: a filled disc, two stroked arcs, a speaker-like filled shape and a
 * small filled quad on top. The constructor fixes the size and the five colours that draw()
 * indexes. draw() builds a stack of translation matrices, draws the disc, pushes one more shift
 * and draws the glyph. It then pops every saved canvas state and hands the looper to
 * recycleForLooper. Each paint, path and matrix comes from the looper-keyed helpers, and the last
 * call gets that same looper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BadgeIcon extends SvgElement{

    /**
     * draw() reads colors[0] through colors[4], so this array must keep at least five entries in
     * this order.
     */
    public BadgeIcon(){
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;
        colors = new int[]{
                -433102,
                -1,
                -1275068417,
                -1,
                -143167,
        };
    }

    /**
     * params[0] must be a Canvas and params[1] a Looper; any other types throw ClassCastException,
     * and fewer than two arguments throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public void draw(Object ...params){
        Canvas canvas = (Canvas)(params[0]);
        Looper looper = (Looper)(params[1]);

        // The five translations cancel out: x is -54+30+24+0+0 = 0 and y is -1944+1235+206+476+27
        // = 0. After sketch4 the disc is therefore drawn at the badge's own origin, and changing
        // any single offset shifts the whole badge.
        Matrix sketch0 = obtainMatrix(looper);
        preTranslate(sketch0, -54f, -1944f);
        Matrix sketch1 = obtainMatrix(looper);
        preTranslate(sketch1, 30f, 1235f);
        Matrix sketch2 = obtainMatrix(looper);
        preTranslate(sketch2, 24f, 206f);
        Matrix sketch3 = obtainMatrix(looper);
        preTranslate(sketch3, 0f, 476f);
        Matrix sketch4 = obtainMatrix(looper);
        preTranslate(sketch4, 0f, 27f);
        Matrix sketch5 = obtainMatrix(looper);
        preTranslate(sketch5, 4f, 5f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        // paint0b is a stroke paint with width 1, and group1 is copied from it. Later width
        // changes go to that copy, so paint0b itself keeps width 1.
        Paint paint0b = copyPaint(looper, paint0);
        setStrokeWidth(paint0b, 1f);

        // Six saveCanvas calls are made in total, five here and one for sketch5. They are matched
        // by the six restoreCanvas calls at the end, which pop in reverse order.
        saveCanvas(canvas);
        concatCanvas(canvas, sketch0);

        saveCanvas(canvas);
        concatCanvas(canvas, sketch1);

        saveCanvas(canvas);
        concatCanvas(canvas, sketch2);

        saveCanvas(canvas);
        concatCanvas(canvas, sketch3);

        saveCanvas(canvas);
        concatCanvas(canvas, sketch4);    // sketch4 0f, 27f

        Paint group0 = copyPaint(looper, paint);
        setPaintColor(group0, colors[0]);

        /* Group0 */
        {
            // The four curves end at (26,13), (13,26), (0,13) and back at (13,0), outlining a disc
            // centred at (13,13) that fills the 26×26 box.
            Path path0 = obtainPath(looper);
            moveTo(path0, 13f, 0f);
            quadTo(path0, 20.2f, 0f, 26f, 5.8f, 26f, 13f);
            quadTo(path0, 26f, 20.2f, 20.2f, 26f, 13f, 26f);
            quadTo(path0, 5.8f, 26f, 0f, 20.2f, 0f, 13f);
            quadTo(path0, 0f, 5.8f, 5.8f, 0f, 13f, 0f);
            closePath(path0);
            drawPath(canvas, path0, group0);
        }

        // The extra (4,5) shift places the glyph, whose coordinates run roughly from 0 to 16.3,
        // inside the disc. For example, its point (10,16.3) lands at (14,21.3).
        saveCanvas(canvas);
        concatCanvas(canvas, sketch5);   // sketch5 4f,5f

        Paint group1 = copyPaint(looper, paint0b);
        setPaintColor(group1, colors[1]);
        setStrokeWidth(group1, 2f);
        setStrokeCap(group1, Paint.Cap.ROUND);
        setStrokeJoin(group1, Paint.Join.ROUND);
        // path1 is an open arc from (11.7,5.5) out to x 13 and back to (11.7,10.8). It is only
        // stroked, so it is never closed.
        Path path1 = obtainPath(looper);
        /* Group1 */
        {
            moveTo(path1, 11.7f, 5.5f);
            quadTo(path1, 12.5f, 6.1f, 13f, 7f, 13f, 8.1f);
            lineTo(path1, 13f, 8.1f);
            quadTo(path1, 13f, 9.2f, 12.5f, 10.2f, 11.7f, 10.8f);
            drawPath(canvas, path1, group1);
        }

        /* Group2 */
        {
            // Group2 mutates the same group1 paint after the first arc has been drawn with width
            // 2. Moving these setters above the first drawPath would change the inner arc as well.
            setPaintColor(group1, colors[2]);
            setStrokeWidth(group1, 1.5f);
            setStrokeCap(group1, Paint.Cap.ROUND);
            setStrokeJoin(group1, Paint.Join.ROUND);
            Path path2 = obtainPath(looper);
            moveTo(path2, 14.3f, 4.1f);
            quadTo(path2, 15.5f, 5.1f, 16.3f, 6.5f, 16.3f, 8.1f);
            lineTo(path2, 16.3f, 8.1f);
            quadTo(path2, 16.3f, 9.7f, 15.5f, 11.2f, 14.3f, 12.1f);
            drawPath(canvas, path2, group1);
        }

        Paint group2 = copyPaint(looper, paint);
        setPaintColor(group2, colors[3]);
        // speakerN is an unchanged copy of group2, so the speaker is filled with colors[3].
        Paint speakerN = copyPaint(looper, group2);
        Path path3 = obtainPath(looper);
        /* SpeakerN */
        {
            moveTo(path3, 4.6f, 3f);
            lineTo(path3, 7.8f, 0.3f);
            quadTo(path3, 8.4f, -0.1f, 9.2f, -0.1f, 9.7f, 0.5f);
            quadTo(path3, 9.9f, 0.7f, 10f, 1f, 10f, 1.4f);
            lineTo(path3, 10f, 14.6f);
            quadTo(path3, 10f, 15.4f, 9.4f, 16f, 8.7f, 16f);
            quadTo(path3, 8.4f, 16f, 8.1f, 15.9f, 7.8f, 15.7f);
            lineTo(path3, 4.6f, 13f);
            quadTo(path3, 4.4f, 12.8f, 4.1f, 12.7f, 3.8f, 12.7f);
            lineTo(path3, 1.3f, 12.7f);
            quadTo(path3, 0.6f, 12.7f, 0f, 12.1f, 0f, 11.4f);
            lineTo(path3, 0f, 4.6f);
            quadTo(path3, 0f, 3.9f, 0.6f, 3.3f, 1.3f, 3.3f);
            lineTo(path3, 3.8f, 3.3f);
            quadTo(path3, 4.1f, 3.3f, 4.4f, 3.2f, 4.6f, 3f);
            closePath(path3);
            setFillType(path3, Path.FillType.EVEN_ODD);
            drawPath(canvas, path3, speakerN);
        }

        Paint group3 = copyPaint(looper, paint);
        setPaintColor(group3, colors[4]);
        Path path4 = obtainPath(looper);
        /* Group3 */
        {
            // This quad is drawn after the speaker, in colors[4]. It spans x 4.8–10 and y
            // 7.1–16.3, so it paints over the lower part of the speaker body.
            moveTo(path4, 4.8f, 14f);
            lineTo(path4, 10f, 7.1f);
            lineTo(path4, 10f, 16.3f);
            lineTo(path4, 4.8f, 16.3f);
            closePath(path4);
            setFillType(path4, Path.FillType.WINDING);
            drawPath(canvas, path4, group3);
        }

        restoreCanvas(canvas);  // sketch 5
        restoreCanvas(canvas);  // sketch 4
        restoreCanvas(canvas);  // sketch 3
        restoreCanvas(canvas);  // sketch 2
        restoreCanvas(canvas);  // sketch 1
        restoreCanvas(canvas);  // sketch 0

        // This call comes after the last drawPath, so every object obtained above is used before
        // it.
        recycleForLooper(looper);
    }
}
