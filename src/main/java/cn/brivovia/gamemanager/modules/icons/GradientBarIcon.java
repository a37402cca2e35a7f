package cn.brivovia.gamemanager.modules.icons;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import cn.elravo.svg.SvgGroup;
import cn.elravo.svg.element.PathElement;

public class GradientBarIcon extends SvgGroup {

    public GradientBarIcon() {
        flags = 0x4;
        width = 70;
        height = 70;
        children = new PathElement[3];
        // one gradient a bar, drawn over a unit square that each bar's shader matrix scales
        shaders = new Shader[]{
                new LinearGradient(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFFF6A00, Shader.TileMode.CLAMP),
                new LinearGradient(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFFF6A00, Shader.TileMode.CLAMP),
                new LinearGradient(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFFF6A00, Shader.TileMode.CLAMP)};
        preTranslate(new Matrix(), -293.0f, -3049.0f);
        preTranslate(new Matrix(), 293.0f, 3049.0f);
        preTranslate(new Matrix(), 9.0f, 29.0f);
        final Paint basePaint = new Paint();
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.STROKE);
        // Each paint copies the one before, so barPaint keeps basePaint's flags and stroke style
        // and changes only width and caps.
        final Paint thinPaint = new Paint(basePaint);
        setStrokeWidth(thinPaint, 1.0f);
        final Paint barPaint = new Paint(thinPaint);
        setStrokeWidth(barPaint, 6.4f);
        setStrokeCap(barPaint, Paint.Cap.ROUND);
        // Each bar gets its own copy of barPaint because each carries a different shader.
        final Paint firstBarPaint = new Paint(barPaint);
        final Path firstBarPath = new Path();
        moveTo(firstBarPath, 11.0f, 0.0f);
        lineTo(firstBarPath, 0.0f, 13.0f);
        // preTranslate then preScale maps a shader point p to T(S(p)), so the gradient end (1, 1)
        // becomes (11, 13), matching this line's box from (0, 0) to (11, 13).
        final Matrix firstShaderMatrix = new Matrix();
        preTranslate(firstShaderMatrix, 0.0f, 0.0f);
        preScale(firstShaderMatrix, 11.0f, 13.0f);
        setShaderMatrix(shaders[0], firstShaderMatrix);
        setPaintShader(firstBarPaint, shaders[0]);
        addPath("", firstBarPath, null, firstBarPaint, null, 0);
        final Paint secondBarPaint = new Paint(barPaint);
        final Path secondBarPath = new Path();
        moveTo(secondBarPath, 32.0f, 0.0f);
        lineTo(secondBarPath, 21.0f, 13.0f);
        final Matrix secondShaderMatrix = new Matrix();
        // For the second bar, (0, 0) goes to (21, 0) and (1, 1) to (21 + 11, 13) = (32, 13), the
        // box of the line from (32, 0) to (21, 13).
        preTranslate(secondShaderMatrix, 21.0f, 0.0f);
        preScale(secondShaderMatrix, 11.0f, 13.0f);
        setShaderMatrix(shaders[1], secondShaderMatrix);
        setPaintShader(secondBarPaint, shaders[1]);
        // The last arguments 0, 1 and 2 match the three slots reserved in children.
        addPath("", secondBarPath, null, secondBarPaint, null, 1);
        final Paint thirdBarPaint = new Paint(barPaint);
        final Path thirdBarPath = new Path();
        moveTo(thirdBarPath, 53.0f, 0.0f);
        lineTo(thirdBarPath, 42.0f, 13.0f);
        final Matrix thirdShaderMatrix = new Matrix();
        preTranslate(thirdShaderMatrix, 42.0f, 0.0f);
        preScale(thirdShaderMatrix, 11.0f, 13.0f);
        setShaderMatrix(shaders[2], thirdShaderMatrix);
        setPaintShader(thirdBarPaint, shaders[2]);
        addPath("", thirdBarPath, null, thirdBarPaint, null, 2);
    }


}
