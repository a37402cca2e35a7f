/*
 * Draws an X in a 22 by 22 box as two separately stroked diagonals, each spanning 17.6 - 4.4 =
 * 13.2 units on both axes. Both use one paint: its colour comes from colors[0] for the first line
 * and colors[1] for the second. No matrix is applied, and resetPools follows the second draw.
 */
package elritia.wk.icons;

import android.graphics.Paint;

import cn.elravo.svg.SvgNode;

public final class CloseIcon2 extends SvgNode
{
  public CloseIcon2 () {alpha = 0; width = 22; height = 22; minSdkVersion = 0 ; colors = new int[]{0xffa7a7a7, 0xffa7a7a7 };}


  @Override
  public final void onChange (final Object... args)
  {
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.STROKE) ;
    
        
    final Paint paint1 = obtainPaintCopy (looper, paint0) ;
    paint1.setColor (colors [0]) ;
    applyStrokeWidth (paint1, 2.5f) ;
    paint1.setStrokeCap (Paint.Cap.ROUND) ;
    paint1.setStrokeJoin (Paint.Join.ROUND) ;
    
    final android.graphics.Path path0 = obtainPath (looper) ;
    
    // With width 2.5 and round caps, each stroke reaches 1.25 beyond its endpoints, so ink covers
    // about 3.15 to 18.85 on both axes.
    moveTo (path0, 17.6f, 4.4f) ;
    lineTo (path0, 4.4f, 17.6f) ;
    
    canvas.drawPath (path0, paint1) ;
    

    // paint1 is reused, but the first diagonal has already been drawn, so this colour applies only
    // to the second line.
    paint1.setColor (colors [1]) ;
    applyStrokeWidth (paint1, 2.5f) ;
    paint1.setStrokeCap (Paint.Cap.ROUND) ;
    paint1.setStrokeJoin (Paint.Join.ROUND) ;
    
    final android.graphics.Path path1 = obtainPath (looper) ;
    
    moveTo (path1, 17.6f, 17.6f) ;
    lineTo (path1, 4.4f, 4.4f) ;
    
    canvas.drawPath (path1, paint1) ;
    

    
    resetPools (looper) ;
  }
}
