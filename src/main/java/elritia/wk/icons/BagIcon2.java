/*
 * Strokes a line icon onto the Canvas passed to onChange: a closed dome outline with a flat base,
 * a ground line under it, three short rays above it and an inner arc. Each part uses a stroked
 * paint obtained from paint10, with its own width and its own colors entry; indices 0 to 6 are
 * each read once. resetPools(looper) runs only after the last drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BagIcon2 extends SvgNode {

    public BagIcon2(){
        alpha       = 0;
        width       = 40;
        height      = 41;
        minSdkVersion = 0;
        // There are seven entries, matched in draw order: outline, ground line, middle ray, right
        // ray, left ray, repeated outline, inner arc.
        this.colors = new int[]{0xff333333, 0xff333333, 0xff333333, 0xff333333, 0xff333333, 0xff333333, 0xff333333};
    }


    @Override
    public void onChange(Object...objects){
        Canvas c        = (Canvas) objects[0];
        Looper looper   = (Looper) objects[1];

        Paint paint = obtainPaint(looper);
        
        // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);



        Paint paint10 = obtainPaintCopy(looper, paint);
            
        // Each paint below is obtained from paint10 and then sets width 3 or 2 on itself.
        applyStrokeWidth(paint10, 1.000f);

            Paint paint11 = obtainPaintCopy(looper, paint10);
            final Paint p11 = paint11;
            
            paint11.setColor(colors[0]);
 
            applyStrokeWidth(p11, 3.000f);
            // No cap is set because this contour is closed and has no open ends, so only the
            // rounded joins at its corners show.
            paint11.setStrokeJoin(Paint.Join.ROUND);

            Path p17 = obtainPath(looper);
            // The flat base runs along y 32.8 with small rounded corners, and the sides rise at x
            // 7 and 33.9 to y 22.8. Two cubics then meet at the top (20.4, 9.4). That rise of 13.4
            // is about half the 26.9 width, so the top is close to a semicircle.
            moveTo( p17, 32.400f, 32.800f );
            lineTo( p17, 8.400f, 32.800f );
            cubicTo(p17, 7.600f, 32.800f, 7.000f, 32.200f, 7.000f, 31.400f );
            lineTo( p17, 7.000f, 22.800f );
            cubicTo(p17, 7.000f, 15.400f, 13.000f, 9.400f, 20.400f, 9.400f );
            cubicTo(p17, 27.900f, 9.400f, 33.900f, 15.400f, 33.900f, 22.800f );
            lineTo( p17, 33.900f, 31.400f );
            cubicTo(p17, 33.900f, 32.200f, 33.200f, 32.800f, 32.400f, 32.800f );
            p17.close();
            
            c.drawPath(p17, p11);

            Paint paint12 = obtainPaintCopy(looper, paint10);
            final Paint p12 = paint12;
            
            p12.setColor(colors[1]);
 
            applyStrokeWidth(p12, 3.000f);
            p12.setStrokeCap(Paint.Cap.ROUND);
            p12.setStrokeJoin(Paint.Join.ROUND);

            Path p18 = obtainPath(looper);
            moveTo( p18, 4.000f, 38.600f );
            lineTo( p18, 36.800f, 38.600f );
            c.drawPath(p18, p12);
            

            // The same paint is reused for all three rays; each block only swaps in the next
            // colors entry and sets width, cap and join to the same values again.
            p12.setColor(colors[2]);
 
            applyStrokeWidth(p12, 3.000f);
            p12.setStrokeCap(Paint.Cap.ROUND);
            p12.setStrokeJoin(Paint.Join.ROUND);
            
            Path p19 = obtainPath(looper);
            moveTo( p19, 20.400f, 2.100f );
            lineTo( p19, 20.400f, 4.600f );
            c.drawPath(p19, p12);
            

            p12.setColor(colors[3]);
 
            applyStrokeWidth(p12, 3.000f);
            p12.setStrokeCap(Paint.Cap.ROUND);
            p12.setStrokeJoin(Paint.Join.ROUND);
            
            Path p20 = obtainPath(looper);
            // The right and left rays mirror each other about x 20.5: 30.7 + 10.3 and 32 + 9 both
            // give 41, close to the outline's peak at x 20.4.
            moveTo( p20, 30.700f, 7.000f );
            lineTo( p20, 32.000f, 4.800f );
            c.drawPath(p20, p12);
            

            p12.setColor(colors[4]);
 
            applyStrokeWidth(p12, 3.000f);
            p12.setStrokeCap(Paint.Cap.ROUND);
            p12.setStrokeJoin(Paint.Join.ROUND);
            
            Path p21 = obtainPath(looper);
            moveTo( p21, 10.300f, 7.000f );
            lineTo( p21, 9.000f, 4.800f );
            c.drawPath(p21, p12);
            

            Paint paint13 = obtainPaintCopy(looper, paint10);
            final Paint p13 = paint13;
            
            paint13.setColor(colors[5]);
 
            applyStrokeWidth(p13, 3.000f);
            paint13.setStrokeJoin(Paint.Join.ROUND);

            Path p22 = obtainPath(looper);
            // These are the same points as p17, stroked again with colors[5] after the ground line
            // and rays.
            moveTo( p22, 32.400f, 32.800f );
            lineTo( p22, 8.400f, 32.800f );
            cubicTo(p22, 7.600f, 32.800f, 7.000f, 32.200f, 7.000f, 31.400f );
            lineTo( p22, 7.000f, 22.800f );
            cubicTo(p22, 7.000f, 15.400f, 13.000f, 9.400f, 20.400f, 9.400f );
            cubicTo(p22, 27.900f, 9.400f, 33.900f, 15.400f, 33.900f, 22.800f );
            lineTo( p22, 33.900f, 31.400f );
            cubicTo(p22, 33.900f, 32.200f, 33.200f, 32.800f, 32.400f, 32.800f );
            p22.close();
            
            c.drawPath(p22, p13);

            Paint paint14 = obtainPaintCopy(looper, paint10);
            final Paint p14 = paint14;
            
            p14.setColor(colors[6]);
 
            applyStrokeWidth(p14, 2.000f);
            p14.setStrokeCap(Paint.Cap.ROUND);
            p14.setStrokeJoin(Paint.Join.ROUND);

            Path p23 = obtainPath(looper);
            // A single open curve runs from (20.9, 15.4) to (28.1, 22.6) inside the dome, with
            // round caps on both ends.
            moveTo( p23, 20.900f, 15.400f );
            cubicTo(p23, 24.900f, 15.400f, 28.100f, 18.600f, 28.100f, 22.600f );
            
            c.drawPath(p23, p14);
        

        
        resetPools(looper);
    }
}
