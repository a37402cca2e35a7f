package cn.brivovia.gamemanager.modules.icons;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import cn.elravo.svg.SvgGroup;
import cn.elravo.svg.element.PathElement;

public class GradientTabIcon extends SvgGroup {

    public GradientTabIcon() {
        flags = 0x4;
        width = 180;
        height = 180;
        children = new PathElement[3];
        // one gradient a bar, drawn over a unit square that each bar's shader matrix scales
        shaders = new Shader[]{
                new LinearGradient(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFFF6A00, Shader.TileMode.CLAMP),
                new LinearGradient(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFFF6A00, Shader.TileMode.CLAMP),
                new LinearGradient(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFFF6A00, Shader.TileMode.CLAMP)};
        preTranslate(new Matrix(), -292.0f, -2798.0f);
        preTranslate(new Matrix(), 292.0f, 2798.0f);
        preTranslate(new Matrix(), 56.0f, 82.0f);
        final Paint basePaint = new Paint();
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.STROKE);
        // Each paint copies the one before, so barPaint keeps basePaint's flags and stroke style
        // and changes only width and caps.
        final Paint thinPaint = new Paint(basePaint);
        setStrokeWidth(thinPaint, 1.0f);
        final Paint barPaint = new Paint(thinPaint);
        setStrokeWidth(barPaint, 8.0f);
        setStrokeCap(barPaint, Paint.Cap.ROUND);
        // Separate copies of barPaint let each bar hold a different shader.
        final Paint firstBarPaint = new Paint(barPaint);
        final Path firstBarPath = new Path();
        moveTo(firstBarPath, 14.0f, 0.0f);
        lineTo(firstBarPath, 0.0f, 16.0f);
        final Matrix firstShaderMatrix = new Matrix();
        // For the first bar, (0, 0) maps to (−1, 0) and (1, 1) to (15 − 1, 17) = (14, 17), a
        // little larger than the line's box from (0, 0) to (14, 16).
        preTranslate(firstShaderMatrix, -1.0f, 0.0f);
        preScale(firstShaderMatrix, 15.0f, 17.0f);
        setShaderMatrix(shaders[0], firstShaderMatrix);
        setPaintShader(firstBarPaint, shaders[0]);
        addPath("", firstBarPath, null, firstBarPaint, null, 0);
        final Paint secondBarPaint = new Paint(barPaint);
        final Path secondBarPath = new Path();
        moveTo(secondBarPath, 41.0f, 0.0f);
        lineTo(secondBarPath, 27.0f, 16.0f);
        final Matrix secondShaderMatrix = new Matrix();
        // The second and third bars scale x by 14. For the third, (1, 1) maps to (53 + 14, 17) =
        // (67, 17), matching the line's x range of 53 to 67.
        preTranslate(secondShaderMatrix, 27.0f, 0.0f);
        preScale(secondShaderMatrix, 14.0f, 17.0f);
        setShaderMatrix(shaders[1], secondShaderMatrix);
        setPaintShader(secondBarPaint, shaders[1]);
        // The indices 0 to 2 line up with the three slots reserved in children.
        addPath("", secondBarPath, null, secondBarPaint, null, 1);
        final Paint thirdBarPaint = new Paint(barPaint);
        final Path thirdBarPath = new Path();
        moveTo(thirdBarPath, 67.0f, 0.0f);
        lineTo(thirdBarPath, 53.0f, 16.0f);
        final Matrix thirdShaderMatrix = new Matrix();
        preTranslate(thirdShaderMatrix, 53.0f, 0.0f);
        preScale(thirdShaderMatrix, 14.0f, 17.0f);
        setShaderMatrix(shaders[2], thirdShaderMatrix);
        setPaintShader(thirdBarPaint, shaders[2]);
        addPath("", thirdBarPath, null, thirdBarPaint, null, 2);
    }


}
