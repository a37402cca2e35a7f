/*
 * Draws two gradient-filled shapes into a 40 by 40 area: a round body centred near (20, 26) with a
 * polygon cut out of it, and a wide piece along the top with an opening in it. onChange reads
 * shaders[0] for the body and shaders[1] for the top piece, so onPrepare has to fill shaders
 * first. Each shape is a single path with an outer and an inner contour, and EVEN_ODD filling
 * turns the inner contour into a hole.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class BellIcon extends SvgNode{

    public BellIcon() {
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
        // Outer contour: four curve segments through (33.2, 26), (20, 39.3), (6.8, 26.1) and back
        // to (20, 12.8), giving a round outline about 26.4 units across.
        moveTo(path1,20.0F,12.8F);
        quadTo(path1,27.3F,12.8F,33.2F,18.7F,33.2F,26.0F);
        quadTo(path1,33.2F,33.3F,27.3F,39.3F,20.0F,39.3F);
        quadTo(path1,12.7F,39.3F,6.8F,33.4F,6.8F,26.1F);
        quadTo(path1,6.8F,18.8F,12.7F,12.8F,20.0F,12.8F);
        path1.close();
        // This contour lies inside the first one. Under EVEN_ODD its area is covered twice, so it
        // is left unfilled.
        moveTo(path1,11.9F,23.2F);
        lineTo(path1,21.0F,34.2F);
        lineTo(path1,28.2F,21.8F);
        lineTo(path1,26.9F,21.1F);
        lineTo(path1,22.3F,28.3F);
        lineTo(path1,15.8F,19.2F);
        lineTo(path1,11.9F,23.2F);
        path1.close();
        // One paint serves both shapes, and its shader is reassigned before each drawPath.
        copyPaint1.setShader(shaders[0]);
        path1.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, copyPaint1);
        android.graphics.Path path2 = obtainPath(looper);
        // Top shape: its outer edge spans x 6 to 34 and y 0.7 to 15. Its lower edge arcs up
        // through (20, 10), 2.8 above the body's top at y 12.8.
        moveTo(path2,34.0F,2.5F);
        lineTo(path2,34.0F,11.1F);
        quadTo(path2,34.0F,11.5F,33.8F,12.0F,33.5F,12.3F);
        lineTo(path2,31.3F,14.6F);
        quadTo(path2,30.9F,15.0F,30.3F,15.0F,30.0F,14.6F);
        quadTo(path2,27.5F,11.8F,24.0F,10.0F,20.0F,10.0F);
        quadTo(path2,16.0F,10.0F,12.5F,11.8F,9.9F,14.6F);
        quadTo(path2,9.5F,15.0F,8.9F,15.0F,8.6F,14.6F);
        lineTo(path2,6.4F,12.3F);
        quadTo(path2,6.2F,12.0F,6.0F,11.5F,6.0F,11.1F);
        lineTo(path2,6.0F,2.5F);
        quadTo(path2,6.0F,1.5F,6.7F,0.7F,7.6F,0.7F);
        lineTo(path2,32.3F,0.7F);
        quadTo(path2,33.3F,0.7F,34.0F,1.5F,34.0F,2.5F);
        path2.close();
        // Inner contour, from y 2.2 down to about 9 and between x 14 and 26. EVEN_ODD cuts it out
        // of the top shape.
        moveTo(path2,20.0F,8.2F);
        quadTo(path2,21.8F,8.2F,23.5F,8.5F,25.1F,9.1F);
        quadTo(path2,25.5F,9.3F,26.0F,8.9F,26.0F,8.5F);
        lineTo(path2,26.0F,3.2F);
        quadTo(path2,26.0F,2.6F,25.6F,2.2F,25.0F,2.2F);
        lineTo(path2,15.0F,2.2F);
        quadTo(path2,14.4F,2.2F,14.0F,2.6F,14.0F,3.2F);
        lineTo(path2,14.0F,8.5F);
        quadTo(path2,14.0F,9.0F,14.5F,9.3F,14.9F,9.1F);
        quadTo(path2,16.5F,8.5F,18.2F,8.2F,20.0F,8.2F);
        path2.close();
        copyPaint1.setShader(shaders[1]);
        path2.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, copyPaint1);
        resetPools(looper);
    }

    @Override
    protected final void onPrepare(){
        // Each gradient spans its shape's full x range, 6.8 to 33.2 for the body and 6 to 34 for
        // the top piece, at a y near that shape's vertical middle (26 and 7.8).
        shaders = new android.graphics.Shader[]{createLinearGradient(6.8F,26.0F,33.2F,26.0F,new int[]{-623831,-88505},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(6.0F,7.8F,34.0F,7.8F,new int[]{-623831,-88505},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP)};
    }
}
