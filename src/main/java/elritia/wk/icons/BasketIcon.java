/*
 * Draws six gradient-filled pieces into a 40 by 40 area onto a supplied Canvas. Three pieces sit
 * in a top band from y=4 to y=13.4, and three more sit below it, from y=15.4 down to about y=35.
 * onPrepare builds the six gradients into shaders. onChange reads them by index, so onPrepare has
 * to run before it, and shaders[i] belongs to the i-th gradient piece drawn. onChange takes its
 * paints and paths from helpers given the looper, and its last step passes that same looper to
 * resetPools.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class BasketIcon extends SvgNode{

    public BasketIcon() {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        // colors[0] becomes the color of copyPaint1, the paint that the later paints are obtained
        // from.
        this.colors = new int[]{-16777216,-407240};
    }

    @Override
    public final void onChange(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1. Fewer elements or other
        // types make these casts throw before anything is drawn.
        android.graphics.Canvas canvas = (android.graphics.Canvas)args[0];
        android.os.Looper looper = (android.os.Looper)args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        // copyPaint1 takes colors[0], and the paints for the gradient pieces are then obtained
        // from it through obtainPaintCopy rather than from paint.
        android.graphics.Paint copyPaint1 = obtainPaintCopy(looper, paint);
        copyPaint1.setColor(colors[0]);
        android.graphics.Paint copyPaint2 = obtainPaintCopy(looper, copyPaint1);
        // Top-left piece: a convex quadrilateral spanning x 1.5 to 17.6 and y 4 to 13.4, filled
        // with shaders[0], whose endpoints sit on those same x edges.
        android.graphics.Path path1 = obtainPath(looper);
        moveTo(path1,9.0F,4.0F);
        lineTo(path1,1.5F,13.4F);
        lineTo(path1,13.0F,13.4F);
        lineTo(path1,17.6F,4.0F);
        path1.close();
        // EVEN_ODD leaves unfilled only the regions covered an even number of times, so a single
        // simple contour like this one is filled whole.
        path1.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        // copyPaint2 serves all three top pieces. Only its shader is swapped, right before each
        // drawPath, so each draw uses the gradient for its own piece.
        copyPaint2.setShader(shaders[0]);
        canvas.drawPath(path1, copyPaint2);
        android.graphics.Path path2 = obtainPath(looper);
        moveTo(path2,27.0F,13.4F);
        lineTo(path2,38.5F,13.4F);
        lineTo(path2,31.0F,4.0F);
        lineTo(path2,22.0F,4.0F);
        path2.close();
        path2.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        copyPaint2.setShader(shaders[1]);
        canvas.drawPath(path2, copyPaint2);
        // Middle top triangle, with its apex at (19.8, 4.1) and its base from x 15 to 24.5 on
        // y=13.4, between the two side pieces.
        android.graphics.Path path3 = obtainPath(looper);
        moveTo(path3,19.8F,4.1F);
        lineTo(path3,15.0F,13.4F);
        lineTo(path3,24.5F,13.4F);
        path3.close();
        path3.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        copyPaint2.setShader(shaders[2]);
        canvas.drawPath(path3, copyPaint2);
        android.graphics.Paint copyPaint3 = obtainPaintCopy(looper, copyPaint1);
        android.graphics.Path path4 = obtainPath(looper);
        moveTo(path4,20.0F,36.0F);
        copyPaint3.setColor(colors[1]);
        path4.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, copyPaint3);
        android.graphics.Paint copyPaint4 = obtainPaintCopy(looper, copyPaint1);
        android.graphics.Path path5 = obtainPath(looper);
        // The lower row starts at y=15.4, leaving a 2-unit gap below the top band's 13.4 edge.
        // This centre triangle points down to (19.8, 35.4).
        moveTo(path5,15.3F,15.4F);
        lineTo(path5,19.8F,35.4F);
        lineTo(path5,24.2F,15.4F);
        path5.close();
        path5.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        // copyPaint4 does for the lower three pieces what copyPaint2 did for the upper three,
        // taking shaders[3] through shaders[5].
        copyPaint4.setShader(shaders[3]);
        canvas.drawPath(path5, copyPaint4);
        android.graphics.Path path6 = obtainPath(looper);
        // Lower-left triangle from the row edge at x 2.2 to 13 down to (17.2, 32.8). shaders[4]
        // runs from x 2.2 to 17.2, its full width.
        moveTo(path6,13.0F,15.4F);
        lineTo(path6,2.2F,15.4F);
        lineTo(path6,17.2F,32.8F);
        path6.close();
        path6.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        copyPaint4.setShader(shaders[4]);
        canvas.drawPath(path6, copyPaint4);
        android.graphics.Path path7 = obtainPath(looper);
        // Lower-right triangle spanning x 22.2 to 37.8, with shaders[5] covering the same range.
        moveTo(path7,27.0F,15.4F);
        lineTo(path7,22.2F,33.5F);
        lineTo(path7,37.8F,15.4F);
        path7.close();
        path7.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        copyPaint4.setShader(shaders[5]);
        canvas.drawPath(path7, copyPaint4);
        // Called last, after every drawPath, with the looper the paints and paths were obtained
        // for.
        resetPools(looper);
    }

    @Override
    protected final void onPrepare(){
        // Each gradient runs between two points with the same y, set at the middle of its piece's
        // height, from the piece's leftmost to rightmost x. For example, the first piece is 4 to
        // 13.4 tall, so its gradient runs from 1.5 to 17.6 at y=8.7. All six use the same two
        // colors at stops 0 and 1 with CLAMP, which holds the end colors past the endpoints.
        shaders = new android.graphics.Shader[]{createLinearGradient(1.5F,8.7F,17.6F,8.7F,new int[]{-1330944,-407240},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(22.0F,8.7F,38.5F,8.7F,new int[]{-1330944,-407240},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(15.0F,8.7F,24.5F,8.7F,new int[]{-1330944,-407240},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(15.3F,25.4F,24.2F,25.4F,new int[]{-1330944,-407240},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(2.2F,24.1F,17.2F,24.1F,new int[]{-1330944,-407240},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(22.2F,24.4F,37.8F,24.4F,new int[]{-1330944,-407240},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP)};
    }
}
