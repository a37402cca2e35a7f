/*
 * Draws a 609 by 168 card background onto the Canvas in args[0]. It first fills a light rounded
 * rectangle, then draws three faint decorations over it: a blurred plus sign turned -15 degrees, a
 * triangle outline at the left edge, and two rings. Only the plus sign is drawn between saveCanvas
 * and restoreCanvas, so the rotation affects it alone. The holes in the outlines come from inner
 * contours that run opposite to their outer contours under WINDING fill. Every pooled object uses
 * the Looper in args[1], which is passed to recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CardBadgeIcon extends SvgElement {

    public CardBadgeIcon() {
        flags = 0;
        width = 609;
        height = 168;
        minSdk = -1;
        // colors[0] is opaque. The other three are orange with alpha 0x14 or 0x19, about 8 and 10
        // percent opacity.
        colors = new int[]{
                0xfffff1ec, 0x14f96432, 0x19f96432, 0x14f96432,
        };
    }

    @Override
    protected void prepare() {
        // setMaskFilter applies this filter only to paint2, so only the plus sign is affected.
        maskFilters = new MaskFilter[]{
                createBlurMaskFilter(0, BlurMaskFilter.Blur.NORMAL),
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // init matrix
        Matrix matrix = obtainMatrix(looper);
        // The plus spans x 385.3 to 429.3 and y 89 to 133, so its centre is (407.3,111). The pivot
        // is close to that point, which turns the plus roughly in place.
        preRotateAround(matrix, -15, 407.1f, 112.1f);
        // init paint
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // init color
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        // This is a rounded rectangle from x 0.7 to 608.7 and y 0 to 168, with 16-unit corners.
        Path path = obtainPath(looper);
        moveTo(path, 16.7f, 0);
        lineTo(path, 592.7f, 0);
        quadTo(path, 601.5f, 0, 608.7f, 7.2f, 608.7f, 16);
        lineTo(path, 608.7f, 152);
        quadTo(path, 608.7f, 160.8f, 601.5f, 168, 592.7f, 168);
        lineTo(path, 16.7f, 168);
        quadTo(path, 7.9f, 168, 0.7f, 160.8f, 0.7f, 152);
        lineTo(path, 0.7f, 16);
        quadTo(path, 0.7f, 7.2f, 7.9f, 0, 16.7f, 0);
        closePath(path);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        saveCanvas(canvas);
        // init color
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[1]);
        // The rotation is concatenated after saveCanvas, so the restore at 240 removes it before
        // the later shapes are drawn.
        concatCanvas(canvas, matrix);
        // Each arm of the plus is 14 units wide; for example, x runs from 400.3 to 414.3.
        Path path1 = obtainPath(looper);
        moveTo(path1, 400.3f, 104);
        lineTo(path1, 400.3f, 95);
        quadTo(path1, 400.3f, 91.7f, 403, 89, 406.3f, 89);
        lineTo(path1, 408.3f, 89);
        quadTo(path1, 411.6f, 89, 414.3f, 91.7f, 414.3f, 95);
        lineTo(path1, 414.3f, 104);
        lineTo(path1, 423.3f, 104);
        quadTo(path1, 426.6f, 104, 429.3f, 106.7f, 429.3f, 110);
        lineTo(path1, 429.3f, 112);
        quadTo(path1, 429.3f, 115.3f, 426.6f, 118, 423.3f, 118);
        lineTo(path1, 414.3f, 118);
        lineTo(path1, 414.3f, 127);
        quadTo(path1, 414.3f, 130.3f, 411.6f, 133, 408.3f, 133);
        lineTo(path1, 406.3f, 133);
        quadTo(path1, 403, 133, 400.3f, 130.3f, 400.3f, 127);
        lineTo(path1, 400.3f, 118);
        lineTo(path1, 391.3f, 118);
        quadTo(path1, 388, 118, 385.3f, 115.3f, 385.3f, 112);
        lineTo(path1, 385.3f, 110);
        quadTo(path1, 385.3f, 106.7f, 388, 104, 391.3f, 104);
        lineTo(path1, 400.3f, 104);
        closePath(path1);
        setMaskFilter(paint2, maskFilters[0]);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint2);
        restoreCanvas(canvas);
        // init color
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[2]);
        Path path2 = obtainPath(looper);
        // The outer rounded triangle extends left of x 0, down to about -13.4, so part of it lies
        // outside the 609 width.
        moveTo(path2, -12.2f, 67.7f);
        quadTo(path2, -13.4f, 64.6f, -12.8f, 61.1f, -10.5f, 58.5f);
        quadTo(path2, -8.3f, 56, -4.9f, 55, -1.6f, 55.8f);
        lineTo(path2, 55.6f, 70.1f);
        quadTo(path2, 58.9f, 70.9f, 61.4f, 73.4f, 62.2f, 76.7f);
        quadTo(path2, 63, 79.9f, 61.9f, 83.4f, 59.4f, 85.6f);
        lineTo(path2, 20.5f, 119.4f);
        quadTo(path2, 18.3f, 121.3f, 15.3f, 122, 12.4f, 121.3f);
        quadTo(path2, 9.6f, 120.6f, 7.3f, 118.6f, 6.2f, 115.8f);
        lineTo(path2, -12.2f, 67.7f);
        closePath(path2);
        // The corner points of the outer contour give a positive shoelace sum (about +5612), which
        // is clockwise on screen. The inner triangle gives a negative sum (about -1132). Their
        // winding numbers cancel inside the inner triangle, so it is left unfilled.
        moveTo(path2, 16.7f, 104.1f);
        lineTo(path2, 42.9f, 81.3f);
        lineTo(path2, 4.3f, 71.7f);
        lineTo(path2, 16.7f, 104.1f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        // init color
        setPaintColor(paint3, colors[3]);
        Path path3 = obtainPath(looper);
        // This ring is centred at (355,2) with outer radius 46 (401-355) and inner radius 26
        // (381-355), so it extends above y 0.
        moveTo(path3, 355, 48);
        quadTo(path3, 380.4f, 48, 401, 27.4f, 401, 2);
        quadTo(path3, 401, -23.4f, 380.4f, -44, 355, -44);
        quadTo(path3, 329.6f, -44, 309, -23.4f, 309, 2);
        quadTo(path3, 309, 27.4f, 329.6f, 48, 355, 48);
        closePath(path3);
        // Each outer circle runs bottom, right, top, left, and each inner circle runs bottom,
        // left, top, right. The opposite directions make each inner circle a hole.
        moveTo(path3, 355, 28);
        quadTo(path3, 340.6f, 28, 329, 16.4f, 329, 2);
        quadTo(path3, 329, -12.4f, 340.6f, -24, 355, -24);
        quadTo(path3, 369.4f, -24, 381, -12.4f, 381, 2);
        quadTo(path3, 381, 16.4f, 369.4f, 28, 355, 28);
        closePath(path3);
        // The second ring is centred at (175,168), on the bottom edge, with radii 32 and 12.
        moveTo(path3, 175, 200);
        quadTo(path3, 192.7f, 200, 207, 185.7f, 207, 168);
        quadTo(path3, 207, 150.3f, 192.7f, 136, 175, 136);
        quadTo(path3, 157.3f, 136, 143, 150.3f, 143, 168);
        quadTo(path3, 143, 185.7f, 157.3f, 200, 175, 200);
        closePath(path3);
        moveTo(path3, 175, 180);
        quadTo(path3, 168.4f, 180, 163, 174.6f, 163, 168);
        quadTo(path3, 163, 161.4f, 168.4f, 156, 175, 156);
        quadTo(path3, 181.6f, 156, 187, 161.4f, 187, 168);
        quadTo(path3, 187, 174.6f, 181.6f, 180, 175, 180);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint3);
        // clear
        recycleForLooper(looper);
    }
}
