/*
 * Draws a right-pointing triangle in a 9 by 12 box twice from the same path: first filled, then
 * outlined with round joins. Two base paints set up the FILL and STROKE styles, and the copies
 * made from them carry the colours before drawing.
 */
package elritia.wk.icons;

import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.SvgNode;

public final class PlayIcon4 extends SvgNode
{
  public PlayIcon4 () {alpha = 0; width = 9; height = 12; minSdkVersion = 0 ; colors = new int[]{0xff000000, 0xff5ea7f7, 0xff5ea7f7 };}


  @Override
  public final void onChange (final Object... args)
  {
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.FILL) ;
    
    final Paint paint1 = obtainPaint (looper) ;
    paint1.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint1.setStyle (Paint.Style.STROKE) ;
    
    
    final Paint paint2 = obtainPaintCopy (looper, paint0) ;
    paint2.setColor (colors [0]) ;
    

    // paint3 is obtained from the STROKE base, so the second draw outlines the triangle rather
    // than filling it.
    final Paint paint3 = obtainPaintCopy (looper, paint1) ;
    paint2.setColor (colors [1]) ;
    paint3.setColor (colors [2]) ;
    paint3.setStrokeJoin (Paint.Join.ROUND) ;
    
    final android.graphics.Path path = obtainPath (looper) ;
    
    // The vertices (1,1), (8,6) and (1,11) leave at least one unit of margin on every side, which
    // gives room for the outline drawn over the edges.
    moveTo (path, 1.0f, 1.0f) ;
    lineTo (path, 8.0f, 6.0f) ;
    lineTo (path, 1.0f, 11.0f) ;
    lineTo (path, 1.0f, 1.0f) ;
    
    path.close () ;
    
    path.setFillType (Path.FillType.WINDING) ;
  
    // The fill is drawn first and the stroke second, so the outline sits on top and the fill does
    // not cover its inner half.
    canvas.drawPath (path, paint2) ;
    canvas.drawPath (path, paint3) ;
    

    
    // resetPools comes after both draws, since both reuse the same path.
    resetPools (looper) ;
  }
}
