/*
 * Draws a round badge onto the Canvas passed to onChange: a filled disc, a white ring on top of
 * it, and two crossing rounded strokes below the ring. Paints and paths come from the SvgNode
 * helpers called with the Looper from the same argument array, and resetPools(looper) is the last
 * step, after every drawPath. Shapes are painted in order, so each later one covers the earlier
 * ones where they overlap.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class AvatarIcon extends SvgNode {

    public AvatarIcon(){
        alpha       = 0;
        width       = 26;
        height      = 26;
        minSdkVersion = 0;
        // onChange reads colors[0] for the disc and colors[2] and colors[3] for the two strokes,
        // while the ring's color is set as a literal.
        this.colors = new int[]{0xffff3e6b, 0xff000000, 0xffffffff, 0xffffffff};
    }
    
    
    @Override
    public void onChange(Object...objects){
        // Callers must pass a Canvas first and a Looper second; fewer arguments or other types
        // throw here.
        Canvas c        = (Canvas) objects[0];
        Looper looper   = (Looper) objects[1];
        
        Paint paint = obtainPaint(looper);
        // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint paint10 = obtainPaint(looper);
        paint10.setFlags(389);
        paint10.setStyle(Paint.Style.STROKE);

        Paint paint11 = obtainPaintCopy(looper, paint);
        final Paint p11 = paint11;
            
        paint11.setColor(colors[0]);

        Path p12 = obtainPath(looper);
        // Four cubics through (13,0), (26,13), (13,26) and (0,13) approximate a circle of radius
        // 13 centered at (13,13), filling the whole 26 by 26 box.
        moveTo( p12, 13.000f, 0.000f );
        cubicTo(p12, 20.200f, 0.000f, 26.000f, 5.800f, 26.000f, 13.000f );
        cubicTo(p12, 26.000f, 20.200f, 20.200f, 26.000f, 13.000f, 26.000f );
        cubicTo(p12, 5.800f, 26.000f, 0.000f, 20.200f, 0.000f, 13.000f );
        cubicTo(p12, 0.000f, 5.800f, 5.800f, 0.000f, 13.000f, 0.000f );
        p12.close();
        c.drawPath(p12, p11);
        paint11.setColor(0xffffffff);

        Path p13 = obtainPath(looper);
        // This path has two contours. The inner one runs top, right, bottom, left; the outer one,
        // from the next moveTo, runs top, left, bottom, right. Because they run in opposite
        // directions, the WINDING rule set below gives the inner area a winding sum of zero, so
        // only the band between them is filled and the shape is a ring.
        moveTo( p13, 13.000f, 6.300f );
        cubicTo(p13, 14.200f, 6.300f, 15.300f, 6.800f, 16.200f, 7.600f );
        cubicTo(p13, 18.000f, 9.400f, 18.000f, 12.200f, 16.200f, 14.000f );
        cubicTo(p13, 15.400f, 14.800f, 14.200f, 15.300f, 13.000f, 15.300f );
        cubicTo(p13, 11.800f, 15.300f, 10.700f, 14.800f, 9.800f, 14.000f );
        cubicTo(p13, 8.000f,  12.200f, 8.000f,  9.400f,  9.800f, 7.600f );
        cubicTo(p13, 10.700f, 6.800f,  11.800f, 6.300f, 13.000f, 6.300f );
        moveTo( p13, 13.000f, 4.800f );
        cubicTo(p13, 11.500f, 4.800f,  9.900f,  5.400f,  8.800f,  6.600f );
        cubicTo(p13, 6.500f,  8.900f,  6.500f,  12.700f, 8.800f,  15.100f);
        cubicTo(p13, 10.000f, 16.300f, 11.500f, 16.900f, 13.000f, 16.900f);
        cubicTo(p13, 14.500f, 16.900f, 16.100f, 16.300f, 17.200f, 15.100f);
        cubicTo(p13, 19.500f, 12.800f, 19.500f, 9.000f, 17.200f, 6.600f);
        cubicTo(p13, 16.100f, 5.400f, 14.500f, 4.800f, 13.000f, 4.800f );
        lineTo( p13, 13.000f, 4.800f );
        p13.close();
        p13.setFillType(Path.FillType.WINDING);
        c.drawPath(p13, p11);

            Paint paint14 = obtainPaintCopy(looper, paint10);
            final Paint p14 = paint14;
            
            p14.setColor(colors[2]);
 
            applyStrokeWidth(p14, 1.500f);
            p14.setStrokeCap(Paint.Cap.ROUND);
            p14.setStrokeJoin(Paint.Join.ROUND);

            Path p15 = obtainPath(looper);
            // The horizontal stroke at y 18.6 (x 10.2 to 15.8) and the vertical one at x 13 (y
            // 16.2 to 21.2) cross at (13, 18.6), on the disc's vertical center line.
            moveTo( p15, 15.800f,18.600f );
            lineTo( p15, 10.200f, 18.600f );
            c.drawPath(p15, p14);
            

            p14.setColor(colors[3]);
 
            applyStrokeWidth(p14, 1.500f);
            p14.setStrokeCap(Paint.Cap.ROUND);
            p14.setStrokeJoin(Paint.Join.ROUND);

            Path p16 = obtainPath(looper);
            moveTo( p16, 13.000f, 21.200f );
            lineTo( p16, 13.000f, 16.200f );
            c.drawPath(p16, p14);

        
        resetPools(looper);
    }
}
