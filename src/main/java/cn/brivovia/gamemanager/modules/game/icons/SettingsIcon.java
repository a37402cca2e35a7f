/*
 * Draws a 24 by 24 icon: an eight-pointed outline filled with a diagonal gradient, and a mark made
 * of two slanted strips placed inside it. The Canvas comes from objects[0], and objects[1], a
 * Looper, keys each matrix, paint and path obtained. prepare() builds two unit-space gradients,
 * and draw() scales each to its shape through a shader matrix. For the mark, draw() shifts to the
 * mark's origin and mirrors the first strip. It then pops only the mirror, so the second strip is
 * drawn unflipped before all remaining saves are restored.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SettingsIcon extends SvgElement {

    public SettingsIcon() {
        // The size of 24 by 24 matches the outline, whose path points span 0 to 24 on both axes
        // around the centre (12, 12).
        this.flags = 0;
        this.width = 24;
        this.height = 24;
        this.minSdk = 0;

        this.colors = new int[]{
            0xffffffff,
        };
    }

    @Override
    public void draw(Object... objects) {
        // The Canvas must be objects[0] and the Looper objects[1], or the casts throw.
        Canvas thifCanvas = (Canvas) objects[0];
        Looper myLooper = (Looper) objects[1];

        // The seven outer translations sum to zero. In x, -290 + 0 + 32 + 0 + 88 + 0 + 170 = 0,
        // and in y, -2252 + 249 + 588 + 1025 + 365 + 17 + 8 = 0.
        Matrix thifMatrix = obtainMatrix(myLooper);
        preTranslate(thifMatrix, -290f, -2252f);
        Matrix matrix1 = obtainMatrix(myLooper);
        preTranslate(matrix1, 0f, 249f);
        Matrix matrix2 = obtainMatrix(myLooper);
        preTranslate(matrix2, 32f, 588f);
        Matrix thifMatrix1 = obtainMatrix(myLooper);
        preTranslate(thifMatrix1, 0f, 1025f);
        Matrix matrix3 = obtainMatrix(myLooper);
        preTranslate(matrix3, 88f, 365f);
        Matrix matrix4 = obtainMatrix(myLooper);
        preTranslate(matrix4, 0f, 17f);
        Matrix matrix5 = obtainMatrix(myLooper);
        preTranslate(matrix5, 170f, 8f);
        Matrix matrix6 = obtainMatrix(myLooper);
        // This offset is applied later, only for the mark, placing its local (0, 0) at (7.3, 7.8)
        // inside the outline.
        preTranslate(matrix6, 7.3f, 7.8f);
        // mirrors horizontally around the centre of the inner mark
        Matrix thifMatrix2 = obtainMatrix(myLooper);
        preTranslate(thifMatrix2, 6.4f, 4.5f);
        preScale(thifMatrix2, -1.0f, 1.0f);
        // Combined, these three calls map x to 12.8 - x and leave y unchanged. For example, x 3.3
        // becomes 9.5 and x 9.4 becomes 3.4.
        preTranslate(thifMatrix2, -6.4f, -4.5f);

        Paint thifPaint1 = obtainPaint(myLooper);
        setPaintFlags(thifPaint1, 389);
        setPaintStyle(thifPaint1, Paint.Style.FILL);

        // Seven saves are made here. Two more at 551 and 553 bring the total to nine, matched by
        // one restore at 570 and eight at the end.
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix1);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix2);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix1);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix3);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix4);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix5);

        Paint thifPaint2 = copyPaint(myLooper, thifPaint1);
        Path thifPath1 = obtainPath(myLooper);
        // The outline has eight points: the tips at (12, 0), (24, 12), (12, 24) and (0, 12), and
        // the corner points at (20.8, 3.2), (20.8, 20.8), (3.2, 20.8) and (3.2, 3.2). The tips are
        // rounded by cubic curves.
        moveTo(thifPath1, 23.7f, 11.3f);
        lineTo(thifPath1, 20.8f, 8.4f);
        lineTo(thifPath1, 20.8f, 4.2f);
        cubicTo(thifPath1, 20.8f, 3.7f, 20.3f, 3.2f, 19.8f, 3.2f);
        lineTo(thifPath1, 15.6f, 3.2f);
        lineTo(thifPath1, 12.7f, 0.3f);
        cubicTo(thifPath1, 12.3f, -0.1f, 11.7f, -0.1f, 11.3f, 0.3f);
        lineTo(thifPath1, 8.4f, 3.2f);
        lineTo(thifPath1, 4.2f, 3.2f);
        cubicTo(thifPath1, 3.7f, 3.2f, 3.2f, 3.7f, 3.2f, 4.2f);
        lineTo(thifPath1, 3.2f, 8.4f);
        lineTo(thifPath1, 0.3f, 11.3f);
        cubicTo(thifPath1, -0.1f, 11.7f, -0.1f, 12.3f, 0.3f, 12.7f);
        lineTo(thifPath1, 3.2f, 15.6f);
        lineTo(thifPath1, 3.2f, 19.8f);
        cubicTo(thifPath1, 3.2f, 20.0f, 3.3f, 20.3f, 3.5f, 20.5f);
        cubicTo(thifPath1, 3.7f, 20.7f, 4.0f, 20.8f, 4.2f, 20.8f);
        lineTo(thifPath1, 8.4f, 20.8f);
        lineTo(thifPath1, 11.3f, 23.7f);
        cubicTo(thifPath1, 11.5f, 23.9f, 11.7f, 24.0f, 12.0f, 24.0f);
        cubicTo(thifPath1, 12.3f, 24.0f, 12.5f, 23.9f, 12.7f, 23.7f);
        lineTo(thifPath1, 15.6f, 20.8f);
        lineTo(thifPath1, 19.8f, 20.8f);
        cubicTo(thifPath1, 20.0f, 20.8f, 20.3f, 20.7f, 20.5f, 20.5f);
        cubicTo(thifPath1, 20.7f, 20.3f, 20.8f, 20.0f, 20.8f, 19.8f);
        lineTo(thifPath1, 20.8f, 15.6f);
        lineTo(thifPath1, 23.7f, 12.7f);
        cubicTo(thifPath1, 24.1f, 12.3f, 24.1f, 11.7f, 23.7f, 11.3f);
        closePath(thifPath1);
        // Translating by -1 and scaling by 26 stretches the unit gradient from (0, 0)–(1, 1) to
        // (-1, -1)–(25, 25), so it runs diagonally with a 1-unit margin past the outline.
        Matrix matrix7 = obtainMatrix(myLooper);
        preTranslate(matrix7, -1.0f, -1.0f);
        preScale(matrix7, 26f, 26f);
        setShaderMatrix(shaders[0], matrix7);
        setPaintShader(thifPaint2, shaders[0]);
        setFillType(thifPath1, Path.FillType.WINDING);
        drawPath(thifCanvas, thifPath1, thifPaint2);

        // The mark uses its own save pair, so the later restore at 570 can remove the mirror while
        // keeping the (7.3, 7.8) offset.
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix6);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix2);

        // The first strip spans x 3.3 to 6.1 at the top and 6.6 to 9.4 at the bottom. After the
        // mirror, its top is at x 6.7 to 9.5 and its bottom at 3.4 to 6.2.
        Path thifPath2 = obtainPath(myLooper);
        moveTo(thifPath2, 3.3f, 0.0f);
        lineTo(thifPath2, 6.1f, 0.0f);
        lineTo(thifPath2, 9.4f, 9.0f);
        lineTo(thifPath2, 6.6f, 9.0f);
        closePath(thifPath2);
        setFillType(thifPath2, Path.FillType.WINDING);
        // The second gradient runs from (0.5, 1) to (0.5, 0), from bottom to top in unit space.
        // Mapped by translate 3 and scale (7, 9), it runs from (6.5, 9) up to (6.5, 0) over x 3 to
        // 10, which covers the strip.
        Matrix matrix8 = obtainMatrix(myLooper);
        preTranslate(matrix8, 3f, 0f);
        preScale(matrix8, 7f, 9f);
        setShaderMatrix(shaders[1], matrix8);
        // thifPaint2 still holds shaders[0] from the outline, and setting shaders[1] replaces it
        // for this strip.
        setPaintShader(thifPaint2, shaders[1]);
        drawPath(thifCanvas, thifPath2, thifPaint2);

        // This pops only the mirror. The second strip is drawn with just the (7.3, 7.8) offset, so
        // its bottom edge, x 3.3 to 6.1, lies almost on the mirrored strip's bottom, 3.4 to 6.2.
        restoreCanvas(thifCanvas);
        // This paint starts from thifPaint1 rather than thifPaint2, which carries a shader, so the
        // strip gets the solid colors[0] fill.
        Paint thifPaint3 = copyPaint(myLooper, thifPaint1);
        setPaintColor(thifPaint3, colors[0]);
        Path thifPath3 = obtainPath(myLooper);
        moveTo(thifPath3, 0.0f, 0.0f);
        lineTo(thifPath3, 2.8f, 0.0f);
        lineTo(thifPath3, 6.1f, 9.0f);
        lineTo(thifPath3, 3.3f, 9.0f);
        closePath(thifPath3);
        setFillType(thifPath3, Path.FillType.WINDING);
        drawPath(thifCanvas, thifPath3, thifPaint3);

        // These eight restores undo the mark's offset save and the seven outer saves.
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);

        // This call comes after the last drawPath, once nothing obtained with this looper is
        // needed.
        recycleForLooper(myLooper);
    }

    @Override
    protected void prepare() {
        this.shaders = new Shader[]{
            createLinearGradient(0.0f, 0.0f, 1.0f, 1.0f, new int[]{0xff3299ff, 0xff0d6cf2}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP),
            createLinearGradient(0.5f, 1.0f, 0.5f, 0.0f, new int[]{0xffd4edff, 0xffffffff}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP),
        };
    }

}
