/*
 * Draws three copies of one filled chevron side by side, 18 units apart, fading from opaque white
 * to alpha 0xcc and then 0x66. Five nested translations bring the drawing to the origin. The
 * second and third copies each apply their own offset inside a separate save/restore pair, so the
 * offsets do not accumulate. One paint is reused with its colour changed before each copy, and all
 * saves are unwound before resetPools.
 */
package elritia.wk.icons;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.SvgNode;

public final class TriLayerDropIcon extends SvgNode
{
  /**
   * The three colours are white at alpha 0xff, 0xcc and 0x66, used for the copies from left to
   * right.
   */
  public TriLayerDropIcon () {alpha = 0; width = 50; height = 24; minSdkVersion = 0 ; colors = new int[]{0xffffffff, 0xccffffff, 0x66ffffff };}


  @Override
  public final void onChange (final Object... args)
  {
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    // These five offsets cancel: x is -507 - 595 + 971 + 100 + 31 = 0 and y is -4767 + 4453 + 106
    // + 158 + 50 = 0.
    final Matrix matrix0 = obtainMatrix (looper) ; translateMatrix (matrix0, -507.0f, -4767.0f) ;
    
    final Matrix matrix1 = obtainMatrix (looper) ; translateMatrix (matrix1, -595.0f, 4453.0f) ;
    
    final Matrix matrix2 = obtainMatrix (looper) ; translateMatrix (matrix2, 971.0f, 106.0f) ;
    
    final Matrix matrix3 = obtainMatrix (looper) ; translateMatrix (matrix3, 100.0f, 158.0f) ;
    
    final Matrix matrix4 = obtainMatrix (looper) ; translateMatrix (matrix4, 31.0f, 50.0f) ;
    
    
    // Each shape spans x 0.3 to 13.4. Shifts of 0, 18 and 36 therefore place the copies at 0.3 to
    // 13.4, 18.3 to 31.4 and 36.3 to 49.4, all within the width of 50.
    final Matrix matrix5 = obtainMatrix (looper) ; translateMatrix (matrix5, 18.0f, 0.0f) ;
    
    final Matrix matrix6 = obtainMatrix (looper) ; translateMatrix (matrix6, 36.0f, 0.0f) ;
    
    
    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.FILL) ;
    
    
    canvas.save () ;
    canvas.concat (matrix0) ;
      canvas.save () ;
      canvas.concat (matrix1) ;
        canvas.save () ;
        canvas.concat (matrix2) ;
          canvas.save () ;
            canvas.concat (matrix3) ;
              canvas.save () ;
                canvas.concat (matrix4) ;
                
                        
                final Paint paint1 = obtainPaintCopy (looper, paint0) ;
                paint1.setColor (colors [0]) ;
                
                final android.graphics.Path path0 = obtainPath (looper) ;
                
                // The last cubic returns to the starting point (1.8, 23.2), so the filled outline
                // is closed without calling close(). Its tip is at (13.4, 12.1).
                moveTo (path0, 1.8f, 23.2f) ;
                cubicTo (path0, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f) ;
                cubicTo (path0, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f) ;
                lineTo (path0, 9.6f, 12.1f) ;
                lineTo (path0, 0.8f, 3.4f) ;
                cubicTo (path0, 0.3f, 2.8f, 0.3f, 2.0f, 0.8f, 1.4f) ;
                cubicTo (path0, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f) ;
                lineTo (path0, 13.4f, 12.1f) ;
                lineTo (path0, 2.8f, 22.7f) ;
                cubicTo (path0, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f) ;
                
                path0.setFillType (Path.FillType.WINDING) ;
              
                canvas.drawPath (path0, paint1) ;
                
                
                  // matrix5 is restored before matrix6 is applied, so the third copy sits 36 units
                  // from the first, not 18 + 36.
                  canvas.save () ;
                  canvas.concat (matrix5) ;
                        
                  // The first copy has already been drawn, so changing paint1's colour here
                  // affects only the second copy.
                  paint1.setColor (colors [1]) ;
                  
                  final android.graphics.Path path1 = obtainPath (looper) ;
                  
                  moveTo (path1, 1.8f, 23.2f) ;
                  cubicTo (path1, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f) ;
                  cubicTo (path1, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f) ;
                  lineTo (path1, 9.6f, 12.1f) ;
                  lineTo (path1, 0.8f, 3.4f) ;
                  cubicTo (path1, 0.3f, 2.8f, 0.3f, 2.0f, 0.8f, 1.4f) ;
                  cubicTo (path1, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f) ;
                  lineTo (path1, 13.4f, 12.1f) ;
                  lineTo (path1, 2.8f, 22.7f) ;
                  cubicTo (path1, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f) ;
                  
                  path1.setFillType (Path.FillType.WINDING) ;
                      
                  canvas.drawPath (path1, paint1) ;
                  canvas.restore () ;
                  
                  
                  canvas.save () ;
                  canvas.concat (matrix6) ;
                        
                  paint1.setColor (colors [2]) ;
                  
                  final android.graphics.Path path2 = obtainPath (looper) ;
                  
                  moveTo (path2, 1.8f, 23.2f) ;
                  cubicTo (path2, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f) ;
                  cubicTo (path2, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f) ;
                  lineTo (path2, 9.6f, 12.1f) ;
                  lineTo (path2, 0.8f, 3.4f) ;
                  cubicTo (path2, 0.3f, 2.8f, 0.3f, 2.0f, 0.8f, 1.4f) ;
                  cubicTo (path2, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f) ;
                  lineTo (path2, 13.4f, 12.1f) ;
                  lineTo (path2, 2.8f, 22.7f) ;
                  cubicTo (path2, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f) ;
                  
                  path2.setFillType (Path.FillType.WINDING) ;
                      
                  canvas.drawPath (path2, paint1) ;
                  canvas.restore () ;
                  
              // These five restores balance the five outer saves; the two inner pairs were already
              // closed above.
              canvas.restore () ;
          canvas.restore () ;
        canvas.restore () ;
      canvas.restore () ;
    canvas.restore () ;
    
    // resetPools runs only after every save has been restored.
    resetPools (looper) ;
  }
}
