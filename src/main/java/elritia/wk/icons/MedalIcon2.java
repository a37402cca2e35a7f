/*
 * Draws a 320-by-200 picture from back to front: two stroked toothed rings with a hub and spokes,
 * a filled toothed ring with a round hole, four filled shield layers, and a thick rounded stroke
 * on top. The twelve-entry colors array is read one index per draw, in ascending order. Paints
 * come from a small family of copies: a fill template, a stroke template, and a 1-unit stroke from
 * which the 2-unit and 10-unit paints are copied. All paints and paths come from pools tied to the
 * Looper argument, and resetPools releases them at the end.
 */
package elritia.wk.icons;

public final class MedalIcon2 extends cn.elravo.svg.SvgNode {
    public MedalIcon2() {
        alpha = 0;
        width = 320;
        height = 200;
        minSdkVersion = 0;
        // Slot n colours the n-th draw in onChange. Several values repeat (slots 0 to 4 are equal,
        // as are 5 and 6, 7 and 10, and 9 and 11), so one part can be recoloured by changing only
        // its slot.
        colors = new int[]{-14445, -14445, -14445, -14445, -14445, -10829, -10829, -34271, -758252, -1, -34271, -1};
    }

    @Override
    public final void onChange(Object... args) {
        // The arguments must be a Canvas followed by a Looper; fewer than two throws
        // ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        android.graphics.Canvas cv = (android.graphics.Canvas) args[0];
        android.os.Looper lp = (android.os.Looper) args[1];

        // fillPaint and strokePaint are never drawn with directly; they are templates whose flags
        // and style pass into the copies made below.
        android.graphics.Paint fillPaint = obtainPaint(lp);
        fillPaint.setFlags(389);
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);

