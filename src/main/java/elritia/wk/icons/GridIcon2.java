/*
 * Draws a 40 by 40 rounded square with cut-outs, plus two small squares placed inside two of those
 * cut-outs. The rounded square and all its openings form one path under EVEN_ODD, so every inner
 * contour becomes a hole. The two small squares are separate paths, one drawn before that path and
 * one after it. onChange uses shaders[0] to shaders[2] in drawing order, so onPrepare must fill
 * shaders first.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class GridIcon2 extends SvgNode{

    public GridIcon2() {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1, or these casts throw.
        android.graphics.Canvas canvas = (android.graphics.Canvas)args[0];
        android.os.Looper looper = (android.os.Looper)args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint copyPaint1 = obtainPaintCopy(looper, paint);
        android.graphics.Path path1 = obtainPath(looper);
        // Square from 26 to 30 on both axes. It lands inside path2's 23 to 33 hole, leaving a
        // 3-unit margin on every side.
        moveTo(path1,26.0F,26.0F);
        lineTo(path1,30.0F,26.0F);
        lineTo(path1,30.0F,30.0F);
        lineTo(path1,26.0F,30.0F);
        lineTo(path1,26.0F,26.0F);
        path1.close();
        copyPaint1.setShader(shaders[0]);
        canvas.drawPath(path1, copyPaint1);
        android.graphics.Path path2 = obtainPath(looper);
        // Outer rounded square from 2 to 38 on both axes, with each corner curving over 4 units,
        // for example from (6, 2) to (2, 6).
        moveTo(path2,34.0F,2.0F);
        lineTo(path2,6.0F,2.0F);
        quadTo(path2,3.8F,2.0F,2.0F,3.8F,2.0F,6.0F);
        lineTo(path2,2.0F,34.0F);
        quadTo(path2,2.0F,36.2F,3.8F,38.0F,6.0F,38.0F);
        lineTo(path2,34.0F,38.0F);
        quadTo(path2,36.2F,38.0F,38.0F,36.2F,38.0F,34.0F);
        lineTo(path2,38.0F,6.0F);
        quadTo(path2,38.0F,3.8F,36.2F,2.0F,34.0F,2.0F);
        path2.close();
        // L-shaped hole made of two 3-unit-wide strokes: x 7 to 10 from y 23 to 33, and y 30 to 33
        // from x 7 to 15.
        moveTo(path2,15.0F,33.0F);
        lineTo(path2,10.0F,33.0F);
        lineTo(path2,7.0F,33.0F);
        lineTo(path2,7.0F,30.0F);
        lineTo(path2,7.0F,23.0F);
        lineTo(path2,10.0F,23.0F);
        lineTo(path2,10.0F,30.0F);
        lineTo(path2,15.0F,30.0F);
        lineTo(path2,15.0F,33.0F);
        path2.close();
        moveTo(path2,14.0F,26.0F);
        lineTo(path2,14.0F,23.0F);
        lineTo(path2,17.0F,23.0F);
        lineTo(path2,17.0F,26.0F);
        lineTo(path2,14.0F,26.0F);
        path2.close();
        moveTo(path2,20.0F,33.0F);
        lineTo(path2,17.0F,33.0F);
        lineTo(path2,17.0F,30.0F);
        lineTo(path2,20.0F,30.0F);
        lineTo(path2,20.0F,33.0F);
        path2.close();
        // Large square hole from 7 to 20. path3 later fills 10 to 17 inside it, 3 units in from
        // each edge.
        moveTo(path2,20.0F,20.0F);
        lineTo(path2,7.0F,20.0F);
        lineTo(path2,7.0F,7.0F);
        lineTo(path2,20.0F,7.0F);
        lineTo(path2,20.0F,20.0F);
        path2.close();
        moveTo(path2,33.0F,33.0F);
        lineTo(path2,23.0F,33.0F);
        lineTo(path2,23.0F,23.0F);
        lineTo(path2,33.0F,23.0F);
        lineTo(path2,33.0F,33.0F);
        path2.close();
        moveTo(path2,24.0F,17.0F);
        lineTo(path2,24.0F,14.0F);
        lineTo(path2,27.0F,14.0F);
        lineTo(path2,27.0F,17.0F);
        lineTo(path2,24.0F,17.0F);
        path2.close();
        moveTo(path2,33.0F,20.0F);
        lineTo(path2,30.0F,20.0F);
        lineTo(path2,30.0F,17.0F);
        lineTo(path2,33.0F,17.0F);
        lineTo(path2,33.0F,20.0F);
        path2.close();
        // Top-right L-shaped hole: x 30 to 33 from y 7 down to 15, and y 7 to 10 from x 23 to 33.
        moveTo(path2,33.0F,10.0F);
        lineTo(path2,33.0F,15.0F);
        lineTo(path2,30.0F,15.0F);
        lineTo(path2,30.0F,10.0F);
        lineTo(path2,23.0F,10.0F);
        lineTo(path2,23.0F,7.0F);
        lineTo(path2,30.0F,7.0F);
        lineTo(path2,33.0F,7.0F);
        lineTo(path2,33.0F,10.0F);
        path2.close();
        copyPaint1.setShader(shaders[1]);
        // None of the inner contours overlap one another, so each lies inside only the outer
        // square. That makes each one covered twice, and EVEN_ODD leaves it unfilled.
        path2.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, copyPaint1);
        android.graphics.Path path3 = obtainPath(looper);
        // Square from 10 to 17, drawn after path2 so it sits within the 7 to 20 hole.
        moveTo(path3,10.0F,10.0F);
        lineTo(path3,17.0F,10.0F);
        lineTo(path3,17.0F,17.0F);
        lineTo(path3,10.0F,17.0F);
        lineTo(path3,10.0F,10.0F);
        path3.close();
        copyPaint1.setShader(shaders[2]);
        canvas.drawPath(path3, copyPaint1);
        // Called last, after all three drawPath calls, with the looper used to obtain the paint
        // and paths.
        resetPools(looper);
    }

    @Override
    protected final void onPrepare(){
        // Each gradient spans its piece's x range at its middle y: 26 to 30 at y 28, 2 to 38 at y
        // 20, and 10 to 17 at y 13.5.
        shaders = new android.graphics.Shader[]{createLinearGradient(26.0F,28.0F,30.0F,28.0F,new int[]{-16004954,-12264769},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(2.0F,20.0F,38.0F,20.0F,new int[]{-16004954,-12264769},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(10.0F,13.5F,17.0F,13.5F,new int[]{-16004954,-12264769},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP)};
    }
}
