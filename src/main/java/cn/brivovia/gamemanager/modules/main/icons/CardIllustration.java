/*
 * Paints a 720×340 decorative card illustration made of six rounded vertical capsules, each filled
 * with a vertical linear gradient. prepare() builds the gradient shaders and blur mask filters,
 * and draw() indexes those arrays, so draw relies on them being filled. draw() wraps the whole
 * picture in one translation. Each capsule gets its own save/concat/restore block with a rotation,
 * or a mirror plus a rotation. Before each fill, a shader matrix is set so that the gradient spans
 * that capsule's bounding box.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CardIllustration extends SvgElement{

    /**
     * No colours are assigned; every fill comes from the shaders and mask filters created in
     * prepare().
     */
    public CardIllustration(){
        flags = 0;
        width = 720;
        height = 340;
        minSdk = -1;
    }

    /**
     * params[0] must be a Canvas and params[1] a Looper. The shader and mask-filter arrays must
     * already hold the entries that draw() indexes.
     */
    @Override
    public void draw(Object ...params){
        Canvas canvas = (Canvas)(params[0]);
        Looper looper = (Looper)(params[1]);

        // matrix1, matrix2 and matrix6 rotate 30° about the centre of their own capsule, so each
        // bar tilts in place. For path0 the x range is 648.8–745.8 (centre 697.3) and the y range
        // is 49.2–502.2 (centre 275.7), matching the pivot of matrix1.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -36f, -30f);
        Matrix matrix1 = obtainMatrix(looper);
        preRotateAround(matrix1, 30f, 697.3f, 275.7f);
        Matrix matrix2 = obtainMatrix(looper);
        preRotateAround(matrix2, 30f, 545.8f, 286f);
        // matrix3 to matrix5 mirror x by -1 and rotate -30° about pivots on x = 0, rather than
        // about the capsule centre. The coordinates of path2, path3 and path4 are therefore in
        // that mirrored space.
        Matrix matrix3 = obtainMatrix(looper);
        preScale(matrix3, -1f, 1f);
        preRotateAround(matrix3, -30f, 0f, 1037.3f);
        Matrix matrix4 = obtainMatrix(looper);
        preScale(matrix4, -1f, 1f);
        preRotateAround(matrix4, -30f, 0f, 784.7f);
        Matrix matrix5 = obtainMatrix(looper);
        preScale(matrix5, -1f, 1f);
        preRotateAround(matrix5, -30f, 0f, 2071.4f);
        Matrix matrix6 = obtainMatrix(looper);
        preRotateAround(matrix6, 30f, 680.5f, 205.1f);

        // Each capsule copies this base fill paint, so a shader or mask filter set on one copy
        // does not leak into the next capsule.
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        // This outer save for matrix0 is closed by the final restore. The inner pairs undo each
        // rotation before the next capsule, so rotations never accumulate.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0); // matrix0 -36f, -30f

        saveCanvas(canvas);
        Paint paint0 = copyPaint(looper, paint);
        concatCanvas(canvas, matrix1); // matrix1 30f, 697.3f, 275.7f

        // The capsule has straight sides at x 648.8 and 745.8 and rounded ends that reach y 49.2
        // and 502.2.
        Path path0 = obtainPath(looper);
        moveTo(path0, 648.8f, 97.7f);
        quadTo(path0, 648.8f, 70.9f, 670.5f, 49.2f, 697.3f, 49.2f);
        lineTo(path0, 697.3f, 49.2f);
        quadTo(path0, 724.1f, 49.2f, 745.8f, 70.9f, 745.8f, 97.7f);
        lineTo(path0, 745.8f, 453.7f);
        quadTo(path0, 745.8f, 480.5f, 724.1f, 502.2f, 697.3f, 502.2f);
        lineTo(path0, 697.3f, 502.2f);
        quadTo(path0, 670.5f, 502.2f, 648.8f, 480.5f, 648.8f, 453.7f);
        lineTo(path0, 648.8f, 97.7f);
        closePath(path0);

        // The shader matrix maps the unit-square gradient onto the capsule's bounding box: 97 =
        // 745.8-648.8 and 453 = 502.2-49.2. The gradient from (0.5,0) to (0.5,1) therefore runs
        // from the top edge to the bottom edge.
        Matrix matrix0a = obtainMatrix(looper);
        preTranslate(matrix0a, 648.8f, 49.2f);
        preScale(matrix0a, 97f, 453f);
        setShaderMatrix(shaders[0], matrix0a);
        setPaintShader(paint0, shaders[0]);
        drawPath(canvas, path0, paint0);
        restoreCanvas(canvas);   // matrix1 30f, 697.3f, 275.7f

        saveCanvas(canvas);
        Paint paint1 = copyPaint(looper, paint);
        concatCanvas(canvas, matrix2);

        Path path1 = obtainPath(looper);
        moveTo(path1, 513.8f, 171f);
        quadTo(path1, 513.8f, 153.3f, 528.1f, 139f, 545.8f, 139f);
        lineTo(path1, 545.8f, 139f);
        quadTo(path1, 563.4f, 139f, 577.8f, 153.3f, 577.8f, 171f);
        lineTo(path1, 577.8f, 401f);
        quadTo(path1, 577.8f, 418.6f, 563.4f, 433f, 545.8f, 433f);
        lineTo(path1, 545.8f, 433f);
        quadTo(path1, 528.1f, 433f, 513.8f, 418.6f, 513.8f, 401f);
        lineTo(path1, 513.8f, 171f);
        closePath(path1);

        // shaders[1] ends at 0.9. Scaled by 294 and offset by 139, its colour ramp finishes at y
        // 139+264.6 = 403.6, and the CLAMP mode holds the last colour below that point.
        Matrix matrix1a = obtainMatrix(looper);
        preTranslate(matrix1a, 513.8f, 139f);
        preScale(matrix1a, 64f, 294f);
        setShaderMatrix(shaders[1], matrix1a);

        setPaintShader(paint1, shaders[1]);
        setMaskFilter(paint1, maskFilters[0]);
        drawPath(canvas, path1, paint1);
        restoreCanvas(canvas); // matrix2 30f, 545.8f, 286f

        // this group keeps drawing with paint1
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        Path path2 = obtainPath(looper);
        moveTo(path2, 175.4f, 250.6f);
        quadTo(path2, 175.4f, 242.3f, 182.2f, 235.6f, 190.4f, 235.6f);
        lineTo(path2, 190.4f, 235.6f);
        quadTo(path2, 198.7f, 235.6f, 205.4f, 242.3f, 205.4f, 250.6f);
        lineTo(path2, 205.4f, 402.6f);
        quadTo(path2, 205.4f, 410.8f, 198.7f, 417.6f, 190.4f, 417.6f);
        lineTo(path2, 190.4f, 417.6f);
        quadTo(path2, 182.2f, 417.6f, 175.4f, 410.8f, 175.4f, 402.6f);
        lineTo(path2, 175.4f, 250.6f);
        closePath(path2);

        // shaders[2] is shared by path2, path3 and path4. Each setShaderMatrix replaces the one
        // matrix it holds, so every group must set it right before its own drawPath. Here it is
        // set to the 30×182 box of path2.
        Matrix matrix0b = obtainMatrix(looper);
        preTranslate(matrix0b, 175.4f, 235.6f);
        preScale(matrix0b, 30f, 182f);
        setShaderMatrix(shaders[2], matrix0b);

        setPaintShader(paint1, shaders[2]);
        // This replaces the radius-1 blur left on paint1 by path1 with the radius-2 filter.
        setMaskFilter(paint1, maskFilters[1]);
        drawPath(canvas, path2, paint1);
        restoreCanvas(canvas);    // matrix3 -1f, 1f 翻转

        saveCanvas(canvas);
        Paint paint3 = copyPaint(looper, paint);
        concatCanvas(canvas, matrix4);

        Path path3 = obtainPath(looper);
        moveTo(path3, 109.7f, 31.5f);
        quadTo(path3, 109.7f, 8.6f, 128.3f, -10f, 151.2f, -10f);
        lineTo(path3, 151.2f, -10f);
        quadTo(path3, 174.1f, -10f, 192.7f, 8.6f, 192.7f, 31.5f);
        lineTo(path3, 192.7f, 409.5f);
        quadTo(path3, 192.7f, 432.4f, 174.1f, 451f, 151.2f, 451f);
        lineTo(path3, 151.2f, 451f);
        quadTo(path3, 128.3f, 451f, 109.7f, 432.4f, 109.7f, 409.5f);
        lineTo(path3, 109.7f, 31.5f);
        closePath(path3);

        Matrix matrix0c = obtainMatrix(looper);
        preTranslate(matrix0c, 109.7f, -10f);
        preScale(matrix0c, 83f, 461f);
        setShaderMatrix(shaders[2], matrix0c);
        // paint3 gets no mask filter, so this capsule is the one shaders[2] capsule drawn without
        // blur.
        setPaintShader(paint3, shaders[2]);
        drawPath(canvas, path3, paint3);
        restoreCanvas(canvas);    // matrix4 -1f, 1f 翻转

        saveCanvas(canvas);
        Paint paint4 = copyPaint(looper, paint);
        concatCanvas(canvas, matrix5);

        Path path4 = obtainPath(looper);
        moveTo(path4, 478f, 227.5f);
        quadTo(path4, 478f, 224.4f, 480.5f, 222f, 483.5f, 222f);
        lineTo(path4, 483.5f, 222f);
        quadTo(path4, 486.5f, 222f, 489f, 224.4f, 489f, 227.5f);
        lineTo(path4, 489f, 306.5f);
        quadTo(path4, 489f, 309.5f, 486.5f, 312f, 483.5f, 312f);
        lineTo(path4, 483.5f, 312f);
        quadTo(path4, 480.5f, 312f, 478f, 309.5f, 478f, 306.5f);
        lineTo(path4, 478f, 227.5f);
        closePath(path4);

        Matrix matrix0d = obtainMatrix(looper);
        preTranslate(matrix0d, 478f, 222f);
        preScale(matrix0d, 11f, 90f);
        // This is the third reuse of shaders[2], now scaled to the 11×90 box of path4.
        setShaderMatrix(shaders[2], matrix0d);
        setPaintShader(paint4, shaders[2]);
        setMaskFilter(paint4, maskFilters[1]);
        drawPath(canvas, path4, paint4);
        restoreCanvas(canvas);    // matrix5 -1f, 1f 翻转

        saveCanvas(canvas);
        Paint paint5 = copyPaint(looper, paint);
        concatCanvas(canvas, matrix6);

        Path path5 = obtainPath(looper);
        moveTo(path5, 658.5f, 143.1f);
        quadTo(path5, 658.5f, 130.9f, 668.3f, 121.1f, 680.5f, 121.1f);
        lineTo(path5, 680.5f, 121.1f);
        quadTo(path5, 692.7f, 121.1f, 702.5f, 130.9f, 702.5f, 143.1f);
        lineTo(path5, 702.5f, 267.1f);
        quadTo(path5, 702.5f, 279.2f, 692.7f, 289.1f, 680.5f, 289.1f);
        lineTo(path5, 680.5f, 289.1f);
        quadTo(path5, 668.3f, 289.1f, 658.5f, 279.2f, 658.5f, 267.1f);
        lineTo(path5, 658.5f, 143.1f);
        closePath(path5);

        // The bounding box of path5 is 44 wide (702.5-658.5) and 168 tall (289.1-121.1).
        Matrix matrix0e = obtainMatrix(looper);
        preTranslate(matrix0e, 658.5f, 121.1f);
        preScale(matrix0e, 44f, 168f);
        setShaderMatrix(shaders[3], matrix0e);
        setPaintShader(paint5, shaders[3]);
        drawPath(canvas, path5, paint5);
        restoreCanvas(canvas);    // matrix6 30f, 680.5f, 205.1f
        restoreCanvas(canvas);    // matrix0 -36f, -30f



        recycleForLooper(looper);
    }

    /**
     * The gradient endpoints lie in unit coordinates, and their real size comes from the
     * per-capsule shader matrices in draw(). draw() uses shaders 0 to 3 and maskFilters 0 and 1 by
     * position, so reordering the entries changes which capsule gets which gradient or blur.
     */
    @Override
    protected void prepare(){
        maskFilters = new MaskFilter[]{
                createBlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL),
                createBlurMaskFilter(2f, BlurMaskFilter.Blur.NORMAL),
        };
        shaders = new Shader[]{
                createLinearGradient(0.5f, 0f, 0.5f, 1f, new int[]{872415231, -2130706433}, new float[]{0f, 1f}, Shader.TileMode.CLAMP), // path0
                createLinearGradient(0.5f, 0f, 0.5f, 0.9f, new int[]{16777215, -2130706433}, new float[]{0f, 1f}, Shader.TileMode.CLAMP), // path1
                createLinearGradient(0.5f, 0f, 0.5f, 1f, new int[]{16777215, -1711276033}, new float[]{0f, 1f}, Shader.TileMode.CLAMP), // path2, path3, path4
                createLinearGradient(0.5f, 0f, 0.5f, 1f, new int[]{352321535, 1728053247}, new float[]{0f, 1f}, Shader.TileMode.CLAMP) // path5
        };
    }

}
