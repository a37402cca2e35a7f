/*
 * Draws one filled glyph, two slanted uprights crossed by two bars, onto the Canvas passed to
 * onChange. Six translation matrices are stacked with nested save and concat calls. A single
 * closed path is built under the innermost matrix and filled with a copy of a base fill paint
 * coloured from colors[0]. Every save is then unwound, and resetPools is called with the same
 * Looper that every obtain call used.
 */
package elritia.wk.icons;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.SvgNode;

public final class AndroidBodyIcon extends SvgNode
{
  /**
   * The box is 21 by 20, with one colour, 0xc0ffffff, which is white at alpha 0xc0. The path runs
   * from 0 to 20 in x and from 0.7 to 19.3 in y, so it stays inside that box.
   */
  public AndroidBodyIcon () {alpha = 0; width = 21; height = 20; minSdkVersion = 0 ; colors = new int[]{0xc0ffffff };}


  @Override
  public final void onChange (final Object... args)
  {
    // onChange expects the Canvas in args[0] and the Looper in args[1]. With another order or
    // fewer than two arguments, these casts throw ClassCastException or
    // ArrayIndexOutOfBoundsException before anything is drawn.
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    // The six offsets cancel out: x is -55 + 0 + 26 + 21 + 8 + 0 = 0 and y is -5013 + 4453 + 106 +
    // 440 + 9 + 5 = 0, so the path lands at the canvas origin. Because they are pure translations,
    // their order does not change that sum, but changing any one value shifts the whole glyph.
    final Matrix matrix0 = obtainMatrix (looper) ; translateMatrix (matrix0, -55.0f, -5013.0f) ;
    
    final Matrix matrix1 = obtainMatrix (looper) ; translateMatrix (matrix1, 0.0f, 4453.0f) ;
    
    final Matrix matrix2 = obtainMatrix (looper) ; translateMatrix (matrix2, 26.0f, 106.0f) ;
    
    final Matrix matrix3 = obtainMatrix (looper) ; translateMatrix (matrix3, 21.0f, 440.0f) ;
    
    final Matrix matrix4 = obtainMatrix (looper) ; translateMatrix (matrix4, 8.0f, 9.0f) ;
    
    
    final Matrix matrix5 = obtainMatrix (looper) ; translateMatrix (matrix5, 0.0f, 5.0f) ;
    
    
    // paint0 carries the flags and FILL style that the paint copy used for the draw starts from.
    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.FILL) ;
    
    
    // There are six saves here and six restores below, so the canvas matrix returns to its
    // incoming state. Dropping one restore would leave an offset in place for whatever the caller
    // draws next.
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
                  canvas.save () ;
                    canvas.concat (matrix5) ;
                
                        
                    final Paint paint1 = obtainPaintCopy (looper, paint0) ;
                    paint1.setColor (colors [0]) ;
                    
                    final android.graphics.Path path = obtainPath (looper) ;
                    
                    // The outline is one contour that starts and ends at (3.1, 15.8). Each rounded
                    // bar end is a pair of cubics, for example (1.3, 15.8) to (0, 14.6) to (1.3,
                    // 13.3).
                    moveTo (path, 3.1f, 15.8f) ;
                    lineTo (path, 1.3f, 15.8f) ;
                    cubicTo (path, 0.6f, 15.8f, 0.0f, 15.3f, 0.0f, 14.6f) ;
                    cubicTo (path, 0.0f, 13.9f, 0.6f, 13.3f, 1.3f, 13.3f) ;
                    lineTo (path, 3.6f, 13.3f) ;
                    lineTo (path, 4.7f, 6.7f) ;
                    lineTo (path, 2.9f, 6.7f) ;
                    cubicTo (path, 2.2f, 6.7f, 1.6f, 6.1f, 1.6f, 5.4f) ;
                    cubicTo (path, 1.6f, 4.7f, 2.2f, 4.2f, 2.9f, 4.2f) ;
                    lineTo (path, 5.2f, 4.2f) ;
                    lineTo (path, 5.6f, 1.9f) ;
                    cubicTo (path, 5.7f, 1.2f, 6.3f, 0.7f, 7.0f, 0.9f) ;
                    cubicTo (path, 7.7f, 1.0f, 8.2f, 1.6f, 8.0f, 2.3f) ;
                    lineTo (path, 7.7f, 4.2f) ;
                    lineTo (path, 14.3f, 4.2f) ;
                    lineTo (path, 14.7f, 1.9f) ;
                    cubicTo (path, 14.9f, 1.2f, 15.5f, 0.7f, 16.2f, 0.9f) ;
                    cubicTo (path, 16.9f, 1.0f, 17.3f, 1.6f, 17.2f, 2.3f) ;
                    lineTo (path, 16.9f, 4.2f) ;
                    lineTo (path, 18.7f, 4.2f) ;
                    cubicTo (path, 19.4f, 4.2f, 20.0f, 4.7f, 20.0f, 5.4f) ;
                    cubicTo (path, 20.0f, 6.1f, 19.4f, 6.7f, 18.7f, 6.7f) ;
                    lineTo (path, 16.4f, 6.7f) ;
                    lineTo (path, 15.3f, 13.3f) ;
                    lineTo (path, 17.1f, 13.3f) ;
                    cubicTo (path, 17.8f, 13.3f, 18.4f, 13.9f, 18.4f, 14.6f) ;
                    cubicTo (path, 18.4f, 15.3f, 17.8f, 15.8f, 17.1f, 15.8f) ;
                    lineTo (path, 14.8f, 15.8f) ;
                    lineTo (path, 14.4f, 18.1f) ;
                    cubicTo (path, 14.3f, 18.8f, 13.7f, 19.3f, 13.0f, 19.1f) ;
                    cubicTo (path, 12.3f, 19.0f, 11.8f, 18.4f, 12.0f, 17.7f) ;
                    lineTo (path, 12.3f, 15.8f) ;
                    lineTo (path, 8.8f, 15.8f) ;
                    cubicTo (path, 8.1f, 15.8f, 7.5f, 15.3f, 7.5f, 14.6f) ;
                    cubicTo (path, 7.5f, 13.9f, 8.1f, 13.3f, 8.8f, 13.3f) ;
                    lineTo (path, 12.7f, 13.3f) ;
                    lineTo (path, 13.9f, 6.7f) ;
                    lineTo (path, 7.3f, 6.7f) ;
                    lineTo (path, 5.3f, 18.1f) ;
                    cubicTo (path, 5.1f, 18.8f, 4.5f, 19.3f, 3.8f, 19.1f) ;
                    cubicTo (path, 3.1f, 19.0f, 2.7f, 18.4f, 2.8f, 17.7f) ;
                    lineTo (path, 3.1f, 15.8f) ;
                    
                    path.close () ;
                    
                    // The fill type is set before drawPath, so WINDING decides which enclosed
                    // areas of this single contour are painted.
                    path.setFillType (Path.FillType.WINDING) ;
                  
                    canvas.drawPath (path, paint1) ;
                  canvas.restore () ;
                canvas.restore () ;
              canvas.restore () ;
          canvas.restore () ;
        canvas.restore () ;
    canvas.restore () ;
    
    // resetPools runs only after the last draw and all six restores, with the same Looper used by
    // every obtain call above.
    resetPools (looper) ;
  }
}
