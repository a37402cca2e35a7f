/*
 * Draws an oval ring, and a disc with a small hole inside it, in a 40 by 40 area. Each is one
 * two-contour path filled with WINDING. onChange uses shaders[0] for the ring and shaders[1] for
 * the disc, so onPrepare must set shaders first.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class RingIcon2 extends SvgNode{

    public RingIcon2() {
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
        // The outer oval is 2 to 38 wide and 7 to 33 tall, traced right, bottom, left, top, which
        // is clockwise on screen. The inner circle of radius 9 around (20, 20) is traced the other
        // way, so the WINDING sum inside it is zero and it stays open.
        moveTo(path1,38.0F,20.0F);
        quadTo(path1,38.0F,25.2F,29.9F,33.0F,20.0F,33.0F);
        quadTo(path1,10.1F,33.0F,2.0F,25.2F,2.0F,20.0F);
        quadTo(path1,2.0F,14.8F,10.1F,7.0F,20.0F,7.0F);
        quadTo(path1,29.9F,7.0F,38.0F,14.8F,38.0F,20.0F);
        path1.close();
        moveTo(path1,20.0F,11.0F);
        quadTo(path1,15.0F,11.0F,11.0F,15.0F,11.0F,20.0F);
        quadTo(path1,11.0F,25.0F,15.0F,29.0F,20.0F,29.0F);
        quadTo(path1,25.0F,29.0F,29.0F,25.0F,29.0F,20.0F);
        quadTo(path1,29.0F,15.0F,25.0F,11.0F,20.0F,11.0F);
        path1.close();
        copyPaint1.setShader(shaders[0]);
        path1.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path1, copyPaint1);
        android.graphics.Path path2 = obtainPath(looper);
        // A disc of radius 7 around (20, 20), leaving a 2-unit gap to the ring's inner edge at
        // radius 9. The small circle around (18.1, 17) runs in the opposite direction to it and
        // becomes a hole.
        moveTo(path2,20.0F,13.0F);
        quadTo(path2,16.1F,13.0F,13.0F,16.1F,13.0F,20.0F);
        quadTo(path2,13.0F,23.9F,16.1F,27.0F,20.0F,27.0F);
        quadTo(path2,23.9F,27.0F,27.0F,23.9F,27.0F,20.0F);
        quadTo(path2,27.0F,16.1F,23.9F,13.0F,20.0F,13.0F);
        path2.close();
        moveTo(path2,18.1F,19.0F);
        quadTo(path2,17.0F,19.0F,16.1F,18.1F,16.1F,17.0F);
        quadTo(path2,16.1F,15.9F,17.0F,15.0F,18.1F,15.0F);
        quadTo(path2,19.2F,15.0F,20.1F,15.9F,20.1F,17.0F);
        quadTo(path2,20.1F,18.1F,19.2F,19.0F,18.1F,19.0F);
        path2.close();
        copyPaint1.setShader(shaders[1]);
        path2.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path2, copyPaint1);
        resetPools(looper);
    }

    
    @Override
    protected final void onPrepare(){
        // Both gradients sit at y=20 and span their shape's width: 2 to 38 for the ring and 13 to
        // 27 for the disc.
        shaders = new android.graphics.Shader[]{createLinearGradient(2.0F,20.0F,38.0F,20.0F,new int[]{-12478474,-10573574},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP), 
        createLinearGradient(13.0F,20.0F,27.0F,20.0F,new int[]{-12478474,-10573574},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP)};
    }
}
