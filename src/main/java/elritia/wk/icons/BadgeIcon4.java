/*
 * Paints a 120 by 120 badge onto the Canvas passed in args[0], gets its Paint, Path and Matrix
 * objects through helpers keyed by the Looper in args[1], and calls resetPools with that same
 * Looper once drawing ends. The constructor sets the size and a five-entry colors table, and
 * onPrepare builds the two gradients that onChange fits to single shapes through local matrices.
 * Drawing runs back to front: the outer disc, a band along its top, a gradient inner disc, then a
 * group of shapes placed by nested canvas translations.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BadgeIcon4 extends SvgNode {
    public BadgeIcon4() {
        alpha=0;
        width=(int) (120);
        height=(int) (120);
        minSdkVersion=0;

        // onChange reads indexes 0 to 4 in order, so a shorter array throws
        // ArrayIndexOutOfBoundsException partway through drawing.
        colors=new int[]{-1,-1315861,-16777216,-6705,-1};
    }

    @Override
    public final void onChange(Object ...args) {
        // Callers must pass the Canvas first and the Looper second; another order or fewer
        // arguments fails with ClassCastException or ArrayIndexOutOfBoundsException.
        Canvas canvas=(Canvas) args[0];
        final Looper looper=(Looper) args[1];
        // matrix1 and matrix2 are built here but only applied later with canvas.concat, nested so
        // that matrix2's shift adds to matrix1's.
        Matrix matrix1=obtainMatrix(looper);
        translateMatrix(matrix1,32.0f,40.0f);
        Matrix matrix2=obtainMatrix(looper);
        translateMatrix(matrix2,58.9f,35.8f);
        // Base paint: every later paint is a copy of it, so each one inherits these flags and the
        // FILL style.
        Paint paint=obtainPaint(looper);paint.setFlags(389);paint.setStyle(Paint.Style.FILL);
        Paint paint1=obtainPaintCopy(looper,paint);paint1.setColor(colors[0]);
        Path path1=obtainPath(looper);
        // Four quadratic segments through (60,0), (120,60), (60,120) and (0,60) approximate a
        // circle of radius 60 that fills the whole 120 box.
        moveTo(path1,60,0);
        quadTo(path1,93.1f,0,120,26.9f,120,60);
        quadTo(path1,120,93.1f,93.1f,120,60,120);
        quadTo(path1,26.9f,120,0,93.1f,0,60);
        quadTo(path1,0,26.9f,26.9f,0,60,0);
        path1.close();
        canvas.drawPath(path1,paint1);
        paint1.setColor(colors[1]);
        Path path2=obtainPath(looper);
        // Both closed contours trace the same thin band between the outer edge and a curve about
        // one unit lower, running from y=0 down to about y=46; it is filled with colors[1].
        moveTo(path2,2.7f,46.0f);
        quadTo(path2,9.0f,19.8f,32.6f,1.0f,60,1.0f);
        quadTo(path2,87.4f,1.0f,111.0f,19.8f,117.3f,46.1f);
        lineTo(path2,118.4f,46.1f);
        quadTo(path2,112.1f,19.7f,88.3f,0,60,0);
        quadTo(path2,31.7f,0,7.9f,19.6f,1.6f,46.0f);
        lineTo(path2,2.7f,46.0f);
        path2.close();
        moveTo(path2,60,1.0f);
        quadTo(path2,87.4f,1.0f,111.0f,19.8f,117.3f,46.1f);
        lineTo(path2,118.4f,46.1f);
        quadTo(path2,112.1f,19.7f,88.3f,0,60,0);
        quadTo(path2,31.7f,0,7.9f,19.6f,1.6f,46.0f);
        lineTo(path2,2.7f,46.0f);
        quadTo(path2,9.0f,19.8f,32.6f,1.0f,60,1.0f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2,paint1);
        Paint paint2=obtainPaintCopy(looper,paint);
        Path path3=obtainPath(looper);
        // Inner circle of radius 50 centred at (60,60), bounded by 10 and 110 on both axes.
        moveTo(path3,60,10);
        quadTo(path3,87.6f,10,110,32.4f,110,60);
        quadTo(path3,110,87.6f,87.6f,110,60,110);
        quadTo(path3,32.4f,110,10,87.6f,10,60);
        quadTo(path3,10,32.4f,32.4f,10,60,10);
        path3.close();
        // The gradient is defined in unit space, and preScale acts on points before the
        // translation, so unit (0.5,1) becomes (50,100) and then (60,110), the bottom of the inner
        // circle, while (0.5,0) lands at (60,10), its top.
        Matrix matrix3=obtainMatrix(looper);
        translateMatrix(matrix3,10,10);
        matrix3.preScale(100,100);
        // Reads the array that onPrepare fills, so onPrepare must have run before onChange.
        shaders[0].setLocalMatrix(matrix3);
        paint2.setShader(shaders[0]);
        canvas.drawPath(path3,paint2);
        // These two saves are matched by the restores after path4 and before resetPools; dropping
        // either restore leaves the canvas translated for whatever the caller draws next.
        canvas.save();
        canvas.concat(matrix1);
        canvas.save();
        canvas.concat(matrix2);
        // path4 is drawn under both translations, so its origin sits at (90.9,75.8) in badge
        // coordinates.
        Paint paint3=obtainPaintCopy(looper,paint);paint3.setColor(colors[2]);
        Path path4=obtainPath(looper);
        moveTo(path4,1.0f,0.4f);
        quadTo(path4,1.0f,0.3f,1.0f,0.3f,1.1f,0.2f);
        lineTo(path4,1.1f,0.4f);
        lineTo(path4,1.0f,0.4f);
        path4.close();
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4,paint3);
        // Drops only matrix2; paths 5 to 8 stay offset by matrix1's (32,40).
        canvas.restore();
        paint3.setColor(colors[3]);
        Path path5=obtainPath(looper);
        // The contour ends back at (57.9,20) without close(); the fill treats it as closed.
        moveTo(path5,57.9f,20.0f);
        quadTo(path5,57.9f,15.8f,57.5f,11.6f,56.6f,7.7f);
        quadTo(path5,56.3f,6.1f,54.5f,5.3f,53.2f,6.1f);
        quadTo(path5,46.5f,10.0f,29.7f,19.6f,29.0f,20.0f);
        quadTo(path5,29.7f,20.4f,46.5f,30.0f,53.2f,33.9f);
        quadTo(path5,54.5f,34.7f,56.3f,33.9f,56.6f,32.3f);
        quadTo(path5,57.5f,28.4f,57.9f,24.2f,57.9f,20.0f);
        quadTo(path5,57.9f,20.0f,57.9f,20.0f,57.9f,20.0f);
        quadTo(path5,57.9f,20.0f,57.9f,20.0f,57.9f,20.0f);
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5,paint3);
        paint3.setColor(colors[4]);
        Path path6=obtainPath(looper);
        // Rounded rectangle 0..44.2 by 0..40, drawn after path5, so it covers path5 where the two
        // overlap, from x 29 to 44.2.
        moveTo(path6,0,20.5f);
        quadTo(path6,0,25.7f,0.8f,30.8f,2.3f,35.5f);
        quadTo(path6,3.1f,38.2f,5.6f,40.0f,8.4f,40.0f);
        lineTo(path6,35.8f,40.0f);
        quadTo(path6,38.6f,40.0f,41.1f,38.2f,41.9f,35.5f);
        quadTo(path6,43.4f,30.8f,44.2f,25.7f,44.2f,20.5f);
        quadTo(path6,44.2f,14.8f,43.3f,9.4f,41.5f,4.3f);
        quadTo(path6,40.6f,1.7f,38.2f,0,35.5f,0);
        lineTo(path6,8.8f,0);
        quadTo(path6,6.0f,0,3.6f,1.7f,2.7f,4.3f);
        quadTo(path6,1.0f,9.4f,0,14.8f,0,20.5f);
        path6.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path6,paint3);
        Paint paint4=obtainPaintCopy(looper,paint);
        Path path7=obtainPath(looper);
        moveTo(path7,31,18.6f);
        lineTo(path7,19.5f,12.0f);
        quadTo(path7,18.4f,11.3f,17.0f,12.1f,17.0f,13.4f);
        lineTo(path7,17.0f,26.6f);
        quadTo(path7,17.0f,27.9f,18.4f,28.7f,19.5f,28.0f);
        lineTo(path7,31,21.4f);
        quadTo(path7,32.1f,20.8f,32.1f,19.2f,31.0f,18.6f);
        // Fits shaders[1] to path7: the unit square maps to x 17..33 and y 11..29, which encloses
        // the shape's x 17..32.1 and y 11.3..28.7.
        Matrix matrix4=obtainMatrix(looper);
        translateMatrix(matrix4,17.0f,11.0f);
        matrix4.preScale(16,18);
        shaders[1].setLocalMatrix(matrix4);
        paint4.setShader(shaders[1]);
        path7.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path7,paint4);
        Path path8=obtainPath(looper);
        moveTo(path8,10.5f,6.3f);
        quadTo(path8,10.5f,7.5f,9.6f,8.4f,8.4f,8.4f);
        quadTo(path8,7.3f,8.4f,6.3f,7.5f,6.3f,6.3f);
        quadTo(path8,6.3f,5.2f,7.3f,4.2f,8.4f,4.2f);
        quadTo(path8,9.6f,4.2f,10.5f,5.2f,10.5f,6.3f);
        // shaders[1] is shared, and its local matrix is replaced only after path7 is drawn; the
        // new matrix maps it to 6..11 by 4..9 around the radius-2.1 circle at (8.4,6.3).
        Matrix matrix5=obtainMatrix(looper);
        translateMatrix(matrix5,6.0f,4.0f);
        matrix5.preScale(5,5);
        shaders[1].setLocalMatrix(matrix5);
        paint4.setShader(shaders[1]);
        path8.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path8,paint4);
        // Balances the first save so the canvas leaves onChange in the state it arrived in.
        canvas.restore();
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        // Both gradients run vertically from y=0 to y=1 in unit space and reach full size only
        // when onChange sets a local matrix; CLAMP repeats the end colors outside that range.
        shaders=new Shader[]{
            createLinearGradient(0.5f,0.0f,0.5f,1.0f,new int[]{-37876,-32481},new float[]{0.0f,1.0f},Shader.TileMode.CLAMP),
            createLinearGradient(0.5f,0.0f,0.5f,1.0f,new int[]{-36050,-29681},new float[]{0.0f,1.0f},Shader.TileMode.CLAMP),
        };
    }
}
