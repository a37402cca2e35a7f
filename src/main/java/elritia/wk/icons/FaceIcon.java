/*
 * Draws a 300-unit figure onto the Canvas in args[0], using paints and paths obtained through the
 * Looper in args[1], and layers filled and stroked shapes from back to front. Two base paints are
 * set up first, one for fill and one for stroke. Every later paint is obtained as a copy of one of
 * them and then coloured from colors by index. Drawing runs in this order: an offset shadow, a
 * small trapezoid, four dashed arcs, the body and its outline ring, a circle holding a cross, four
 * small circles, arcs above the body, a band along the top edge, an X, and two small bars.
 * onPrepare builds the six dash effects that the dashed strokes read from pathEffects, and
 * resetPools is called last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.PathEffect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FaceIcon extends SvgNode {

    /**
     * The canvas is 300 by 300. The 36 colour entries are read by position only, so inserting or
     * removing one shifts the colour of every shape that reads a later index.
     */
    public FaceIcon() {
        alpha = 0;
        width = 300;
        height = 300;
        minSdkVersion = 0;
        colors = new int[] { -16777216, -855310, -13421773, -2236963, -2236963, -2236963, -2236963, -16777216,
                -13421773, -1, -13421773, -12938508, -13421773, -16777216, -832184, -13421773, -16777216,
                -16004954, -13421773, -16777216, -12938508, -13421773, -16777216, -1330944, -13421773,
                -13421773, -13421773, -1, -2236963, -2236963, -13421773, -13421773, -1315603, -13421773,
                -1315603, -13421773 };
    }

    @Override
    protected final void onPrepare() {
        // The six effects are identical: dashes 3.3 long with gaps of 4.5, starting at phase 0.
        // Indices 0 to 3 go to the four dashed arcs near the top and 4 to 5 to the two inner
        // dashed arcs, so the array must keep at least six entries.
        pathEffects = new PathEffect[] {
                createDashPathEffect(new float[] { 3.300000f, 4.500000f }, 0.000000f),
                createDashPathEffect(new float[] { 3.300000f, 4.500000f }, 0.000000f),
                createDashPathEffect(new float[] { 3.300000f, 4.500000f }, 0.000000f),
                createDashPathEffect(new float[] { 3.300000f, 4.500000f }, 0.000000f),
                createDashPathEffect(new float[] { 3.300000f, 4.500000f }, 0.000000f),
                createDashPathEffect(new float[] { 3.300000f, 4.500000f }, 0.000000f) };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // paint is the fill base and paint1 the stroke base. Whether a later copy fills or strokes
        // depends only on which of the two it is copied from.
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        Paint paint1 = obtainPaint(looper);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.STROKE);
        Paint paint2 = obtainPaintCopy(looper, paint);
        // A literal colour rather than a colors entry; it equals colors[32] and colors[34], so
        // changing the array does not recolour the shadow or the body fill at path6.
        paint2.setColor(-1315603);
        Path path = obtainPath(looper);
        // Shadow silhouette: two round ends of radius about 52 centred on (90.1, 199.5) and
        // (210.9, 199.5), a flat top at y 147, and a raised stretch of the bottom edge between x
        // 129.4 and 171.5 at y 233.8. The body at path6 has its ends centred on y 187.2, so this
        // copy sits 199.5 − 187.2 = 12.3 lower and shows below it. It is drawn first so that
        // everything later covers it.
        moveTo(path, 263.000000f, 199.500000f);// 右侧原点位置
        cubicTo(path, 263.000000f, 228.500000f, 239.700000f, 252.000000f, 210.900000f,
                252.000000f);
        cubicTo(path, 195.200000f, 252.000000f, 181.100000f, 245.000000f, 171.500000f,
                233.800000f);
        lineTo(path, 129.400000f, 233.800000f);
        cubicTo(path, 119.900000f, 245.000000f, 105.800000f, 252.000000f, 90.100000f, 252.000000f);
        cubicTo(path, 61.300000f, 252.000000f, 38.000000f, 228.500000f, 38.000000f, 199.500000f);
        cubicTo(path, 38.000000f, 170.500000f, 61.300000f, 147.000000f, 90.100000f, 147.000000f);
        cubicTo(path, 91.000000f, 147.000000f, 91.900000f, 147.000000f, 92.800000f, 147.100000f);
        lineTo(path, 92.800000f, 147.000000f);
        lineTo(path, 212.400000f, 147.000000f);
        lineTo(path, 212.400000f, 147.000000f);
        cubicTo(path, 240.500000f, 147.800000f, 263.000000f, 171.000000f, 263.000000f, 199.500000f);
        path.close();// 阴影
        path.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        Paint paint3 = obtainPaintCopy(looper, paint1);
        // paint2 already drew the shadow with the literal colour; it is recoloured here so the
        // trapezoid below fills with colors[1], while paint3 strokes it with colors[2] at width 2.
        paint2.setColor(colors[1]);
        paint3.setColor(colors[2]);
        applyStrokeWidth(paint3, 2.000000f);
        paint3.setStrokeCap(Cap.ROUND);

        Path path1 = obtainPath(looper);
        // Small trapezoid centred near x 150.5, running from y 120.9 down to 134.8, where its wide
        // base meets the body's top edge at about y 133 to 135. It is filled before it is stroked
        // so the outline stays visible on top.
        moveTo(path1, 148.800000f, 120.900000f);
        lineTo(path1, 152.200000f, 120.900000f);
        cubicTo(path1, 153.700000f, 120.900000f, 155.100000f, 122.000000f, 155.300000f, 123.500000f);
        lineTo(path1, 157.200000f, 134.800000f);
        lineTo(path1, 143.700000f, 134.800000f);
        lineTo(path1, 145.600000f, 123.500000f);
        cubicTo(path1, 146.000000f, 122.000000f, 147.300000f, 120.900000f, 148.800000f, 120.900000f);
        path1.close();
        path1.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path1, paint2);
        canvas.drawPath(path1, paint3);


        // paint4 serves all four dashed arcs. Each block resets colour, width, cap and dash effect
        // before drawing, so a block can be moved or removed without changing how the other arcs
        // look.
        Paint paint4 = obtainPaintCopy(looper, paint1);
        paint4.setColor(colors[3]);
        applyStrokeWidth(paint4, 2.000000f);
        paint4.setStrokeCap(Cap.ROUND);
        paint4.setPathEffect(pathEffects[0]);
        Path path2 = obtainPath(looper);
        // The four open arcs pair up almost as mirror images about x ≈ 150.5; for example 199.9 +
        // 100.9 = 300.8 and 235.7 + 65.3 = 301. The outer pair runs from y 59.5 to about 81 and
        // the inner pair from about 78 to 99.5. Because the paths are never closed and paint4
        // strokes, they appear only as dashed lines.
        moveTo(path2, 199.900000f, 59.500000f);
        cubicTo(path2, 213.000000f, 64.700000f, 225.000000f, 71.900000f, 235.700000f, 80.700000f);
        canvas.drawPath(path2, paint4);
        paint4.setColor(colors[4]);
        applyStrokeWidth(paint4, 2.000000f);
        paint4.setStrokeCap(Cap.ROUND);
        paint4.setPathEffect(pathEffects[1]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 65.300000f, 81.000000f);
        cubicTo(path3, 75.900000f, 72.200000f, 87.900000f, 65.000000f, 100.900000f, 59.700000f);
        canvas.drawPath(path3, paint4);
        paint4.setColor(colors[5]);
        applyStrokeWidth(paint4, 2.000000f);
        paint4.setStrokeCap(Cap.ROUND);
        paint4.setPathEffect(pathEffects[2]);
        Path path4 = obtainPath(looper);
        moveTo(path4, 118.300000f, 78.300000f);
        cubicTo(path4, 104.800000f, 82.800000f, 92.500000f, 90.100000f, 82.200000f, 99.500000f);
        canvas.drawPath(path4, paint4);
        paint4.setColor(colors[6]);
        applyStrokeWidth(paint4, 2.000000f);
        paint4.setStrokeCap(Cap.ROUND);
        paint4.setPathEffect(pathEffects[3]);
        Path path5 = obtainPath(looper);
        moveTo(path5, 218.700000f, 99.100000f);
        cubicTo(path5, 208.300000f, 89.800000f, 195.900000f, 82.500000f, 182.300000f, 78.100000f);
        canvas.drawPath(path5, paint4);

        // //////////////////////////////////////////////////轮廓
        Paint paint5 = obtainPaintCopy(looper, paint);
        // Body silhouette: round ends of radius about 53 centred on y 187.2, a flat top at y
        // 133.7, and a raised bottom stretch between x 130 and 171.2 at y 222.5. It is filled with
        // the same literal colour as the shadow.
        paint5.setColor(-1315603);
        Path path6 = obtainPath(looper);
        moveTo(path6, 211.000000f, 240.700000f);
        cubicTo(path6, 195.700000f, 240.700000f, 181.300000f, 234.100000f, 171.200000f,
                222.500000f);
        lineTo(path6, 130.000000f, 222.500000f);
        cubicTo(path6, 119.900000f, 234.100000f, 105.400000f, 240.700000f, 90.200000f, 240.700000f);
        cubicTo(path6, 60.900000f, 240.700000f, 37.100000f, 216.700000f, 37.100000f, 187.200000f);
        cubicTo(path6, 37.100000f, 157.700000f, 60.900000f, 133.700000f, 90.200000f, 133.700000f);
        cubicTo(path6, 90.900000f, 133.700000f, 91.600000f, 133.700000f, 92.300000f, 133.700000f);
        lineTo(path6, 92.900000f, 133.700000f);
        lineTo(path6, 213.500000f, 133.700000f);
        lineTo(path6, 213.500000f, 133.800000f);
        cubicTo(path6, 227.000000f, 134.400000f, 239.600000f, 140.100000f, 249.100000f,
                149.900000f);
        cubicTo(path6, 258.800000f, 159.900000f, 264.200000f, 173.200000f, 264.200000f, 187.200000f);
        cubicTo(path6, 264.000000f, 216.700000f, 240.200000f, 240.700000f, 211.000000f,
                240.700000f);
        path6.close();
        path6.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path6, paint5);
        // path7 holds two contours. The inner one (x 38 to 263.1, y 134.7 to 239.7) runs
        // top-right, right, bottom, left. The outer one is 2 units larger on every side and runs
        // top, left, bottom, right, the opposite way. Under WINDING the area they both enclose
        // sums to zero, so only the 2-unit ring between them fills with colors[8]. Reversing
        // either contour would fill the whole body instead.
        paint5.setColor(colors[8]);
        Path path7 = obtainPath(looper);
        moveTo(path7, 212.400000f, 134.700000f);
        lineTo(path7, 212.400000f, 134.700000f);
        cubicTo(path7, 240.500000f, 135.500000f, 263.100000f, 158.700000f, 263.100000f, 187.200000f);
        cubicTo(path7, 263.100000f, 216.200000f, 239.800000f, 239.700000f, 211.000000f,
                239.700000f);
        cubicTo(path7, 195.300000f, 239.700000f, 181.200000f, 232.700000f, 171.600000f,
                221.500000f);
        lineTo(path7, 129.500000f, 221.500000f);
        cubicTo(path7, 120.000000f, 232.600000f, 105.900000f, 239.700000f, 90.100000f, 239.700000f);
        cubicTo(path7, 61.300000f, 239.700000f, 38.000000f, 216.200000f, 38.000000f, 187.200000f);
        cubicTo(path7, 38.000000f, 158.200000f, 61.300000f, 134.700000f, 90.100000f, 134.700000f);
        cubicTo(path7, 91.000000f, 134.700000f, 91.900000f, 134.700000f, 92.800000f, 134.800000f);
        lineTo(path7, 92.800000f, 134.700000f);
        lineTo(path7, 212.400000f, 134.700000f);// 上右角
        moveTo(path7, 212.400000f, 132.700000f);
        lineTo(path7, 92.800000f, 132.700000f);
        lineTo(path7, 90.800000f, 132.700000f);
        lineTo(path7, 90.800000f, 132.700000f);
        cubicTo(path7, 90.600000f, 132.700000f, 90.400000f, 132.700000f, 90.100000f, 132.700000f);
        cubicTo(path7, 60.300000f, 132.700000f, 36.000000f, 157.100000f, 36.000000f, 187.200000f);
        cubicTo(path7, 36.000000f, 217.300000f, 60.300000f, 241.700000f, 90.100000f, 241.700000f);
        cubicTo(path7, 105.500000f, 241.700000f, 120.100000f, 235.100000f, 130.400000f,
                223.500000f);
        lineTo(path7, 170.700000f, 223.500000f);
        cubicTo(path7, 181.000000f, 235.100000f, 195.600000f, 241.700000f, 211.000000f,
                241.700000f);
        cubicTo(path7, 240.800000f, 241.700000f, 265.100000f, 217.300000f, 265.100000f,
                187.200000f);
        cubicTo(path7, 265.100000f, 172.900000f, 259.600000f, 159.400000f, 249.700000f,
                149.200000f);
        cubicTo(path7, 240.300000f, 139.500000f, 227.800000f, 133.700000f, 214.400000f,
                132.900000f);
        lineTo(path7, 214.400000f, 132.800000f);
        lineTo(path7, 212.400000f, 132.700000f);// 上右角
        lineTo(path7, 212.400000f, 132.700000f);
        path7.close();
        path7.setFillType(FillType.WINDING);
        canvas.drawPath(path7, paint5);
        Paint paint6 = obtainPaintCopy(looper, paint1);
        // paint5 is reused for the circle fill with colors[9], and paint6 strokes the same circle
        // with colors[10].
        paint5.setColor(colors[9]);
        paint6.setColor(colors[10]);
        applyStrokeWidth(paint6, 2.000000f);
        paint6.setStrokeCap(Cap.ROUND);
        Path path8 = obtainPath(looper);
        // Circle of radius 32.3 (122.9 − 90.6) centred on (90.6, 187.2), made of four cubic
        // quarter arcs. It is filled first and stroked second so the outline is not covered.
        moveTo(path8, 90.600000f, 154.900000f);
        cubicTo(path8, 108.400000f, 154.900000f, 122.900000f, 169.400000f, 122.900000f, 187.200000f);
        cubicTo(path8, 122.900000f, 205.000000f, 108.400000f, 219.500000f, 90.600000f, 219.500000f);
        cubicTo(path8, 72.800000f, 219.500000f, 58.300000f, 205.000000f, 58.300000f, 187.200000f);
        cubicTo(path8, 58.300000f, 169.400000f, 72.800000f, 154.900000f, 90.600000f, 154.900000f);
        path8.close();

        canvas.drawPath(path8, paint5);// 涂背景
        canvas.drawPath(path8, paint6);
        Paint paint7 = obtainPaintCopy(looper, paint);
        Paint paint8 = obtainPaintCopy(looper, paint1);
        paint7.setColor(colors[11]);
        paint8.setColor(colors[12]);
        applyStrokeWidth(paint8, 2.000000f);
        paint8.setStrokeCap(Cap.ROUND);
        Path path9 = obtainPath(looper);
        // Cross centred on (90.7, 186.4): arms run from x 66.2 to 115.2 and from y 161.9 to 210.9,
        // each 15.6 wide (82.9 to 98.5) with ends rounded at radius 7.8. Its reach of 24.5 from
        // the centre keeps it inside the 32.3 circle.
        moveTo(path9, 107.400000f, 178.600000f);
        lineTo(path9, 98.500000f, 178.600000f);
        lineTo(path9, 98.500000f, 169.700000f);
        cubicTo(path9, 98.500000f, 165.400000f, 95.000000f, 161.900000f, 90.700000f, 161.900000f);
        cubicTo(path9, 86.400000f, 161.900000f, 82.900000f, 165.400000f, 82.900000f, 169.700000f);
        lineTo(path9, 82.900000f, 178.600000f);
        lineTo(path9, 74.000000f, 178.600000f);
        cubicTo(path9, 69.700000f, 178.600000f, 66.200000f, 182.100000f, 66.200000f, 186.400000f);
        lineTo(path9, 66.200000f, 186.400000f);
        cubicTo(path9, 66.200000f, 190.700000f, 69.700000f, 194.200000f, 74.000000f, 194.200000f);
        lineTo(path9, 82.900000f, 194.200000f);
        lineTo(path9, 82.900000f, 203.100000f);
        cubicTo(path9, 82.900000f, 207.400000f, 86.400000f, 210.900000f, 90.700000f, 210.900000f);
        cubicTo(path9, 95.000000f, 210.900000f, 98.500000f, 207.400000f, 98.500000f, 203.100000f);
        lineTo(path9, 98.500000f, 194.200000f);
        lineTo(path9, 107.400000f, 194.200000f);
        cubicTo(path9, 111.700000f, 194.200000f, 115.200000f, 190.700000f, 115.200000f, 186.400000f);
        lineTo(path9, 115.200000f, 186.400000f);
        cubicTo(path9, 115.100000f, 182.100000f, 111.700000f, 178.600000f, 107.400000f, 178.600000f);
        path9.close();
        path9.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path9, paint7);
        canvas.drawPath(path9, paint8);
        // Four circles of radius 10 sit around (211.4, 187.2), each 17.3 away: above at y 169.9,
        // below at 204.5, left at x 194.1 and right at 228.7. In each block the fill colour is set
        // twice, and only the second value (indices 14, 17, 20 and 23) is in effect when drawPath
        // runs.
        Paint paint9 = obtainPaintCopy(looper, paint);
        paint9.setColor(colors[13]);
        Paint paint10 = obtainPaintCopy(looper, paint1);
        paint9.setColor(colors[14]);
        paint10.setColor(colors[15]);
        applyStrokeWidth(paint10, 2.000000f);
        paint10.setStrokeCap(Cap.ROUND);
        Path path10 = obtainPath(looper);
        moveTo(path10, 211.400000f, 159.900000f);
        cubicTo(path10, 216.900000f, 159.900000f, 221.400000f, 164.400000f, 221.400000f, 169.900000f);
        cubicTo(path10, 221.400000f, 175.400000f, 216.900000f, 179.900000f, 211.400000f, 179.900000f);
        cubicTo(path10, 205.900000f, 179.900000f, 201.400000f, 175.400000f, 201.400000f, 169.900000f);
        cubicTo(path10, 201.400000f, 164.400000f, 205.900000f, 159.900000f, 211.400000f, 159.900000f);
        path10.close();
        canvas.drawPath(path10, paint9);
        canvas.drawPath(path10, paint10);

        Paint paint11 = obtainPaintCopy(looper, paint);
        paint11.setColor(colors[16]);
        Paint paint12 = obtainPaintCopy(looper, paint1);
        paint11.setColor(colors[17]);
        paint12.setColor(colors[18]);
        applyStrokeWidth(paint12, 2.000000f);
        Path path11 = obtainPath(looper);
        moveTo(path11, 211.400000f, 194.500000f);
        cubicTo(path11, 216.900000f, 194.500000f, 221.400000f, 199.000000f, 221.400000f, 204.500000f);
        cubicTo(path11, 221.400000f, 210.000000f, 216.900000f, 214.500000f, 211.400000f, 214.500000f);
        cubicTo(path11, 205.900000f, 214.500000f, 201.400000f, 210.000000f, 201.400000f, 204.500000f);
        cubicTo(path11, 201.400000f, 199.000000f, 205.900000f, 194.500000f, 211.400000f, 194.500000f);
        path11.close();
        canvas.drawPath(path11, paint11);
        canvas.drawPath(path11, paint12);

        Paint paint13 = obtainPaintCopy(looper, paint);
        paint13.setColor(colors[19]);
        Paint paint14 = obtainPaintCopy(looper, paint1);
        paint13.setColor(colors[20]);
        paint14.setColor(colors[21]);
        applyStrokeWidth(paint14, 2.000000f);
        Path path12 = obtainPath(looper);
        moveTo(path12, 194.100000f, 177.200000f);
        cubicTo(path12, 199.600000f, 177.200000f, 204.100000f, 181.700000f, 204.100000f, 187.200000f);
        cubicTo(path12, 204.100000f, 192.700000f, 199.600000f, 197.200000f, 194.100000f, 197.200000f);
        cubicTo(path12, 188.600000f, 197.200000f, 184.100000f, 192.700000f, 184.100000f, 187.200000f);
        cubicTo(path12, 184.100000f, 181.700000f, 188.600000f, 177.200000f, 194.100000f, 177.200000f);
        path12.close();
        canvas.drawPath(path12, paint13);
        canvas.drawPath(path12, paint14);

        Paint paint15 = obtainPaintCopy(looper, paint);
        paint15.setColor(colors[22]);
        Paint paint16 = obtainPaintCopy(looper, paint1);
        paint15.setColor(colors[23]);
        paint16.setColor(colors[24]);
        applyStrokeWidth(paint16, 2.000000f);
        Path path13 = obtainPath(looper);
        moveTo(path13, 228.700000f, 177.200000f);
        cubicTo(path13, 234.200000f, 177.200000f, 238.700000f, 181.700000f, 238.700000f, 187.200000f);
        cubicTo(path13, 238.700000f, 192.700000f, 234.200000f, 197.200000f, 228.700000f, 197.200000f);
        cubicTo(path13, 223.200000f, 197.200000f, 218.700000f, 192.700000f, 218.700000f, 187.200000f);
        cubicTo(path13, 218.700000f, 181.700000f, 223.200000f, 177.200000f, 228.700000f, 177.200000f);
        path13.close();
        canvas.drawPath(path13, paint15);
        canvas.drawPath(path13, paint16);

        Paint paint17 = obtainPaintCopy(looper, paint1);
        paint17.setColor(colors[25]);
        applyStrokeWidth(paint17, 2.000000f);
        paint17.setStrokeCap(Cap.ROUND);
        Path path14 = obtainPath(looper);
        // Two solid open arcs centred near x 150.5. path14 is the lower one, with ends at y 75.7
        // and its middle at 72.6; path15 is higher, with ends at 56.7 and its middle at 50.2.
        // paint17 is recoloured from colors[25] to colors[26] between them.
        moveTo(path14, 125.500000f, 75.700000f);
        cubicTo(path14, 133.500000f, 73.700000f, 141.900000f, 72.600000f, 150.600000f, 72.600000f);
        cubicTo(path14, 159.300000f, 72.600000f, 167.600000f, 73.700000f, 175.700000f, 75.700000f);
        canvas.drawPath(path14, paint17);
        paint17.setColor(colors[26]);
        applyStrokeWidth(paint17, 2.000000f);
        paint17.setStrokeCap(Cap.ROUND);
        Path path15 = obtainPath(looper);
        moveTo(path15, 192.200000f, 56.700000f);
        cubicTo(path15, 179.100000f, 52.500000f, 165.100000f, 50.200000f, 150.500000f, 50.200000f);
        cubicTo(path15, 136.000000f, 50.200000f, 122.000000f, 52.500000f, 108.800000f, 56.700000f);
        canvas.drawPath(path15, paint17);

        Paint paint18 = obtainPaintCopy(looper, paint);
        paint18.setColor(colors[27]);
        Path path16 = obtainPath(looper);
        // Band along the body's top edge. It runs along y 143.5 from x 90.1 to 212.4, curves down
        // to (262.9, 191.6) and (38.2, 191.6), and returns along the real top edge at y 134.7.
        // That makes it 8.8 deep (143.5 − 134.7) at the flat part and tapering where the two edges
        // meet near the ends. It is filled with colors[27] over the body and ring.
        moveTo(path16, 90.100000f, 143.500000f);
        cubicTo(path16, 91.000000f, 143.500000f, 91.900000f, 143.500000f, 92.800000f, 143.600000f);
        lineTo(path16, 92.800000f, 143.500000f);
        lineTo(path16, 212.400000f, 143.500000f);
        lineTo(path16, 212.400000f, 143.500000f);
        cubicTo(path16, 239.100000f, 144.200000f, 260.700000f, 165.100000f, 262.900000f, 191.600000f);
        cubicTo(path16, 263.000000f, 190.200000f, 263.100000f, 188.700000f, 263.100000f,
                187.200000f);
        cubicTo(path16, 263.100000f, 158.700000f, 240.500000f, 135.500000f, 212.400000f,
                134.700000f);
        lineTo(path16, 212.400000f, 134.700000f);
        lineTo(path16, 92.800000f, 134.700000f);
        lineTo(path16, 92.800000f, 134.800000f);
        cubicTo(path16, 91.900000f, 134.800000f, 91.000000f, 134.700000f, 90.100000f, 134.700000f);
        cubicTo(path16, 61.300000f, 134.700000f, 38.000000f, 158.200000f, 38.000000f, 187.200000f);
        cubicTo(path16, 38.000000f, 188.700000f, 38.100000f, 190.100000f, 38.200000f, 191.600000f);
        cubicTo(path16, 40.400000f, 164.600000f, 62.800000f, 143.500000f, 90.100000f, 143.500000f);
        path16.close();
        path16.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path16, paint18);
        Paint paint19 = obtainPaintCopy(looper, paint1);
        paint19.setColor(colors[28]);
        applyStrokeWidth(paint19, 2.000000f);
        paint19.setStrokeCap(Cap.ROUND);
        paint19.setPathEffect(pathEffects[4]);
        Path path17 = obtainPath(looper);
        // Inner dashed arcs that are near mirror images about x ≈ 150.7, using pathEffects 4 and 5
        // and colors 28 and 29.
        moveTo(path17, 128.600000f, 99.500000f);
        cubicTo(path17, 117.900000f, 102.800000f, 108.600000f, 108.400000f, 101.600000f,
                115.500000f);
        canvas.drawPath(path17, paint19);

        paint19.setColor(colors[29]);
        applyStrokeWidth(paint19, 2.000000f);
        paint19.setStrokeCap(Cap.ROUND);
        paint19.setPathEffect(pathEffects[5]);
        Path path18 = obtainPath(looper);
        moveTo(path18, 200.000000f, 115.500000f);
        cubicTo(path18, 193.000000f, 108.400000f, 183.800000f, 102.800000f, 173.300000f,
                99.500000f);
        canvas.drawPath(path18, paint19);
        Paint paint20 = obtainPaintCopy(looper, paint1);
        paint20.setColor(colors[30]);
        applyStrokeWidth(paint20, 6.000000f);
        paint20.setStrokeCap(Cap.ROUND);
        Path path19 = obtainPath(looper);
        // Two segments of width 6 run between opposite corners of the same 21.5 by 21.5 square and
        // cross at (150.55, 100.65), forming an X. The round caps extend each end by half the
        // width, 3 units.
        moveTo(path19, 139.800000f, 111.400000f);
        lineTo(path19, 161.300000f, 89.900000f);
        canvas.drawPath(path19, paint20);

        paint20.setColor(colors[31]);
        applyStrokeWidth(paint20, 6.000000f);
        paint20.setStrokeCap(Cap.ROUND);
        Path path20 = obtainPath(looper);
        moveTo(path20, 161.300000f, 111.400000f);
        lineTo(path20, 139.800000f, 89.900000f);
        canvas.drawPath(path20, paint20);
        Paint paint21 = obtainPaintCopy(looper, paint);
        Paint paint22 = obtainPaintCopy(looper, paint1);
        paint21.setColor(colors[32]);
        paint22.setColor(colors[33]);
        applyStrokeWidth(paint22, 2.000000f);
        Path path21 = obtainPath(looper);
        // Two small rounded bars slanting from lower-left (about 140.4, 213.3) up to upper-right
        // (about 147.3, 206.4). path22 is the same shape shifted 13.5 to the right (153.9 −
        // 140.4). Both sit above the body's raised bottom stretch at y 222.5.
        moveTo(path21, 140.400000f, 213.300000f);
        lineTo(path21, 140.400000f, 213.300000f);
        cubicTo(path21, 139.500000f, 212.400000f, 139.500000f, 210.900000f, 140.400000f, 210.000000f);
        lineTo(path21, 144.000000f, 206.400000f);
        cubicTo(path21, 144.900000f, 205.500000f, 146.400000f, 205.500000f, 147.300000f, 206.400000f);
        lineTo(path21, 147.300000f, 206.400000f);
        cubicTo(path21, 148.200000f, 207.300000f, 148.200000f, 208.800000f, 147.300000f, 209.700000f);
        lineTo(path21, 143.700000f, 213.300000f);
        cubicTo(path21, 142.700000f, 214.200000f, 141.300000f, 214.200000f, 140.400000f, 213.300000f);
        path21.close();
        path21.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path21, paint21);
        canvas.drawPath(path21, paint22);

        Paint paint23 = obtainPaintCopy(looper, paint);
        Paint paint24 = obtainPaintCopy(looper, paint1);
        paint23.setColor(colors[34]);
        paint24.setColor(colors[35]);
        applyStrokeWidth(paint24, 2.000000f);
        Path path22 = obtainPath(looper);

        moveTo(path22, 153.900000f, 213.300000f);// 源点位置
        lineTo(path22, 153.900000f, 213.300000f);
        cubicTo(path22, 153.000000f, 212.400000f, 153.000000f, 210.900000f, 153.900000f, 210.000000f);
        lineTo(path22, 157.500000f, 206.400000f);
        cubicTo(path22, 158.400000f, 205.500000f, 159.900000f, 205.500000f, 160.800000f, 206.400000f);
        lineTo(path22, 160.800000f, 206.400000f);
        cubicTo(path22, 161.700000f, 207.300000f, 161.700000f, 208.800000f, 160.800000f, 209.700000f);
        lineTo(path22, 157.200000f, 213.300000f);
        cubicTo(path22, 156.200000f, 214.200000f, 154.800000f, 214.200000f, 153.900000f, 213.300000f);
        path22.close();
        path22.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path22, paint23);
        canvas.drawPath(path22, paint24);

        // Comes after the last drawPath, so any shape added to this method belongs above this
        // call.
        resetPools(looper);
    }

}
