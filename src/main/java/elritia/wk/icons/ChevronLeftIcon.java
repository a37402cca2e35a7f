/*
 * Strokes an open three-point chevron in colors[0], at width 3 with round caps. Four matrices are
 * concatenated inside nested saves; the innermost one combines a horizontal flip, preScale(-1, 1),
 * with translations by (30.5, 30) and (-30.5, -30). Four restores undo all of this before
 * resetPools.
 */
package elritia.wk.icons;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.SvgNode;

public final class ChevronLeftIcon extends SvgNode
{
  public ChevronLeftIcon () {alpha = 0; width = 60; height = 60; minSdkVersion = 0 ; colors = new int[]{0xffffffff };}


  @Override
  public final void onChange (final Object... args)
  {
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    // The three outer offsets cancel: -644 + 0 + 644 = 0 in x and -68 + 48 + 20 = 0 in y. This
    // leaves matrix3 as the only transform that changes where the path lands.
    final Matrix matrix0 = obtainMatrix (looper) ; translateMatrix (matrix0, -644.0f, -68.0f) ;
    
    final Matrix matrix1 = obtainMatrix (looper) ; translateMatrix (matrix1, 0.0f, 48.0f) ;
    
    final Matrix matrix2 = obtainMatrix (looper) ; translateMatrix (matrix2, 644.0f, 20.0f) ;
    
    final Matrix matrix3 = obtainMatrix (looper) ; translateMatrix (matrix3, 30.5f, 30.0f) ;
    matrix3.preScale (-1, 1); translateMatrix (matrix3, -30.5f, -30.0f) ;
    
    
    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.STROKE) ;
    
    final Paint paint1 = obtainPaintCopy (looper, paint0) ;
    // paint2 is obtained from paint1 and then given width 3 before the draw, so 3 is the width the
    // stroke is drawn with.
    applyStrokeWidth (paint1, 1.0f) ;
    
    canvas.save () ;
    canvas.concat (matrix0) ;
      canvas.save () ;
      canvas.concat (matrix1) ;
        canvas.save () ;
        canvas.concat (matrix2) ;
          canvas.save () ;
          
          
          final Paint paint2 = obtainPaintCopy (looper, paint1) ;
          paint2.setColor (colors [0]) ;
          applyStrokeWidth (paint2, 3.0f) ;
          paint2.setStrokeCap (Paint.Cap.ROUND) ;
            

          // matrix3 is concatenated only after the fourth save, so the restore at the end of this
          // block removes the flip along with it.
          canvas.concat (matrix3) ;

          // The path is never closed, so STROKE draws just the two segments
          // (39,13)-(22,30)-(39,47), with round caps on both free ends.
          final android.graphics.Path path = obtainPath (looper) ;
          
          moveTo (path, 39.0f, 13.0f) ;
          lineTo (path, 22.0f, 30.0f) ;
          lineTo (path, 39.0f, 47.0f) ;
          
          path.setFillType (Path.FillType.WINDING) ;
            
          canvas.drawPath (path, paint2) ;
          canvas.restore () ;
        canvas.restore () ;
      canvas.restore () ;
    canvas.restore () ;
    
    // This runs after all four restores have returned the canvas to its incoming matrix.
    resetPools (looper) ;
  }
}