        android.graphics.Paint strokePaint = obtainPaint(lp);
        strokePaint.setFlags(389);
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);

        // Its 1-unit width is inherited by outlinePaint, gearStrokePaint and checkPaint, and each
        // of them then sets its own width.
        android.graphics.Paint thinStrokePaint = obtainPaintCopy(lp, strokePaint);
        applyStrokeWidth(thinStrokePaint, 1.0F);

        // outlinePaint is reused for the next five strokes, and only its colour changes between
        // them; the width is set to 2 again before each draw.
        android.graphics.Paint outlinePaint = obtainPaintCopy(lp, thinStrokePaint);
        outlinePaint.setColor(colors[0]);
        applyStrokeWidth(outlinePaint, 2.0F);

        // A vertical segment at x 79.2 from y 148.2 to 160.8, running from the top of the inner
        // circle (radius 19.1 about (79.2, 167.3)) to the top of the hub (radius 6.5).
        android.graphics.Path topSpokePath = obtainPath(lp);
        moveTo(topSpokePath, 79.2F, 148.2F);
        lineTo(topSpokePath, 79.2F, 160.8F);
        cv.drawPath(topSpokePath, outlinePaint);

        outlinePaint.setColor(colors[1]);
        applyStrokeWidth(outlinePaint, 2.0F);

        // Two contours are stroked together: a toothed outer outline, whose teeth are the short
        // lineTo steps between the curved arcs, and a circle of radius 19.1 made of four cubics.
        // Because the paint is STROKE, only the edges appear and the direction of each contour has
        // no effect.
        android.graphics.Path smallGearPath = obtainPath(lp);
        moveTo(smallGearPath, 109.9F, 169.4F);
        lineTo(smallGearPath, 109.9F, 165.3F);
        lineTo(smallGearPath, 106.1F, 164.6F);
        cubicTo(smallGearPath, 105.8F, 161.7F, 105.1F, 158.9F, 103.9F, 156.2F);
        lineTo(smallGearPath, 106.9F, 153.8F);
        lineTo(smallGearPath, 104.8F, 150.2F);
        lineTo(smallGearPath, 101.2F, 151.6F);
        cubicTo(smallGearPath, 99.5F, 149.2F, 97.4F, 147.1F, 95.0F, 145.4F);
        lineTo(smallGearPath, 96.4F, 141.8F);
        lineTo(smallGearPath, 92.8F, 139.7F);
        lineTo(smallGearPath, 90.4F, 142.7F);
        cubicTo(smallGearPath, 87.7F, 141.5F, 84.8F, 140.7F, 81.9F, 140.4F);
        lineTo(smallGearPath, 81.3F, 136.6F);
        lineTo(smallGearPath, 77.2F, 136.6F);
        lineTo(smallGearPath, 76.6F, 140.4F);
        cubicTo(smallGearPath, 73.6F, 140.7F, 70.8F, 141.5F, 68.1F, 142.7F);
        lineTo(smallGearPath, 65.7F, 139.7F);
        lineTo(smallGearPath, 62.1F, 141.8F);
        lineTo(smallGearPath, 63.5F, 145.4F);
        cubicTo(smallGearPath, 61.1F, 147.1F, 59.0F, 149.2F, 57.3F, 151.6F);
        lineTo(smallGearPath, 53.7F, 150.2F);
        lineTo(smallGearPath, 51.6F, 153.8F);
        lineTo(smallGearPath, 54.6F, 156.2F);
        cubicTo(smallGearPath, 53.4F, 158.9F, 52.7F, 161.7F, 52.4F, 164.6F);
        lineTo(smallGearPath, 48.6F, 165.3F);
        lineTo(smallGearPath, 48.6F, 169.4F);
        lineTo(smallGearPath, 52.4F, 170.0F);
        cubicTo(smallGearPath, 52.7F, 172.9F, 53.4F, 175.8F, 54.6F, 178.4F);
        lineTo(smallGearPath, 51.6F, 180.9F);
        lineTo(smallGearPath, 53.7F, 184.4F);
        lineTo(smallGearPath, 57.3F, 183.1F);
        cubicTo(smallGearPath, 59.0F, 185.4F, 61.1F, 187.5F, 63.5F, 189.2F);
        lineTo(smallGearPath, 62.1F, 192.9F);
        lineTo(smallGearPath, 65.7F, 194.9F);
        lineTo(smallGearPath, 68.1F, 191.9F);
        cubicTo(smallGearPath, 70.8F, 193.1F, 73.6F, 193.9F, 76.6F, 194.2F);
        lineTo(smallGearPath, 77.2F, 198.0F);
        lineTo(smallGearPath, 81.3F, 198.0F);
        lineTo(smallGearPath, 81.9F, 194.2F);
        cubicTo(smallGearPath, 84.8F, 193.9F, 87.7F, 193.1F, 90.4F, 191.9F);
        lineTo(smallGearPath, 92.8F, 194.9F);
        lineTo(smallGearPath, 96.4F, 192.9F);
        lineTo(smallGearPath, 95.0F, 189.2F);
        cubicTo(smallGearPath, 97.4F, 187.5F, 99.5F, 185.4F, 101.2F, 183.1F);
        lineTo(smallGearPath, 104.8F, 184.4F);
        lineTo(smallGearPath, 106.9F, 180.9F);
        lineTo(smallGearPath, 103.9F, 178.4F);
        cubicTo(smallGearPath, 105.1F, 175.8F, 105.8F, 172.9F, 106.1F, 170.0F);
        lineTo(smallGearPath, 109.9F, 169.4F);
        smallGearPath.close();
        moveTo(smallGearPath, 79.2F, 186.4F);
        cubicTo(smallGearPath, 68.7F, 186.4F, 60.1F, 177.9F, 60.1F, 167.3F);
        cubicTo(smallGearPath, 60.1F, 156.8F, 68.7F, 148.2F, 79.2F, 148.2F);
        cubicTo(smallGearPath, 89.8F, 148.2F, 98.4F, 156.8F, 98.4F, 167.3F);
        cubicTo(smallGearPath, 98.4F, 177.9F, 89.8F, 186.4F, 79.2F, 186.4F);
        smallGearPath.close();
        cv.drawPath(smallGearPath, outlinePaint);

        outlinePaint.setColor(colors[2]);
        applyStrokeWidth(outlinePaint, 2.0F);

        // A circle of radius 6.5 made of four cubics, sharing the centre (79.2, 167.3) of the
        // circle in the previous path.
        android.graphics.Path smallHubPath = obtainPath(lp);
        moveTo(smallHubPath, 79.2F, 160.8F);
        cubicTo(smallHubPath, 82.8F, 160.8F, 85.7F, 163.7F, 85.7F, 167.3F);
        cubicTo(smallHubPath, 85.7F, 170.9F, 82.8F, 173.8F, 79.2F, 173.8F);
        cubicTo(smallHubPath, 75.7F, 173.8F, 72.7F, 170.9F, 72.7F, 167.3F);
        cubicTo(smallHubPath, 72.7F, 163.7F, 75.7F, 160.8F, 79.2F, 160.8F);
        smallHubPath.close();
        cv.drawPath(smallHubPath, outlinePaint);

        outlinePaint.setColor(colors[3]);
        applyStrokeWidth(outlinePaint, 2.0F);

        // This segment and the next one join the inner circle to the hub, ending at y 177.0 on the
        // circle side and at y 170.7 beside the hub.
        android.graphics.Path leftSpokePath = obtainPath(lp);
        moveTo(leftSpokePath, 62.8F, 177.0F);
        lineTo(leftSpokePath, 73.8F, 170.7F);
        cv.drawPath(leftSpokePath, outlinePaint);

        outlinePaint.setColor(colors[4]);
        applyStrokeWidth(outlinePaint, 2.0F);

        android.graphics.Path rightSpokePath = obtainPath(lp);
        moveTo(rightSpokePath, 85.0F, 170.7F);
        lineTo(rightSpokePath, 96.0F, 177.0F);
        cv.drawPath(rightSpokePath, outlinePaint);

        // A copy of the fill template, so this colour stays separate from the paint shared by the
        // shield layers.
        android.graphics.Paint gearFillPaint = obtainPaintCopy(lp, fillPaint);
        gearFillPaint.setColor(colors[5]);

        // Filled, not stroked. The toothed outer contour runs from the right side up over the top,
        // while the circle of radius 19.8 about (272.5, 135.2) runs from the bottom around the
        // left. Because they run in opposite directions, the inside of the circle nets to zero
        // under WINDING and stays a hole.
        android.graphics.Path largeGearPath = obtainPath(lp);
        moveTo(largeGearPath, 319.3F, 139.8F);
        lineTo(largeGearPath, 319.3F, 130.6F);
        lineTo(largeGearPath, 312.1F, 130.0F);
        cubicTo(largeGearPath, 311.7F, 126.5F, 310.8F, 123.1F, 309.5F, 119.9F);
        lineTo(largeGearPath, 315.3F, 115.8F);
        lineTo(largeGearPath, 310.7F, 107.9F);
        lineTo(largeGearPath, 304.2F, 110.8F);
        cubicTo(largeGearPath, 302.1F, 108.1F, 299.6F, 105.6F, 296.9F, 103.5F);
        lineTo(largeGearPath, 299.8F, 97.0F);
        lineTo(largeGearPath, 291.9F, 92.4F);
        lineTo(largeGearPath, 287.8F, 98.2F);
        cubicTo(largeGearPath, 284.6F, 96.9F, 281.2F, 96.0F, 277.8F, 95.6F);
        lineTo(largeGearPath, 277.1F, 88.5F);
        lineTo(largeGearPath, 267.9F, 88.5F);
        lineTo(largeGearPath, 267.3F, 95.6F);
        cubicTo(largeGearPath, 263.8F, 96.0F, 260.4F, 96.9F, 257.2F, 98.2F);
        lineTo(largeGearPath, 253.1F, 92.4F);
        lineTo(largeGearPath, 245.2F, 97.0F);
        lineTo(largeGearPath, 248.1F, 103.5F);
        cubicTo(largeGearPath, 245.4F, 105.6F, 242.9F, 108.1F, 240.8F, 110.8F);
        lineTo(largeGearPath, 234.3F, 107.9F);
        lineTo(largeGearPath, 229.7F, 115.8F);
        lineTo(largeGearPath, 235.5F, 119.9F);
        cubicTo(largeGearPath, 234.2F, 123.1F, 233.3F, 126.5F, 232.9F, 130.0F);
        lineTo(largeGearPath, 225.8F, 130.6F);
        lineTo(largeGearPath, 225.8F, 139.8F);
        lineTo(largeGearPath, 232.9F, 140.5F);
        cubicTo(largeGearPath, 233.3F, 143.9F, 234.2F, 147.3F, 235.5F, 150.5F);
        lineTo(largeGearPath, 229.7F, 154.6F);
        lineTo(largeGearPath, 234.3F, 162.6F);
        lineTo(largeGearPath, 240.8F, 159.6F);
        cubicTo(largeGearPath, 242.9F, 162.3F, 245.4F, 164.8F, 248.1F, 166.9F);
        lineTo(largeGearPath, 245.2F, 173.4F);
        lineTo(largeGearPath, 253.1F, 178.0F);
        lineTo(largeGearPath, 257.2F, 172.2F);
        cubicTo(largeGearPath, 260.4F, 173.5F, 263.8F, 174.4F, 267.3F, 174.9F);
        lineTo(largeGearPath, 267.9F, 182.0F);
        lineTo(largeGearPath, 277.1F, 182.0F);
        lineTo(largeGearPath, 277.8F, 174.9F);
        cubicTo(largeGearPath, 281.2F, 174.4F, 284.6F, 173.5F, 287.8F, 172.2F);
        lineTo(largeGearPath, 291.9F, 178.0F);
        lineTo(largeGearPath, 299.8F, 173.4F);
        lineTo(largeGearPath, 296.9F, 166.9F);
        cubicTo(largeGearPath, 299.6F, 164.8F, 302.1F, 162.3F, 304.2F, 159.6F);
        lineTo(largeGearPath, 310.7F, 162.6F);
        lineTo(largeGearPath, 315.3F, 154.6F);
        lineTo(largeGearPath, 309.5F, 150.5F);
        cubicTo(largeGearPath, 310.8F, 147.3F, 311.7F, 143.9F, 312.1F, 140.5F);
        lineTo(largeGearPath, 319.3F, 139.8F);
        largeGearPath.close();
        moveTo(largeGearPath, 272.5F, 155.0F);
        cubicTo(largeGearPath, 261.6F, 155.0F, 252.8F, 146.1F, 252.8F, 135.2F);
        cubicTo(largeGearPath, 252.8F, 124.3F, 261.6F, 115.5F, 272.5F, 115.5F);
        cubicTo(largeGearPath, 283.4F, 115.5F, 292.3F, 124.3F, 292.3F, 135.2F);
        cubicTo(largeGearPath, 292.3F, 146.1F, 283.4F, 155.0F, 272.5F, 155.0F);
        largeGearPath.close();
        largeGearPath.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(largeGearPath, gearFillPaint);

        // This is copied from the 1-unit stroke rather than from outlinePaint, so none of
        // outlinePaint's colour changes carry over; it then takes colors[6] and a 2-unit width.
        android.graphics.Paint gearStrokePaint = obtainPaintCopy(lp, thinStrokePaint);
        gearStrokePaint.setColor(colors[6]);
        applyStrokeWidth(gearStrokePaint, 2.0F);

        // The same toothed-ring shape as the filled one, but stroked and centred near (237.6,
        // 49.1); the lineTo back to the circle's start point adds a zero-length segment before
        // closing.
        android.graphics.Path gearOutlinePath = obtainPath(lp);
        moveTo(gearOutlinePath, 284.4F, 53.7F);
        lineTo(gearOutlinePath, 284.4F, 44.6F);
        lineTo(gearOutlinePath, 277.3F, 43.9F);
        cubicTo(gearOutlinePath, 276.8F, 40.4F, 275.9F, 37.1F, 274.6F, 33.9F);
        lineTo(gearOutlinePath, 280.4F, 29.7F);
        lineTo(gearOutlinePath, 275.8F, 21.8F);
        lineTo(gearOutlinePath, 269.3F, 24.8F);
        cubicTo(gearOutlinePath, 267.2F, 22.0F, 264.7F, 19.6F, 262.0F, 17.4F);
        lineTo(gearOutlinePath, 265.0F, 11.0F);
        lineTo(gearOutlinePath, 257.0F, 6.4F);
        lineTo(gearOutlinePath, 252.9F, 12.2F);
        cubicTo(gearOutlinePath, 249.7F, 10.8F, 246.3F, 9.9F, 242.9F, 9.5F);
        lineTo(gearOutlinePath, 242.2F, 2.4F);
        lineTo(gearOutlinePath, 233.0F, 2.4F);
        lineTo(gearOutlinePath, 232.4F, 9.5F);
        cubicTo(gearOutlinePath, 228.9F, 9.9F, 225.5F, 10.8F, 222.3F, 12.2F);
        lineTo(gearOutlinePath, 218.2F, 6.4F);
        lineTo(gearOutlinePath, 210.3F, 11.0F);
        lineTo(gearOutlinePath, 213.2F, 17.4F);
        cubicTo(gearOutlinePath, 210.5F, 19.6F, 208.0F, 22.0F, 205.9F, 24.8F);
        lineTo(gearOutlinePath, 199.4F, 21.8F);
        lineTo(gearOutlinePath, 194.8F, 29.7F);
        lineTo(gearOutlinePath, 200.6F, 33.9F);
        cubicTo(gearOutlinePath, 199.3F, 37.1F, 198.4F, 40.4F, 198.0F, 43.9F);
        lineTo(gearOutlinePath, 190.9F, 44.6F);
        lineTo(gearOutlinePath, 190.9F, 53.7F);
        lineTo(gearOutlinePath, 198.0F, 54.4F);
        cubicTo(gearOutlinePath, 198.4F, 57.8F, 199.3F, 61.2F, 200.6F, 64.4F);
        lineTo(gearOutlinePath, 194.8F, 68.6F);
        lineTo(gearOutlinePath, 199.4F, 76.5F);
        lineTo(gearOutlinePath, 205.9F, 73.5F);
        cubicTo(gearOutlinePath, 208.0F, 76.3F, 210.5F, 78.7F, 213.2F, 80.9F);
        lineTo(gearOutlinePath, 210.3F, 87.3F);
        lineTo(gearOutlinePath, 218.2F, 91.9F);
        lineTo(gearOutlinePath, 222.3F, 86.1F);
        cubicTo(gearOutlinePath, 225.5F, 87.4F, 228.9F, 88.3F, 232.4F, 88.8F);
        lineTo(gearOutlinePath, 233.0F, 95.9F);
        lineTo(gearOutlinePath, 242.2F, 95.9F);
        lineTo(gearOutlinePath, 242.9F, 88.8F);
        cubicTo(gearOutlinePath, 246.3F, 88.3F, 249.7F, 87.4F, 252.9F, 86.1F);
        lineTo(gearOutlinePath, 257.0F, 91.9F);
        lineTo(gearOutlinePath, 265.0F, 87.3F);
        lineTo(gearOutlinePath, 262.0F, 80.9F);
        cubicTo(gearOutlinePath, 264.7F, 78.7F, 267.2F, 76.3F, 269.3F, 73.5F);
        lineTo(gearOutlinePath, 275.8F, 76.5F);
        lineTo(gearOutlinePath, 280.4F, 68.6F);
        lineTo(gearOutlinePath, 274.6F, 64.4F);
        cubicTo(gearOutlinePath, 275.9F, 61.2F, 276.8F, 57.8F, 277.3F, 54.4F);
        lineTo(gearOutlinePath, 284.4F, 53.7F);
        gearOutlinePath.close();
        moveTo(gearOutlinePath, 237.6F, 68.9F);
        cubicTo(gearOutlinePath, 226.7F, 68.9F, 217.9F, 60.1F, 217.9F, 49.1F);
        cubicTo(gearOutlinePath, 217.9F, 38.2F, 226.7F, 29.4F, 237.6F, 29.4F);
        cubicTo(gearOutlinePath, 248.5F, 29.4F, 257.4F, 38.2F, 257.4F, 49.1F);
        cubicTo(gearOutlinePath, 257.4F, 60.1F, 248.5F, 68.9F, 237.6F, 68.9F);
        lineTo(gearOutlinePath, 237.6F, 68.9F);
        gearOutlinePath.close();
        cv.drawPath(gearOutlinePath, gearStrokePaint);

        // All four shield layers share this paint, and each layer sets its colour immediately
        // before its own drawPath, so each setColor must stay paired with the draw that follows
        // it.
        android.graphics.Paint shieldPaint = obtainPaintCopy(lp, fillPaint);
        shieldPaint.setColor(colors[7]);

        // The body spans x 88.2 to 233.8 and y 23.7 to about 191. It is drawn after the toothed
        // shapes, so it paints over them where they overlap: the first ring reaches x 109.9 and
        // the second starts at x 190.9.
        android.graphics.Path shieldBodyPath = obtainPath(lp);
        moveTo(shieldBodyPath, 226.8F, 36.8F);
        cubicTo(shieldBodyPath, 205.7F, 28.4F, 185.7F, 23.7F, 161.0F, 23.7F);
        cubicTo(shieldBodyPath, 136.3F, 23.7F, 116.3F, 28.4F, 95.2F, 36.8F);
        cubicTo(shieldBodyPath, 90.9F, 38.4F, 88.2F, 42.4F, 88.2F, 46.9F);
        lineTo(shieldBodyPath, 88.2F, 115.3F);
        cubicTo(shieldBodyPath, 88.2F, 151.3F, 139.2F, 181.5F, 156.3F, 189.9F);
        cubicTo(shieldBodyPath, 159.3F, 191.4F, 162.7F, 191.4F, 165.7F, 189.9F);
        cubicTo(shieldBodyPath, 182.8F, 181.5F, 233.8F, 151.3F, 233.8F, 115.3F);
        lineTo(shieldBodyPath, 233.8F, 46.9F);
        cubicTo(shieldBodyPath, 233.8F, 42.4F, 231.1F, 38.4F, 226.8F, 36.8F);
        lineTo(shieldBodyPath, 226.8F, 36.8F);
        shieldBodyPath.close();
        shieldBodyPath.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(shieldBodyPath, shieldPaint);

        shieldPaint.setColor(colors[8]);

        // A single contour 2.5 units wider than the body on each side, spanning x 85.7 to 236.3,
        // with its top at y 21.2 and its bottom at 193.5.
        android.graphics.Path shieldEdgePath = obtainPath(lp);
        moveTo(shieldEdgePath, 161.0F, 193.5F);
        cubicTo(shieldEdgePath, 159.0F, 193.5F, 157.0F, 193.0F, 155.2F, 192.1F);
        cubicTo(shieldEdgePath, 140.4F, 184.8F, 126.7F, 175.6F, 114.2F, 164.9F);
        cubicTo(shieldEdgePath, 95.3F, 148.2F, 85.7F, 131.6F, 85.7F, 115.3F);
        lineTo(shieldEdgePath, 85.7F, 46.9F);
        cubicTo(shieldEdgePath, 85.7F, 41.4F, 89.1F, 36.4F, 94.3F, 34.4F);
        cubicTo(shieldEdgePath, 117.7F, 25.1F, 137.7F, 21.2F, 161.0F, 21.2F);
        cubicTo(shieldEdgePath, 184.3F, 21.2F, 204.3F, 25.1F, 227.8F, 34.4F);
        cubicTo(shieldEdgePath, 232.9F, 36.4F, 236.3F, 41.4F, 236.3F, 46.9F);
        lineTo(shieldEdgePath, 236.3F, 115.3F);
        cubicTo(shieldEdgePath, 236.3F, 131.6F, 226.7F, 148.2F, 207.8F, 164.9F);
        cubicTo(shieldEdgePath, 195.3F, 175.6F, 181.6F, 184.8F, 166.8F, 192.2F);
        cubicTo(shieldEdgePath, 165.0F, 193.0F, 163.0F, 193.5F, 161.0F, 193.5F);
        shieldEdgePath.close();
        shieldEdgePath.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(shieldEdgePath, shieldPaint);

        shieldPaint.setColor(colors[9]);

        // The inner contour traces the body's outline clockwise on screen from (161, 23.7); the
        // outer contour runs the other way from (161, 18.7). Under WINDING, only the band between
        // them is filled: 5 units at the top (18.7 to 23.7) and at each side (83.2 to 88.2).
        android.graphics.Path shieldRimPath = obtainPath(lp);
        moveTo(shieldRimPath, 161.0F, 23.7F);
        cubicTo(shieldRimPath, 185.7F, 23.7F, 205.7F, 28.4F, 226.8F, 36.8F);
        cubicTo(shieldRimPath, 231.1F, 38.4F, 233.8F, 42.4F, 233.8F, 46.9F);
        lineTo(shieldRimPath, 233.8F, 115.3F);
        cubicTo(shieldRimPath, 233.8F, 151.3F, 182.8F, 181.5F, 165.7F, 189.9F);
        cubicTo(shieldRimPath, 162.7F, 191.4F, 159.3F, 191.4F, 156.3F, 189.9F);
        cubicTo(shieldRimPath, 139.2F, 181.5F, 88.2F, 151.3F, 88.2F, 115.3F);
        lineTo(shieldRimPath, 88.2F, 46.9F);
        cubicTo(shieldRimPath, 88.2F, 42.4F, 90.9F, 38.4F, 95.2F, 36.8F);
        cubicTo(shieldRimPath, 116.3F, 28.4F, 136.3F, 23.7F, 161.0F, 23.7F);
        shieldRimPath.close();
        moveTo(shieldRimPath, 161.0F, 18.7F);
        cubicTo(shieldRimPath, 137.3F, 18.7F, 117.1F, 22.7F, 93.4F, 32.1F);
        cubicTo(shieldRimPath, 87.2F, 34.4F, 83.2F, 40.4F, 83.2F, 46.9F);
        lineTo(shieldRimPath, 83.2F, 115.3F);
        cubicTo(shieldRimPath, 83.2F, 132.3F, 93.1F, 149.6F, 112.5F, 166.7F);
        cubicTo(shieldRimPath, 125.2F, 177.6F, 139.1F, 186.9F, 154.1F, 194.4F);
        cubicTo(shieldRimPath, 158.5F, 196.5F, 163.6F, 196.5F, 168.0F, 194.4F);
        cubicTo(shieldRimPath, 182.9F, 186.9F, 196.8F, 177.6F, 209.5F, 166.7F);
        cubicTo(shieldRimPath, 228.9F, 149.6F, 238.8F, 132.3F, 238.8F, 115.3F);
        lineTo(shieldRimPath, 238.8F, 46.9F);
        cubicTo(shieldRimPath, 238.8F, 40.4F, 234.8F, 34.4F, 228.6F, 32.1F);
        cubicTo(shieldRimPath, 204.9F, 22.7F, 184.7F, 18.7F, 161.0F, 18.7F);
        shieldRimPath.close();
        shieldRimPath.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(shieldRimPath, shieldPaint);

        shieldPaint.setColor(colors[10]);

        // An inset outline from x 98.2 to 223.8 and y 33.7 to 181.0, 10 units inside the body at
        // the sides and top, painted over the previous layers.
        android.graphics.Path shieldInnerPath = obtainPath(lp);
        moveTo(shieldInnerPath, 161.0F, 181.0F);
        cubicTo(shieldInnerPath, 160.9F, 181.0F, 160.8F, 181.0F, 160.7F, 180.9F);
        cubicTo(shieldInnerPath, 139.1F, 170.4F, 98.2F, 143.1F, 98.2F, 115.3F);
        lineTo(shieldInnerPath, 98.2F, 46.9F);
        cubicTo(shieldInnerPath, 98.2F, 46.6F, 98.3F, 46.3F, 98.6F, 46.2F);
        lineTo(shieldInnerPath, 98.8F, 46.1F);
        cubicTo(shieldInnerPath, 120.7F, 37.4F, 139.3F, 33.7F, 161.0F, 33.7F);
        cubicTo(shieldInnerPath, 182.7F, 33.7F, 201.3F, 37.4F, 223.2F, 46.1F);
        lineTo(shieldInnerPath, 223.4F, 46.2F);
        cubicTo(shieldInnerPath, 223.7F, 46.4F, 223.8F, 46.6F, 223.8F, 46.9F);
        lineTo(shieldInnerPath, 223.8F, 115.3F);
        cubicTo(shieldInnerPath, 223.8F, 130.9F, 210.6F, 145.8F, 199.5F, 155.5F);
        cubicTo(shieldInnerPath, 187.9F, 165.5F, 175.1F, 174.0F, 161.3F, 180.9F);
        cubicTo(shieldInnerPath, 161.2F, 181.0F, 161.1F, 181.0F, 161.0F, 181.0F);
        shieldInnerPath.close();
        shieldInnerPath.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(shieldInnerPath, shieldPaint);

        // With a width of 10 and round caps and joins, the open polyline gets half-discs of radius
        // 5 at both ends and a rounded corner at (154.0, 126.8).
        android.graphics.Paint checkPaint = obtainPaintCopy(lp, thinStrokePaint);
        checkPaint.setColor(colors[11]);
        applyStrokeWidth(checkPaint, 10.0F);
        checkPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);

        // The path is never closed, so the segments from (196.9, 83.9) down to (154.0, 126.8) and
        // up to (129.1, 101.9) are stroked as a polyline. It is drawn last and sits above every
        // shield layer.
        android.graphics.Path checkPath = obtainPath(lp);
        moveTo(checkPath, 196.9F, 83.9F);
        lineTo(checkPath, 154.0F, 126.8F);
        lineTo(checkPath, 129.1F, 101.9F);
        checkPath.setFillType(android.graphics.Path.FillType.WINDING);
        cv.drawPath(checkPath, checkPaint);

        // Comes after the final drawPath, so no pooled paint or path from above is used after this
        // call.
        resetPools(lp);
    }
}
