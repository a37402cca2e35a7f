/*
 * Builds its shape once, in the constructor: one closed outline is handed to addPath together with
 * a stroked paint, and nothing here takes a Canvas or Looper. The children array has one slot, and
 * the constructor makes exactly one addPath call.
 */
package elritia.wk.icons;

import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.PathGroup;
import cn.elravo.svg.element.PathElement;

public final class BulbIcon extends PathGroup {

    public BulbIcon(){
        alpha           = 4;
        width           = 70;
        height          = 70;
        this.children   = new PathElement[1];
        
        Paint paint = new Paint();
        // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        
        {
            // Paint(Paint) copies the flags and stroke style set above, so paint8 only adds color,
            // width, cap and join.
            Paint paint8 = new Paint(paint);
            final Paint p8 = paint8;
            
            paint8.setColor(0xfff67b29);
            
            applyStrokeWidth(p8, 3.000f);
            paint8.setStrokeCap(Paint.Cap.ROUND);
            paint8.setStrokeJoin(Paint.Join.ROUND);

            {
                Path p = new Path();
                // The outline starts and ends at (45.9, 4). It has two top lobes reaching y 4 near
                // x 24.2 and 45.9, with a dip between them at (35.1, 10.2). Its sides reach out to
                // about x 10.4 and 59.5, and its lowest point is at y 66.
                moveTo( p, 45.900f, 4.000f );
                cubicTo(p, 41.300f, 4.000f, 37.200f, 6.500f, 35.100f, 10.200f );
                cubicTo(p, 32.900f, 6.500f, 28.800f, 4.000f, 24.200f, 4.000f );
                cubicTo(p, 17.300f, 4.000f, 11.600f, 9.600f, 11.600f, 16.600f );
                cubicTo(p, 11.600f, 18.900f, 12.200f, 21.100f, 13.400f, 23.000f );
                cubicTo(p, 13.400f, 23.000f, 13.400f, 23.100f, 13.500f, 23.100f );
                cubicTo(p, 11.500f, 26.600f, 10.400f, 30.700f, 10.400f, 35.000f );
                cubicTo(p, 10.400f, 44.100f, 15.300f, 52.000f, 22.700f, 56.300f );
                cubicTo(p, 20.400f, 57.400f, 18.800f, 58.800f, 18.800f, 58.800f );
                cubicTo(p, 18.000f, 59.500f, 17.500f, 60.400f, 17.500f, 61.500f );
                cubicTo(p, 17.500f, 63.200f, 18.700f, 64.600f, 20.300f, 65.000f );
                cubicTo(p, 20.300f, 65.000f, 21.700f, 65.300f, 22.400f, 65.500f );
                cubicTo(p, 24.300f, 65.900f, 26.200f, 66.000f, 28.200f, 66.000f );
                cubicTo(p, 44.500f, 66.000f, 58.000f, 53.500f, 59.500f, 37.500f );
                cubicTo(p, 59.800f, 34.900f, 59.500f, 32.500f, 59.300f, 31.500f );
                cubicTo(p, 58.900f, 28.500f, 57.900f, 25.700f, 56.500f, 23.100f );
                cubicTo(p, 56.600f, 23.000f, 56.600f, 22.900f, 56.600f, 22.800f );
                cubicTo(p, 57.700f, 20.900f, 58.300f, 18.800f, 58.300f, 16.400f );
                cubicTo(p, 58.400f, 9.600f,  52.800f, 4.000f, 45.900f, 4.000f );
                lineTo( p, 45.900f, 4.000f );
                p.close();
                // paint8 is passed here, so the stroke settings above decide how the outline
                // looks; neither p nor paint8 is changed after this call.
                addPath("", p, null, paint8, null, 0);
            }
    
        }
    }
}
