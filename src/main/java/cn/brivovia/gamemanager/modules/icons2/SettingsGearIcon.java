/*
 * Draws a 21x20 icon as one filled outline, two slanted strokes crossed by two horizontal bars, in
 * white at alpha 0xC0. The outline is drawn under six nested translations; each is pushed with
 * saveCanvas and popped by one of six restoreCanvas calls in reverse order. The offsets sum to (0,
 * 0), so the path lands at its own coordinates, which span x 0 to 20 and y 0.7 to 19.3.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SettingsGearIcon extends SvgElement {

    public SettingsGearIcon() {
		flags = 0;
		width = 21;
		height = 20;
		minSdk = 0;
    	// Alpha 0xC0 is 192 out of 255, so the shape blends with whatever is beneath it at about
    	// 75 percent opacity.
    	colors = new int[] {0xC0FFFFFF};
    }

    @Override
    public void draw(Object ... objects) {
        // objects[0] must be a Canvas and objects[1] a Looper, or these casts throw.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        Matrix firstOffset = obtainMatrix(looper);
        // The six offsets sum to zero: in x, -55 + 0 + 26 + 21 + 8 + 0 = 0, and in y, -5013 + 4453
        // + 106 + 440 + 9 + 5 = 0. Dropping or changing any one of them moves the icon out of its
        // 21x20 box.
        preTranslate(firstOffset, -55.0f, -5013.0f);
        Matrix secondOffset = obtainMatrix(looper);
        preTranslate(secondOffset, 0.0f, 4453.0f);
        Matrix thirdOffset = obtainMatrix(looper);
        preTranslate(thirdOffset, 26.0f, 106.0f);
        Matrix fourthOffset = obtainMatrix(looper);
        preTranslate(fourthOffset, 21.0f, 440.0f);
        Matrix fifthOffset = obtainMatrix(looper);
        preTranslate(fifthOffset, 8.0f, 9.0f);
        Matrix sixthOffset = obtainMatrix(looper);
        preTranslate(sixthOffset, 0.0f, 5.0f);

        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);

        // Nested translations, undone by the matching restores below
        saveCanvas(canvas);
        concatCanvas(canvas, firstOffset);

        saveCanvas(canvas);
        concatCanvas(canvas, secondOffset);

        saveCanvas(canvas);
        concatCanvas(canvas, thirdOffset);

        saveCanvas(canvas);
        concatCanvas(canvas, fourthOffset);

        saveCanvas(canvas);
        concatCanvas(canvas, fifthOffset);

        saveCanvas(canvas);
        concatCanvas(canvas, sixthOffset);

        // The paint copy is made after all six matrices are applied; the canvas matrix does not
        // affect paint colour, so only the path is shifted.
        Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);
        Path path = obtainPath(looper);
        // One contour traces the whole outline, so a single drawPath fills all four strokes; each
        // rounded end is a pair of cubics spanning 2.5 units, for example y 13.3 to 15.8, which
        // gives a radius of about 1.25.
        moveTo(path, 3.1f, 15.8f);
        lineTo(path, 1.3f, 15.8f);
        cubicTo(path, 0.6f, 15.8f, 0.0f, 15.3f, 0.0f, 14.6f);
        cubicTo(path, 0.0f, 13.9f, 0.6f, 13.3f, 1.3f, 13.3f);
        lineTo(path, 3.6f, 13.3f);
        lineTo(path, 4.7f, 6.7f);
        lineTo(path, 2.9f, 6.7f);
        cubicTo(path, 2.2f, 6.7f, 1.6f, 6.1f, 1.6f, 5.4f);
        cubicTo(path, 1.6f, 4.7f, 2.2f, 4.2f, 2.9f, 4.2f);
        lineTo(path, 5.2f, 4.2f);
        lineTo(path, 5.6f, 1.9f);
        cubicTo(path, 5.7f, 1.2f, 6.3f, 0.7f, 7.0f, 0.9f);
        cubicTo(path, 7.7f, 1.0f, 8.2f, 1.6f, 8.0f, 2.3f);
        lineTo(path, 7.7f, 4.2f);
        lineTo(path, 14.3f, 4.2f);
        lineTo(path, 14.7f, 1.9f);
        cubicTo(path, 14.9f, 1.2f, 15.5f, 0.7f, 16.2f, 0.9f);
        cubicTo(path, 16.9f, 1.0f, 17.3f, 1.6f, 17.2f, 2.3f);
        lineTo(path, 16.9f, 4.2f);
        lineTo(path, 18.7f, 4.2f);
        cubicTo(path, 19.4f, 4.2f, 20.0f, 4.7f, 20.0f, 5.4f);
        cubicTo(path, 20.0f, 6.1f, 19.4f, 6.7f, 18.7f, 6.7f);
        lineTo(path, 16.4f, 6.7f);
        lineTo(path, 15.3f, 13.3f);
        lineTo(path, 17.1f, 13.3f);
        cubicTo(path, 17.8f, 13.3f, 18.4f, 13.9f, 18.4f, 14.6f);
        cubicTo(path, 18.4f, 15.3f, 17.8f, 15.8f, 17.1f, 15.8f);
        lineTo(path, 14.8f, 15.8f);
        lineTo(path, 14.4f, 18.1f);
        cubicTo(path, 14.3f, 18.8f, 13.7f, 19.3f, 13.0f, 19.1f);
        cubicTo(path, 12.3f, 19.0f, 11.8f, 18.4f, 12.0f, 17.7f);
        lineTo(path, 12.3f, 15.8f);
        lineTo(path, 8.8f, 15.8f);
        cubicTo(path, 8.1f, 15.8f, 7.5f, 15.3f, 7.5f, 14.6f);
        cubicTo(path, 7.5f, 13.9f, 8.1f, 13.3f, 8.8f, 13.3f);
        lineTo(path, 12.7f, 13.3f);
        lineTo(path, 13.9f, 6.7f);
        lineTo(path, 7.3f, 6.7f);
        lineTo(path, 5.3f, 18.1f);
        cubicTo(path, 5.1f, 18.8f, 4.5f, 19.3f, 3.8f, 19.1f);
        cubicTo(path, 3.1f, 19.0f, 2.7f, 18.4f, 2.8f, 17.7f);
        lineTo(path, 3.1f, 15.8f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, fillPaint);
        // Six restores pop the six translations in reverse order, and their count must stay equal
        // to the number of saves above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Recycling happens only after the drawPath that used the looper's paint and path.
        recycleForLooper(looper);
    }
}
