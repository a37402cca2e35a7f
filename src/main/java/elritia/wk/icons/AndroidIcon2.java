/*
 * Fills one closed hash-shaped path in orange (colors[0], 0xfff67b29) directly on the incoming
 * Canvas. No matrix is applied, so the path's 0 to 24 coordinates map straight onto the 24 by 24
 * box set in the constructor. A base paint supplies the flags and FILL style, a copy of it takes
 * the colour, the path is built and closed, and resetPools runs last.
 */
package elritia.wk.icons;

import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.SvgNode;

public final class AndroidIcon2 extends SvgNode
{
  public AndroidIcon2 () {alpha = 0; width = 24; height = 24; minSdkVersion = 0 ; colors = new int[]{0xfff67b29 };}


  @Override
  public final void onChange (final Object... args)
  {
    // Callers must pass the Canvas first and the Looper second; any other order fails at these
    // casts.
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.FILL) ;
    
    final Paint paint1 = obtainPaintCopy (looper, paint0) ;
    paint1.setColor (colors [0]) ;
    
    final android.graphics.Path path0 = obtainPath (looper) ;
    
    // The contour starts and ends at (3.7, 19.0) before close() joins it. Each half-round bar end
    // is two cubics of radius 1.5, for example (1.5, 19) to (0, 17.5) to (1.5, 16).
    moveTo (path0, 3.7f, 19.0f) ;
    lineTo (path0, 1.5f, 19.0f) ;
    cubicTo (path0, 0.7f, 19.0f, 0.0f, 18.3f, 0.0f, 17.5f) ;
    cubicTo (path0, 0.0f, 16.7f, 0.7f, 16.0f, 1.5f, 16.0f) ;
    lineTo (path0, 4.3f, 16.0f) ;
    lineTo (path0, 5.7f, 8.0f) ;
    lineTo (path0, 3.5f, 8.0f) ;
    cubicTo (path0, 2.6f, 8.0f, 2.0f, 7.3f, 2.0f, 6.5f) ;
    cubicTo (path0, 2.0f, 5.7f, 2.6f, 5.0f, 3.5f, 5.0f) ;
    lineTo (path0, 6.2f, 5.0f) ;
    lineTo (path0, 6.7f, 2.2f) ;
    cubicTo (path0, 6.8f, 1.4f, 7.6f, 0.9f, 8.4f, 1.0f) ;
    cubicTo (path0, 9.3f, 1.2f, 9.8f, 1.9f, 9.7f, 2.8f) ;
    lineTo (path0, 9.3f, 5.0f) ;
    lineTo (path0, 17.2f, 5.0f) ;
    lineTo (path0, 17.7f, 2.2f) ;
    cubicTo (path0, 17.8f, 1.4f, 18.6f, 0.9f, 19.4f, 1.0f) ;
    cubicTo (path0, 20.3f, 1.2f, 20.8f, 1.9f, 20.7f, 2.8f) ;
    lineTo (path0, 20.3f, 5.0f) ;
    lineTo (path0, 22.5f, 5.0f) ;
    cubicTo (path0, 23.3f, 5.0f, 24.0f, 5.7f, 24.0f, 6.5f) ;
    cubicTo (path0, 24.0f, 7.3f, 23.3f, 8.0f, 22.5f, 8.0f) ;
    lineTo (path0, 19.7f, 8.0f) ;
    lineTo (path0, 18.3f, 16.0f) ;
    lineTo (path0, 20.5f, 16.0f) ;
    cubicTo (path0, 21.4f, 16.0f, 22.0f, 16.7f, 22.0f, 17.5f) ;
    cubicTo (path0, 22.0f, 18.3f, 21.4f, 19.0f, 20.5f, 19.0f) ;
    lineTo (path0, 17.8f, 19.0f) ;
    lineTo (path0, 17.3f, 21.8f) ;
    cubicTo (path0, 17.2f, 22.6f, 16.4f, 23.1f, 15.6f, 23.0f) ;
    cubicTo (path0, 14.7f, 22.8f, 14.2f, 22.1f, 14.3f, 21.2f) ;
    lineTo (path0, 14.7f, 19.0f) ;
    lineTo (path0, 10.5f, 19.0f) ;
    cubicTo (path0, 9.7f, 19.0f, 9.0f, 18.3f, 9.0f, 17.5f) ;
    cubicTo (path0, 9.0f, 16.7f, 9.7f, 16.0f, 10.5f, 16.0f) ;
    lineTo (path0, 15.3f, 16.0f) ;
    lineTo (path0, 16.7f, 8.0f) ;
    lineTo (path0, 8.7f, 8.0f) ;
    lineTo (path0, 6.3f, 21.8f) ;
    cubicTo (path0, 6.2f, 22.6f, 5.4f, 23.1f, 4.6f, 23.0f) ;
    cubicTo (path0, 3.7f, 22.8f, 3.2f, 22.1f, 3.3f, 21.2f) ;
    lineTo (path0, 3.7f, 19.0f) ;
    
    path0.close () ;
    
    path0.setFillType (Path.FillType.WINDING) ;
  
    canvas.drawPath (path0, paint1) ;
    

    
    // resetPools follows the only drawPath call and uses the same Looper as the obtain calls.
    resetPools (looper) ;
  }
}
