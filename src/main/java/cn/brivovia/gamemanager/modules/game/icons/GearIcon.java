/*
 * Draws a closed outline spanning 0 to 24 filled with a diagonal gradient, then two slanted
 * quadrilaterals inside it. The first quadrilateral is mirrored and filled with a vertical
 * gradient; the second is filled with solid colors[0]. prepare builds the two gradients in unit
 * coordinates, and draw scales each one to its shape with a shader matrix, so prepare must fill
 * shaders before draw runs. draw stacks six translations that cancel out, adds an offset and a
 * mirror for the inner shapes, and balances eight saves with eight restores.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GearIcon extends SvgElement {

    public GearIcon() {
        this.flags = 0;
        this.width = 24;
        this.height = 24;
        this.minSdk = 0;
        this.colors = new int[]{-1};
    }

    @Override
    public void draw(Object... __p) {
        // Index 0 must be a Canvas and index 1 a Looper.
        Canvas __canvas = (Canvas) __p[0];
        Looper __looper = (Looper) __p[1];

        Matrix __matrix = this.obtainMatrix(__looper);
        // The six translations cancel. In x, -230 + 0 + 32 + 0 + 88 + 110 = 0; in y, -3461 + 2155
        // + 674 + 625 + 0 + 7 = 0. The outline is therefore drawn at its own 0 to 24 coordinates,
        // matching the 24 by 24 size.
        preTranslate(__matrix, -230f, -3461f);
        Matrix __matrix2 = this.obtainMatrix(__looper);
        preTranslate(__matrix2, 0f, 2155f);
        Matrix __matrix3 = this.obtainMatrix(__looper);
        preTranslate(__matrix3, 32f, 674f);
        Matrix __matrix4 = this.obtainMatrix(__looper);
        preTranslate(__matrix4, 0f, 625f);
        Matrix __matrix5 = this.obtainMatrix(__looper);
        preTranslate(__matrix5, 88f, 0f);
        Matrix __matrix6 = this.obtainMatrix(__looper);
        preTranslate(__matrix6, 110f, 7f);
        Matrix __matrix7 = this.obtainMatrix(__looper);
        // This offset applies only to the two inner quadrilaterals, after the outline is drawn.
        preTranslate(__matrix7, 7.3f, 7.8f);
        // Horizontal mirror around (6.4, 4.5)
        Matrix __matrix8 = this.obtainMatrix(__looper);
        preTranslate(__matrix8, 6.4f, 4.5f);
        // The composite maps x to 12.8 - x and leaves y unchanged. For example, (3.3, 0) becomes
        // (9.5, 0), so path2's span of 3.3 to 9.4 becomes 3.4 to 9.5 before matrix7 adds its
        // offset.
        preScale(__matrix8, -1, 1);
        preTranslate(__matrix8, -6.4f, -4.5f);

        Paint __paint = this.obtainPaint(__looper);
        setPaintFlags(__paint, 389);
        setPaintStyle(__paint, Paint.Style.FILL);

        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix2);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix3);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix4);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix5);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix6);
        Paint paint = this.copyPaint(__looper, __paint);
        Path path = this.obtainPath(__looper);
        moveTo(path, 23.7f, 11.3f);
        this.lineTo(path, 20.8f, 8.4f);
        this.lineTo(path, 20.8f, 4.2f);
        this.cubicTo(path, 20.8f, 3.7f, 20.3f, 3.2f, 19.8f, 3.2f);
        this.lineTo(path, 15.6f, 3.2f);
        this.lineTo(path, 12.7f, 0.3f);
        this.cubicTo(path, 12.3f, -0.1f, 11.7f, -0.1f, 11.3f, 0.3f);
        this.lineTo(path, 8.4f, 3.2f);
        this.lineTo(path, 4.2f, 3.2f);
        this.cubicTo(path, 3.7f, 3.2f, 3.2f, 3.7f, 3.2f, 4.2f);
        this.lineTo(path, 3.2f, 8.4f);
        this.lineTo(path, 0.3f, 11.3f);
        this.cubicTo(path, -0.1f, 11.7f, -0.1f, 12.3f, 0.3f, 12.7f);
        this.lineTo(path, 3.2f, 15.6f);
        this.lineTo(path, 3.2f, 19.8f);
        this.cubicTo(path, 3.2f, 20f, 3.3f, 20.3f, 3.5f, 20.5f);
        this.cubicTo(path, 3.7f, 20.7f, 4f, 20.8f, 4.2f, 20.8f);
        this.lineTo(path, 8.4f, 20.8f);
        this.lineTo(path, 11.3f, 23.7f);
        this.cubicTo(path, 11.5f, 23.9f, 11.7f, 24f, 12f, 24f);
        this.cubicTo(path, 12.3f, 24f, 12.5f, 23.9f, 12.7f, 23.7f);
        this.lineTo(path, 15.6f, 20.8f);
        this.lineTo(path, 19.8f, 20.8f);
        this.cubicTo(path, 20f, 20.8f, 20.3f, 20.7f, 20.5f, 20.5f);
        this.cubicTo(path, 20.7f, 20.3f, 20.8f, 20f, 20.8f, 19.8f);
        this.lineTo(path, 20.8f, 15.6f);
        this.lineTo(path, 23.7f, 12.7f);
        this.cubicTo(path, 24.1f, 12.3f, 24.1f, 11.7f, 23.7f, 11.3f);
        this.closePath(path);
        // preScale follows preTranslate, so a point is scaled first and then shifted. The unit
        // gradient line from (0, 0) to (1, 1) becomes (-1, -1) to (25, 25), one unit beyond the 0
        // to 24 outline on each side.
        Matrix __matrix9 = this.obtainMatrix(__looper);
        preTranslate(__matrix9, -1f, -1f);
        preScale(__matrix9, 26f, 26f);
        setShaderMatrix(shaders[0], __matrix9);
        setPaintShader(paint, shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(__canvas, path, paint);
        // Two more saves take the stack to eight. matrix7 and matrix8 both apply to path2, while
        // path3 keeps only matrix7 after the next restore.
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix7);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix8);
        Path path2 = this.obtainPath(__looper);
        moveTo(path2, 3.3f, 0f);
        this.lineTo(path2, 6.1f, 0f);
        this.lineTo(path2, 9.4f, 9f);
        this.lineTo(path2, 6.6f, 9f);
        this.closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        // Maps the unit gradient from (0.5, 1) to (0.5, 0) onto (6.5, 9) to (6.5, 0), so the
        // gradient runs bottom to top across path2's 0 to 9 height.
        Matrix __matrix10 = this.obtainMatrix(__looper);
        preTranslate(__matrix10, 3f, 0f);
        preScale(__matrix10, 7f, 9f);
        setShaderMatrix(shaders[1], __matrix10);
        // This replaces the first shader on the same paint. The outline is already drawn, so only
        // path2 receives the second gradient.
        setPaintShader(paint, shaders[1]);
        drawPath(__canvas, path2, paint);
        // Pops matrix8 so path3 is drawn without the mirror. Its x span of 0 to 6.1 becomes 7.3 to
        // 13.4, and its y span of 0 to 9 becomes 7.8 to 16.8.
        this.restoreCanvas(__canvas);
        // A fresh copy of the base fill paint, so path3 is solid colors[0] and picks up neither
        // gradient set on paint.
        Paint paint2 = this.copyPaint(__looper, __paint);
        setPaintColor(paint2, colors[0]);
        Path path3 = this.obtainPath(__looper);
        moveTo(path3, 0f, 0f);
        this.lineTo(path3, 2.8f, 0f);
        this.lineTo(path3, 6.1f, 9f);
        this.lineTo(path3, 3.3f, 9f);
        this.closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(__canvas, path3, paint2);
        // These seven restores plus the one above match all eight saves.
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);

        this.recycleForLooper(__looper);

    }

    @Override
    protected void prepare() {
        // Both gradients are in unit coordinates, and the shader matrices in draw scale them to
        // each path. Index 0 serves the outline and index 1 the mirrored shape. CLAMP repeats the
        // end colors beyond either end of the line.
        shaders = new Shader[]{

            createLinearGradient(0.00f,0.00f,1.00f,1.00f,new int[]{
                    -10191,-21455},new float[]{0.00f,1.00f},Shader.TileMode.CLAMP),

            createLinearGradient(0.50f,1.00f,0.50f,0.00f,new int[]{
                    -6481,-1},new float[]{0.00f,1.00f},Shader.TileMode.CLAMP)
        };
    }
}
