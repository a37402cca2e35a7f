/*
 * Draws an outlined icon onto the Canvas passed to onChange in three steps: an open arch stroked
 * across the top, a filled band tracing the outline of a wide body with side panels, and two short
 * vertical strokes under the body. The band is one path of two contours filled with the WINDING
 * rule, so its outline needs no stroke. Paints and paths come from the SvgNode helpers called with
 * the Looper from the argument array, and resetPools(looper) runs after the last drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BusIcon extends SvgNode {

    public BusIcon(){
        alpha       = 0;
        width       = 120;
        height      = 120;
        minSdkVersion = 0;
        // colors[1] colors the arch, colors[2] the band, and colors[3] and colors[4] the left and
        // right bottom strokes.
        this.colors = new int[]{0xff000000, 0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd};
    }
    
    @Override
    public void onChange(Object...objects){
        Canvas c            = (Canvas) objects[0];
        Looper looper       = (Looper) objects[1];
        
        Paint paint = obtainPaint(looper);
        // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        
        Paint stroke = obtainPaint(looper);
        stroke.setFlags(389);
        stroke.setStyle(Paint.Style.STROKE);
        
        Paint paint10 = obtainPaintCopy(looper, paint);
            
        paint10.setColor(colors[0]);

        Paint paint17 = obtainPaintCopy(looper, stroke);
        final Paint p17 = paint17;
            
        paint17.setColor(colors[1]);
        applyStrokeWidth(p17, 3.000f);

        Path p = obtainPath(looper);
        // The arch runs from (16, 50.9) up to its top at (60.5, 16.6) and back down to (105,
        // 51.1); 16 + 105 = 121, so it is centered at about x 60.5.
        moveTo( p, 16.000f, 50.900f );
        cubicTo(p, 21.200f, 31.200f, 39.200f, 16.600f, 60.500f, 16.600f );
        lineTo( p, 60.500f, 16.600f );
        cubicTo(p, 81.800f, 16.600f, 99.900f, 31.300f, 105.000f, 51.100f );
        c.drawPath(p, p17);


            Paint paint11 = obtainPaintCopy(looper, paint10);
            final Paint p11 = paint11;
            
            // p11 is obtained from paint10 and then gets colors[2], which is the color the band is
            // filled with.
            paint11.setColor(colors[2]);

            Path p19 = obtainPath(looper);
            // The first contour is the inner edge, spanning x 3 to 117 and y 51.8 to 99. It runs
            // clockwise on screen, moving left along the bottom and up the left side.
            moveTo( p19, 21.100f, 51.900f );
            cubicTo(p19, 26.300f, 51.900f, 29.000f, 55.700f, 29.000f, 59.400f );
            lineTo( p19, 29.000f, 79.000f );
            lineTo( p19, 29.000f, 79.000f );
            cubicTo(p19, 29.000f, 79.500f, 29.100f, 81.200f, 30.400f, 82.600f );
            cubicTo(p19, 31.000f, 83.200f, 32.200f, 84.000f, 34.000f, 84.000f );
            lineTo( p19, 86.000f, 84.000f );
            cubicTo(p19, 89.200f, 84.000f, 91.000f, 81.500f, 91.000f, 79.100f );
            lineTo( p19, 91.000f, 79.100f );
            lineTo( p19, 91.000f, 79.100f );
            lineTo( p19, 91.000f, 59.500f );
            cubicTo(p19, 91.000f, 55.300f, 94.400f, 52.000f, 98.500f, 52.000f );
            lineTo( p19, 109.000f, 52.000f );
            cubicTo(p19, 113.400f,52.000f, 117.000f,55.600f, 117.000f,60.000f );
            cubicTo(p19, 117.000f,64.400f, 113.400f,68.000f, 109.000f,68.000f );
            lineTo( p19, 106.000f,68.000f );
            lineTo( p19, 106.000f,71.000f );
            lineTo( p19, 106.100f,91.400f );
            lineTo( p19, 106.100f,91.400f );
            lineTo( p19, 106.100f,91.500f );
            lineTo( p19, 106.100f,91.600f );
            cubicTo(p19, 106.100f,95.700f, 102.700f,99.000f, 98.600f, 99.000f );
            lineTo( p19, 21.600f, 99.000f );
            cubicTo(p19, 20.100f, 99.000f, 18.600f, 98.600f, 17.400f, 97.700f );
            cubicTo(p19, 15.300f, 96.300f, 14.000f, 94.000f, 14.000f, 91.400f );
            lineTo( p19, 14.000f, 70.900f );
            lineTo( p19, 14.000f, 67.900f );
            lineTo( p19, 11.000f, 67.900f );
            lineTo( p19, 10.900f, 67.900f );
            cubicTo(p19, 6.600f, 67.900f, 3.000f, 64.400f, 3.000f, 60.000f );
            lineTo( p19, 3.000f,  59.700f );
            cubicTo(p19, 3.000f,  55.400f, 6.500f,  51.800f, 10.900f, 51.800f );
            lineTo( p19, 21.100f, 51.800f );
            // The second contour is the outer edge, spanning x 0 to 120 and y 48.9 to 102.1. It
            // runs the other way, moving left along the top and right along the bottom. With
            // opposite directions, the WINDING rule leaves the area inside the inner contour at
            // winding zero, so only the band between the two is filled. That band is about 3 units
            // wide: 3 minus 0 at the sides and 102.1 minus 99 at the bottom.
            moveTo( p19, 21.100f, 48.900f );
            cubicTo(p19, 14.400f, 48.900f, 10.800f, 48.900f, 10.800f, 48.900f );
            cubicTo(p19, 4.900f,  48.900f,  0.000f,  53.800f,  0.000f,  59.800f );
            lineTo( p19, 0.000f,  60.100f );
            cubicTo(p19, 0.000f,  66.100f, 4.900f,  71.000f, 10.900f, 71.000f );
            lineTo( p19, 11.000f, 71.000f );
            lineTo( p19, 11.000f, 91.500f );
            cubicTo(p19, 11.000f, 95.200f, 12.900f, 98.400f, 15.700f, 100.300f);
            cubicTo(p19, 17.400f, 101.400f,19.400f, 102.100f,21.600f, 102.100f);
            lineTo( p19, 98.500f, 102.100f);
            lineTo( p19, 98.500f, 102.100f);
            lineTo( p19, 98.500f, 102.100f);
            cubicTo(p19, 104.300f,102.100f,109.000f,97.400f, 109.000f,91.600f);
            cubicTo(p19, 109.000f,91.600f,109.000f,91.600f,109.000f,91.600f);
            cubicTo(p19, 109.000f,91.600f,109.000f,91.600f,109.000f,91.600f);
            lineTo( p19, 109.000f,71.000f  );
            cubicTo(p19, 115.000f,70.900f, 120.000f,66.000f, 120.000f,60.000f);
            cubicTo(p19, 120.000f,53.900f, 115.000f,49.000f, 109.000f,49.000f);
            cubicTo(p19, 109.000f,49.000f, 98.600f, 49.000f, 98.600f, 49.000f);
            lineTo( p19, 98.600f, 49.000f );
            cubicTo(p19, 92.700f, 49.000f, 88.000f, 53.700f, 88.000f, 59.500f );
            lineTo( p19, 88.000f, 79.000f );
            cubicTo(p19, 88.000f, 79.000f, 88.000f, 81.000f, 86.000f, 81.000f );
            cubicTo(p19, 76.400f, 81.000f, 35.800f, 81.000f, 34.000f, 81.000f );
            cubicTo(p19, 32.000f, 81.000f, 32.000f, 79.000f, 32.000f, 79.000f );
            lineTo( p19, 32.000f, 59.500f );
            cubicTo(p19, 32.000f, 53.900f, 27.800f, 48.900f, 21.100f, 48.900f );
            lineTo( p19, 21.100f, 48.900f);
            p19.close();
            p19.setFillType(Path.FillType.WINDING);
            c.drawPath(p19, p11);
            
            // One stroke paint serves both bottom strokes; the second block only switches to
            // colors[4] and sets the same width, cap and join again.
            Paint paint12 = obtainPaintCopy(looper, stroke);
            final Paint p12 = paint12;
            
            p12.setColor(colors[3]);
 
            applyStrokeWidth(p12, 3.000f);
            p12.setStrokeCap(Paint.Cap.ROUND);
            p12.setStrokeJoin(Paint.Join.ROUND);

            Path p18 = obtainPath(looper);
            // Both strokes start at y 102, at the band's outer bottom edge of 102.1, and run 5
            // units down to 107. Their x positions, 23.3 and 97, lie near the left and right ends
            // of the body.
            moveTo( p18, 23.300f, 102.000f );
            lineTo( p18, 23.300f, 107.000f );
            c.drawPath(p18, p12);
            

            p12.setColor(colors[4]);
 
            applyStrokeWidth(p12, 3.000f);
            p12.setStrokeCap(Paint.Cap.ROUND);
            p12.setStrokeJoin(Paint.Join.ROUND);
            
            Path p20 = obtainPath(looper);
            moveTo( p20, 97.000f, 102.000f );
            lineTo( p20, 97.000f, 107.000f );
            c.drawPath(p20, p12);
        
        resetPools(looper);
    }

}
