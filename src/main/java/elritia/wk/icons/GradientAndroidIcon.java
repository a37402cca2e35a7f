/*
 * Paints a 40 by 40 circle with a diagonal linear gradient, then draws five rounded bars over it,
 * offset by (8, 8). onChange reads shaders[0] without a check, so onPrepare must have filled
 * shaders first. The circle is drawn before the save and concat, which keeps it at the origin. The
 * bars are drawn inside the single save, and its restore removes the offset before resetPools.
 */
package elritia.wk.icons;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import cn.elravo.svg.SvgNode;

public final class GradientAndroidIcon extends SvgNode
{
  /**
   * There are five colour entries, one per bar drawn inside the offset, in draw order; all are
   * opaque white.
   */
  public GradientAndroidIcon () {alpha = 0; width = 40; height = 40; minSdkVersion = 0 ; 
    colors = new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff };
  }


  @Override
  public final void onChange (final Object... args)
  {
    final android.graphics.Canvas canvas = (android.graphics.Canvas) args[0];
    final android.os.Looper looper = (android.os.Looper) args[1];


    // matrix0 is built here but only concatenated after the circle has been drawn.
    final Matrix matrix0 = obtainMatrix (looper) ; translateMatrix (matrix0, 8.0f, 8.0f) ;
    
    
    final Paint paint0 = obtainPaint (looper) ;
    paint0.setFlags (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG) ;
    paint0.setStyle (Paint.Style.FILL) ;
    
        
    final Paint paint1 = obtainPaintCopy (looper, paint0) ;

    final android.graphics.Path path0 = obtainPath (looper) ;
    
    // Four cubics, with control points 11 units out along each tangent, approximate a circle of
    // radius 20 centred on (20, 20).
    moveTo (path0, 20.0f, 0.0f) ;
    cubicTo (path0, 31.0f, 0.0f, 40.0f, 9.0f, 40.0f, 20.0f) ;
    cubicTo (path0, 40.0f, 31.0f, 31.0f, 40.0f, 20.0f, 40.0f) ;
    cubicTo (path0, 9.0f, 40.0f, 0.0f, 31.0f, 0.0f, 20.0f) ;
    cubicTo (path0, 0.0f, 9.0f, 9.0f, 0.0f, 20.0f, 0.0f) ;
    
    path0.close () ;
    
    // onPrepare defines the gradient over the unit square. Scaling by 40 stretches it to run from
    // (0, 0) to (40, 40), the corners of the circle's bounds.
    final Matrix matrix1 = obtainMatrix (looper) ; translateMatrix (matrix1, 0.0f, 0.0f) ;
    matrix1.preScale (40.0f, 40.0f);
    
    // The local matrix is set on the shader object stored in shaders[0], and this is done again on
    // every call before paint1 uses it.
    shaders [0].setLocalMatrix (matrix1);
    paint1.setShader (shaders [0]) ;
    
    canvas.drawPath (path0, paint1) ;
    canvas.save () ;
    // Everything up to the matching restore is offset by (8, 8). The bars reach x 24 and y 23.1,
    // so on the canvas they end near (32, 31.1).
    canvas.concat (matrix0) ;
      
      final Paint paint2 = obtainPaintCopy (looper, paint0) ;
      paint2.setColor (colors [0]) ;
      
      final android.graphics.Path path1 = obtainPath (looper) ;
      
      // The two uprights (path1, path2) and the three bars (path3 to path5) are separate closed
      // paths. All are filled with paint2, whose colour is changed before each one is drawn.
      moveTo (path1, 6.3f, 21.8f) ;
      cubicTo (path1, 6.2f, 22.6f, 5.4f, 23.1f, 4.6f, 23.0f) ;
      cubicTo (path1, 3.7f, 22.8f, 3.2f, 22.1f, 3.3f, 21.2f) ;
      lineTo (path1, 6.7f, 2.2f) ;
      cubicTo (path1, 6.8f, 1.4f, 7.6f, 0.9f, 8.4f, 1.0f) ;
      cubicTo (path1, 9.3f, 1.2f, 9.8f, 1.9f, 9.7f, 2.8f) ;
      lineTo (path1, 6.3f, 21.8f) ;
      
      path1.close () ;
      
      path1.setFillType (Path.FillType.WINDING) ;
    
      canvas.drawPath (path1, paint2) ;
      // The previous path has already been drawn, so each setColor from here on affects only the
      // path that follows it.
      paint2.setColor (colors [1]) ;
      
      final android.graphics.Path path2 = obtainPath (looper) ;
      
      moveTo (path2, 17.3f, 21.8f) ;
      cubicTo (path2, 17.2f, 22.6f, 16.4f, 23.1f, 15.6f, 23.0f) ;
      cubicTo (path2, 14.7f, 22.8f, 14.2f, 22.1f, 14.3f, 21.2f) ;
      lineTo (path2, 17.7f, 2.2f) ;
      cubicTo (path2, 17.8f, 1.4f, 18.6f, 0.9f, 19.4f, 1.0f) ;
      cubicTo (path2, 20.3f, 1.2f, 20.8f, 1.9f, 20.7f, 2.8f) ;
      lineTo (path2, 17.3f, 21.8f) ;
      
      path2.close () ;
      
      path2.setFillType (Path.FillType.WINDING) ;
    
      canvas.drawPath (path2, paint2) ;
      paint2.setColor (colors [2]) ;
      
      final android.graphics.Path path3 = obtainPath (looper) ;
      
      moveTo (path3, 3.5f, 8.0f) ;
      cubicTo (path3, 2.6f, 8.0f, 2.0f, 7.3f, 2.0f, 6.5f) ;
      cubicTo (path3, 2.0f, 5.7f, 2.6f, 5.0f, 3.5f, 5.0f) ;
      lineTo (path3, 22.5f, 5.0f) ;
      cubicTo (path3, 23.3f, 5.0f, 24.0f, 5.7f, 24.0f, 6.5f) ;
      cubicTo (path3, 24.0f, 7.3f, 23.3f, 8.0f, 22.5f, 8.0f) ;
      lineTo (path3, 3.5f, 8.0f) ;
      
      path3.close () ;
      
      path3.setFillType (Path.FillType.WINDING) ;
    
      canvas.drawPath (path3, paint2) ;
      paint2.setColor (colors [3]) ;
      
      final android.graphics.Path path4 = obtainPath (looper) ;
      
      moveTo (path4, 10.5f, 19.0f) ;
      cubicTo (path4, 9.7f, 19.0f, 9.0f, 18.3f, 9.0f, 17.5f) ;
      cubicTo (path4, 9.0f, 16.7f, 9.7f, 16.0f, 10.5f, 16.0f) ;
      lineTo (path4, 20.5f, 16.0f) ;
      cubicTo (path4, 21.4f, 16.0f, 22.0f, 16.7f, 22.0f, 17.5f) ;
      cubicTo (path4, 22.0f, 18.3f, 21.4f, 19.0f, 20.5f, 19.0f) ;
      lineTo (path4, 10.5f, 19.0f) ;
      
      path4.close () ;
      
      path4.setFillType (Path.FillType.WINDING) ;
    
      canvas.drawPath (path4, paint2) ;
      paint2.setColor (colors [4]) ;
      
      final android.graphics.Path path5 = obtainPath (looper) ;
      
      moveTo (path5, 1.5f, 19.0f) ;
      cubicTo (path5, 0.7f, 19.0f, 0.0f, 18.3f, 0.0f, 17.5f) ;
      cubicTo (path5, 0.0f, 16.7f, 0.7f, 16.0f, 1.5f, 16.0f) ;
      lineTo (path5, 5.2f, 16.0f) ;
      cubicTo (path5, 6.0f, 16.0f, 6.7f, 16.7f, 6.7f, 17.5f) ;
      cubicTo (path5, 6.7f, 18.3f, 6.0f, 19.0f, 5.2f, 19.0f) ;
      lineTo (path5, 1.5f, 19.0f) ;
      
      path5.close () ;
      
      path5.setFillType (Path.FillType.WINDING) ;
    
      canvas.drawPath (path5, paint2) ;
    canvas.restore () ;
    

    
    resetPools (looper) ;
  }
  @Override
  protected final void onPrepare ()
	{
		// Builds the only shader: a CLAMP linear gradient from (0, 0) to (1, 1) with stops at 0
		// and 1, from 0xffff4f33 to 0xffff8733. CLAMP holds the end colours beyond that segment,
		// and onChange scales the gradient up to the icon size.
		shaders = new Shader [] {createLinearGradient (0.0f, 0.0f, 1.0f, 1.0f, new int [] {0xffff4f33, 0xffff8733}, new float [] {0.000000f, 1.000000f}, Shader.TileMode.CLAMP)};
	}
}
