/*
 * Fills one closed, downward-pointing chevron on the Canvas passed to onChange, in the single
 * color held in colors, then calls resetPools(looper).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MailIcon2 extends SvgNode {

    public MailIcon2(){
        alpha       = 0;
        width       = 40;
        height      = 40;
        minSdkVersion = 0;
        this.colors = new int[]{0xffbbbbbb};
    }
    
    @Override
    public void onChange(Object...objects){
        Canvas c        = (Canvas) objects[0];
        Looper looper   = (Looper) objects[1];

        Paint paint = obtainPaint(looper);
        // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint paint10 = obtainPaintCopy(looper, paint);
        final Paint p10 = paint10;
            
        paint10.setColor(colors[0]);

        Path p11 = obtainPath(looper);
        // The outer edge runs from the right tip (35.8, 15.3) down to (20, 31.1) and up to the
        // left tip (4.2, 15.3), and the inner edge meets at (20, 26.9). Both edges run at 45
        // degrees and mirror each other about x 20. The 4.2 vertical gap between them gives a band
        // about 3 thick (4.2 divided by the square root of 2), and the short cubics round off both
        // tips.
        moveTo( p11, 33.700f, 13.200f );
        cubicTo(p11, 34.300f, 12.600f, 35.300f, 12.600f, 35.800f, 13.200f );
        cubicTo(p11, 36.400f, 13.700f, 36.400f, 14.700f, 35.800f, 15.300f );
        lineTo( p11, 20.000f, 31.100f );
        lineTo( p11, 4.200f, 15.300f );
        cubicTo(p11, 3.600f, 14.700f, 3.600f, 13.700f, 4.200f, 13.200f );
        cubicTo(p11, 4.700f, 12.600f, 5.700f, 12.600f, 6.300f, 13.200f );
        lineTo( p11, 20.000f, 26.900f );
        lineTo( p11, 33.700f, 13.200f );
        p11.close();
        p11.setFillType(Path.FillType.WINDING);
        c.drawPath(p11, p10);

        
        resetPools(looper);
    }
}
