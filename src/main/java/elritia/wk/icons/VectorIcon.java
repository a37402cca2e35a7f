/*
 * Draws a fixed vector picture onto an Android Canvas, using hard-coded path coordinates in a 436
 * by 310 space. The constructor sets inherited SvgNode fields to that size and to a table of 31
 * colors. onChange takes a Canvas and a Looper from its arguments and gets matrices, paints and
 * paths through the obtain helpers, passing that Looper each time. It then draws shapes back to
 * front, so each later shape covers earlier ones where they overlap. Colors are read from the
 * table by index, 0 through 30, one shape per index, and resetPools runs once, after the last
 * draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * Holds no state of its own; all drawing data is either in inherited fields set by the constructor
 * or in literals inside onChange.
 */
public final class VectorIcon extends SvgNode {

    /**
     * Sets the drawing's fixed size and palette on the inherited fields; onChange depends on these
     * values being in place before it runs.
     */
    public VectorIcon() {
        alpha = 0;
        // 436 covers the widest point drawn, 435.2 in the last polygon on the right, and 310 is
        // the bottom of the large circle, so no shape extends past these bounds.
        width = 436;
        height = 310;
        minSdkVersion = 0;
        // Has 31 entries, and onChange reads indices 0 to 30 once each, in order, so entries can
        // be recolored freely but removing one would make the last read fail. Repeated values give
        // neighbouring shapes the same color even though each shape still uses its own slot.
        colors = new int[]{-88505, -623831, -12830151, -12830151, -12830151, -1, -12478474, -12478474, -12478474, -1,
                -12478474, -12764615, -12478474, -1, -2280915, -12830151, -832184, -795607, -795607, -795607, -795607,
                -795607, -795607, -2280915, -2280915, -407240, -407240, -407240, -407240, -407240, -407240};
    }

    /**
     * Expects args[0] to be a Canvas and args[1] a Looper; with fewer than two arguments it throws
     * ArrayIndexOutOfBoundsException, and with other types ClassCastException, before anything is
     * drawn.
     */
    @Override
    public final void onChange(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        // Each of the six rectangles drawn later gets a pair of matrices: the first receives the
        // result, and the second is loaded with literal values and folded into it.
        Matrix matrix = obtainMatrix(looper);
        Matrix matrix0 = obtainMatrix(looper);
        // The nine values follow the row-major 3x3 layout with 0, 0, 1 as the last row, so 20.7
        // and -48.2 sit in the translation slots; all six arrays share the same 1.0, -0.2, 0.2,
        // 1.0 upper-left part and differ only in translation.
        applyScaledValues(matrix0, new float[]{1.0F,-0.2F,20.7F,0.2F,1.0F,-48.2F,0.0F,0.0F,1.0F});
        // preConcat multiplies as matrix = matrix × matrix0, so matrix0 acts on points first and
        // then whatever matrix already holds.
        matrix.preConcat(matrix0);
        Matrix matrix1 = obtainMatrix(looper);
        Matrix matrix2 = obtainMatrix(looper);
        applyScaledValues(matrix2, new float[]{1.0F,-0.2F,22.3F,0.2F,1.0F,-52.4F,0.0F,0.0F,1.0F});
        matrix1.preConcat(matrix2);
        Matrix matrix3 = obtainMatrix(looper);
        Matrix matrix4 = obtainMatrix(looper);
        applyScaledValues(matrix4, new float[]{1.0F,-0.2F,24.0F,0.2F,1.0F,-56.7F,0.0F,0.0F,1.0F});
        matrix3.preConcat(matrix4);
        Matrix matrix5 = obtainMatrix(looper);
        Matrix matrix6 = obtainMatrix(looper);
        applyScaledValues(matrix6, new float[]{1.0F,-0.2F,25.6F,0.2F,1.0F,-61.0F,0.0F,0.0F,1.0F});
        matrix5.preConcat(matrix6);
        Matrix matrix7 = obtainMatrix(looper);
        Matrix matrix8 = obtainMatrix(looper);
        applyScaledValues(matrix8, new float[]{1.0F,-0.2F,27.2F,0.2F,1.0F,-65.2F,0.0F,0.0F,1.0F});
        matrix7.preConcat(matrix8);
        Matrix matrix9 = obtainMatrix(looper);
        Matrix matrix10 = obtainMatrix(looper);
        applyScaledValues(matrix10, new float[]{1.0F,-0.2F,23.1F,0.2F,1.0F,-42.0F,0.0F,0.0F,1.0F});
        matrix9.preConcat(matrix10);
        // Two base paints, one for fill and one for stroke; later paints are copies of these, so
        // changing flags or style here affects every shape.
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.STROKE);
        // This one fill paint is recolored before each shape up to colors[15] instead of being
        // copied again; each setColor must come before its drawPath.
        Paint paint2 = obtainPaintCopy(looper,paint);
        paint2.setColor(colors[0]);
        Path path = obtainPath(looper);
        moveTo(path,210.0F,0.0F);
        // The four cubics trace a circle centred at (210,155) with radius 155. The control offset
        // of 85.6 is about 155 × 0.552, the usual Bezier factor for a quarter circle, so the shape
        // spans x 55 to 365 and y 0 to 310.
        cubicTo(path,295.6F,0.0F,365.0F,69.4F,365.0F,155.0F);
        cubicTo(path,365.0F,240.6F,295.6F,310.0F,210.0F,310.0F);
        cubicTo(path,124.4F,310.0F,55.0F,240.6F,55.0F,155.0F);
        cubicTo(path,55.0F,69.4F,124.4F,0.0F,210.0F,0.0F);
        path.close();
        canvas.drawPath(path, paint2);
        paint2.setColor(colors[1]);
        // An ellipse centred at (207.5,248.8) with radii 103.5 and 27.5. The control offsets 57.2
        // and 15.2 are each about 0.552 of the matching radius.
        Path path0 = obtainPath(looper);
        moveTo(path0,207.5F,221.3F);
        cubicTo(path0,264.7F,221.3F,311.0F,233.6F,311.0F,248.8F);
        cubicTo(path0,311.0F,264.0F,264.7F,276.3F,207.5F,276.3F);
        cubicTo(path0,150.3F,276.3F,104.0F,264.0F,104.0F,248.8F);
        cubicTo(path0,104.0F,233.6F,150.3F,221.3F,207.5F,221.3F);
        path0.close();
        canvas.drawPath(path0, paint2);
        paint2.setColor(colors[2]);
        Path path1 = obtainPath(looper);
        moveTo(path1,149.4F,205.4F);
        cubicTo(path1,149.4F,205.4F,135.1F,209.2F,134.6F,223.4F);
        cubicTo(path1,134.1F,237.6F,143.5F,242.8F,143.5F,242.8F);
        cubicTo(path1,143.5F,242.8F,133.4F,245.8F,133.6F,250.8F);
        cubicTo(path1,133.8F,255.8F,139.5F,256.4F,142.1F,256.4F);
        cubicTo(path1,148.5F,256.4F,160.3F,250.7F,160.4F,242.5F);
        cubicTo(path1,160.4F,236.9F,152.3F,241.4F,151.5F,228.6F);
        cubicTo(path1,150.9F,218.3F,163.2F,214.3F,168.1F,214.4F);
        cubicTo(path1,173.0F,214.5F,149.4F,205.4F,149.4F,205.4F);
        path1.close();
        // The fill type is set after close and applies to the whole path when it is drawn.
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, paint2);
        paint2.setColor(colors[3]);
        Path path2 = obtainPath(looper);
        moveTo(path2,213.4F,223.1F);
        cubicTo(path2,213.0F,231.5F,211.6F,251.8F,232.8F,253.9F);
        cubicTo(path2,249.6F,255.5F,252.9F,243.9F,260.9F,244.6F);
        cubicTo(path2,268.9F,245.3F,272.4F,251.7F,278.2F,251.2F);
        cubicTo(path2,284.0F,250.7F,281.7F,232.9F,266.1F,231.4F);
        cubicTo(path2,252.3F,230.1F,250.3F,241.4F,243.0F,241.3F);
        cubicTo(path2,235.7F,241.2F,232.9F,232.0F,233.4F,227.4F);
        cubicTo(path2,233.9F,222.8F,213.4F,223.1F,213.4F,223.1F);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint2);
        paint2.setColor(colors[4]);
        // This large outline is drawn first, and the path4 through path7 shapes that follow are
        // painted over it. For example, path4 repeats its lower edge (141.0,177.5 to 259.3,209.6),
        // nearly matching path3's own points.
        Path path3 = obtainPath(looper);
        moveTo(path3,173.0F,66.6F);
        lineTo(path3,208.3F,46.1F);
        cubicTo(path3,208.3F,46.1F,275.6F,63.1F,288.3F,66.6F);
        cubicTo(path3,301.0F,70.1F,299.1F,75.4F,297.6F,80.6F);
        cubicTo(path3,296.1F,85.8F,262.6F,200.9F,259.3F,210.1F);
        cubicTo(path3,256.0F,219.3F,253.0F,229.9F,233.3F,228.1F);
        cubicTo(path3,213.6F,226.3F,163.5F,216.6F,150.3F,206.8F);
        cubicTo(path3,137.1F,197.0F,137.3F,189.5F,141.0F,178.0F);
        cubicTo(path3,144.7F,166.5F,173.0F,66.6F,173.0F,66.6F);
        path3.close();
        path3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path3, paint2);
        paint2.setColor(colors[5]);
        Path path4 = obtainPath(looper);
        moveTo(path4,162.1F,114.7F);
        cubicTo(path4,151.6F,139.5F,143.0F,171.3F,141.0F,177.5F);
        cubicTo(path4,137.2F,189.0F,136.9F,196.6F,150.3F,206.3F);
        cubicTo(path4,167.1F,218.4F,220.5F,226.4F,233.3F,227.6F);
        cubicTo(path4,253.1F,229.4F,256.1F,218.8F,259.3F,209.6F);
        cubicTo(path4,260.9F,204.9F,275.1F,158.3F,284.2F,127.4F);
        cubicTo(path4,274.4F,133.1F,244.0F,147.0F,212.9F,138.6F);
        cubicTo(path4,177.8F,129.1F,166.6F,121.2F,162.1F,114.7F);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path4, paint2);
        // path5, path6 and path7 are thin bands, each bounded by two roughly parallel curves
        // joined by short straight segments, drawn in sequence over path4.
        paint2.setColor(colors[6]);
        Path path5 = obtainPath(looper);
        moveTo(path5,144.2F,166.8F);
        lineTo(path5,140.4F,179.4F);
        cubicTo(path5,140.4F,179.4F,155.0F,193.4F,191.8F,204.4F);
        cubicTo(path5,228.6F,215.4F,258.8F,210.7F,258.8F,210.7F);
        lineTo(path5,262.6F,198.2F);
        cubicTo(path5,262.6F,198.2F,246.3F,204.8F,197.9F,191.9F);
        cubicTo(path5,156.2F,180.7F,144.2F,166.8F,144.2F,166.8F);
        path5.close();
        path5.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path5, paint2);
        paint2.setColor(colors[7]);
        Path path6 = obtainPath(looper);
        moveTo(path6,271.9F,168.5F);
        lineTo(path6,267.8F,182.2F);
        cubicTo(path6,267.8F,182.2F,242.4F,185.3F,201.7F,176.0F);
        cubicTo(path6,161.0F,166.7F,150.0F,153.7F,150.0F,153.7F);
        lineTo(path6,156.0F,138.4F);
        cubicTo(path6,156.0F,138.4F,159.9F,152.2F,205.1F,162.7F);
        cubicTo(path6,250.3F,173.2F,271.9F,168.5F,271.9F,168.5F);
        path6.close();
        path6.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path6, paint2);
        paint2.setColor(colors[8]);
        Path path7 = obtainPath(looper);
        moveTo(path7,160.3F,127.7F);
        cubicTo(path7,160.3F,127.7F,177.4F,143.2F,214.9F,152.9F);
        cubicTo(path7,252.4F,162.6F,276.4F,153.9F,276.4F,153.9F);
        lineTo(path7,282.8F,132.5F);
        cubicTo(path7,282.8F,132.5F,252.5F,148.4F,214.1F,138.7F);
        cubicTo(path7,175.8F,129.0F,163.8F,119.5F,163.8F,119.5F);
        lineTo(path7,160.3F,127.7F);
        path7.close();
        path7.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path7, paint2);
        paint2.setColor(colors[9]);
        // path8 and path9 share the vertices (302.0,136.6), (292.2,112.3) and (286.5,117.6). path9
        // is drawn second and adds (284.2,126.1), so it covers part of path8 in a different color.
        Path path8 = obtainPath(looper);
        moveTo(path8,277.3F,150.3F);
        lineTo(path8,302.0F,136.6F);
        lineTo(path8,292.2F,112.3F);
        lineTo(path8,286.5F,117.6F);
        path8.close();
        path8.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path8, paint2);
        paint2.setColor(colors[10]);
        Path path9 = obtainPath(looper);
        moveTo(path9,289.7F,143.5F);
        lineTo(path9,302.0F,136.6F);
        lineTo(path9,292.2F,112.3F);
        lineTo(path9,286.5F,117.6F);
        lineTo(path9,284.2F,126.1F);
        path9.close();
        path9.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path9, paint2);
        paint2.setColor(colors[11]);
        // Two straight segments frame this shape, from (293.1,114.6) to (316.5,102.2) and from
        // (322.3,111.3) to (299.6,130.7); the cubics between them form the rounded end.
        Path path10 = obtainPath(looper);
        moveTo(path10,293.1F,114.6F);
        lineTo(path10,316.5F,102.2F);
        cubicTo(path10,316.5F,102.2F,318.7F,86.4F,324.0F,88.9F);
        cubicTo(path10,329.3F,91.4F,326.5F,98.7F,326.5F,98.7F);
        cubicTo(path10,326.5F,98.7F,342.3F,92.7F,343.0F,100.4F);
        cubicTo(path10,343.7F,108.1F,335.3F,110.4F,322.3F,111.3F);
        lineTo(path10,299.6F,130.7F);
        lineTo(path10,293.1F,114.6F);
        path10.close();
        path10.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path10, paint2);
        paint2.setColor(colors[12]);
        Path path11 = obtainPath(looper);
        moveTo(path11,160.3F,103.0F);
        cubicTo(path11,160.3F,103.0F,143.4F,107.4F,137.5F,118.5F);
        cubicTo(path11,142.3F,123.3F,156.6F,136.6F,156.6F,136.6F);
        lineTo(path11,166.2F,112.9F);
        lineTo(path11,160.3F,103.0F);
        path11.close();
        path11.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path11, paint2);
        paint2.setColor(colors[13]);
        Path path12 = obtainPath(looper);
        moveTo(path12,145.0F,110.3F);
        cubicTo(path12,145.0F,110.3F,156.4F,116.2F,161.4F,124.9F);
        cubicTo(path12,164.7F,117.0F,166.2F,113.0F,166.2F,113.0F);
        lineTo(path12,160.2F,103.1F);
        cubicTo(path12,160.3F,103.0F,153.5F,104.1F,145.0F,110.3F);
        path12.close();
        path12.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path12, paint2);
        // This path has ten curve segments ending where it began at (164.6,95.6). Several of them
        // double back, such as the dip to (234.5,170.5) and back up to (206.5,170.5).
        paint2.setColor(colors[14]);
        Path path13 = obtainPath(looper);
        moveTo(path13,164.6F,95.6F);
        cubicTo(path13,164.6F,95.6F,178.0F,127.7F,211.5F,133.2F);
        cubicTo(path13,245.0F,138.7F,276.8F,127.1F,286.0F,119.4F);
        cubicTo(path13,290.0F,123.7F,287.5F,127.5F,287.5F,127.5F);
        cubicTo(path13,287.5F,127.5F,274.4F,147.5F,234.2F,150.5F);
        cubicTo(path13,239.6F,156.0F,239.0F,165.3F,234.5F,170.5F);
        cubicTo(path13,229.0F,163.2F,226.3F,166.7F,221.3F,161.5F);
        cubicTo(path13,221.3F,161.5F,217.5F,170.3F,206.5F,170.5F);
        cubicTo(path13,206.7F,161.3F,200.8F,157.7F,205.5F,149.7F);
        cubicTo(path13,161.0F,138.7F,151.9F,104.1F,164.6F,95.6F);
        path13.close();
        path13.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path13, paint2);
        paint2.setColor(colors[15]);
        Path path14 = obtainPath(looper);
        moveTo(path14,141.7F,122.6F);
        cubicTo(path14,138.5F,127.5F,129.8F,145.5F,144.0F,158.7F);
        cubicTo(path14,158.2F,171.9F,187.8F,161.8F,194.8F,157.4F);
        cubicTo(path14,201.5F,160.8F,222.2F,167.5F,223.8F,157.4F);
        cubicTo(path14,224.8F,149.7F,208.3F,146.2F,208.3F,146.2F);
        cubicTo(path14,208.3F,146.2F,216.5F,141.9F,214.6F,138.9F);
        cubicTo(path14,212.8F,135.9F,206.4F,139.2F,205.4F,139.9F);
        cubicTo(path14,204.4F,140.6F,163.7F,165.6F,156.5F,136.7F);
        cubicTo(path14,148.9F,129.3F,141.7F,122.6F,141.7F,122.6F);
        path14.close();
        path14.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path14, paint2);
        // The only stroked shape: a copy of the stroke base paint with width 4 and round caps and
        // joins, so the open ends of path15 are drawn rounded.
        Paint paint3 = obtainPaintCopy(looper,paint1);
        paint3.setColor(colors[16]);
        applyStrokeWidth(paint3,4.0F);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        Path path15 = obtainPath(looper);
        // path15 is never closed. With the stroke paint, only the line along the curves is drawn,
        // and there is no edge back from (242.1,105.3) to the start.
        moveTo(path15,209.0F,98.2F);
        cubicTo(path15,202.8F,100.7F,201.6F,110.7F,208.6F,114.4F);
        cubicTo(path15,215.2F,117.9F,223.2F,115.2F,224.5F,106.7F);
        cubicTo(path15,223.9F,115.3F,227.0F,120.5F,234.7F,120.4F);
        cubicTo(path15,242.4F,120.2F,246.6F,112.8F,242.1F,105.3F);
        canvas.drawPath(path15, paint3);
        // Every save before a concat is matched by a restore after its draw. Without the restore,
        // each matrix would stack on the ones before it, and the shapes after the rectangles would
        // be transformed as well.
        canvas.save();
        // A second copy of the fill base paint serves all remaining shapes. Like paint2, it is
        // recolored before each draw.
        Paint paint4 = obtainPaintCopy(looper,paint);
        paint4.setColor(colors[17]);
        canvas.concat(matrix);
        // Each rectangle is 14.8 wide and 21 tall, given in untransformed coordinates; its matrix
        // then offsets and slants it. The first five step right by about 18.5 and down by about
        // 4.7 each time.
        Path path16 = obtainPath(looper);
        moveTo(path16,203.0F,51.2F);
        lineTo(path16,217.8F,51.2F);
        lineTo(path16,217.8F,72.2F);
        lineTo(path16,203.0F,72.2F);
        lineTo(path16,203.0F,51.2F);
        path16.close();
        canvas.drawPath(path16, paint4);
        canvas.restore();
        canvas.save();
        paint4.setColor(colors[18]);
        canvas.concat(matrix1);
        Path path17 = obtainPath(looper);
        moveTo(path17,221.5F,55.9F);
        lineTo(path17,236.3F,55.9F);
        lineTo(path17,236.3F,76.9F);
        lineTo(path17,221.5F,76.9F);
        lineTo(path17,221.5F,55.9F);
        path17.close();
        canvas.drawPath(path17, paint4);
        canvas.restore();
        canvas.save();
        paint4.setColor(colors[19]);
        canvas.concat(matrix3);
        Path path18 = obtainPath(looper);
        moveTo(path18,240.1F,60.7F);
        lineTo(path18,254.9F,60.7F);
        lineTo(path18,254.9F,81.7F);
        lineTo(path18,240.1F,81.7F);
        lineTo(path18,240.1F,60.7F);
        path18.close();
        canvas.drawPath(path18, paint4);
        canvas.restore();
        canvas.save();
        paint4.setColor(colors[20]);
        canvas.concat(matrix5);
        Path path19 = obtainPath(looper);
        moveTo(path19,258.7F,65.2F);
        lineTo(path19,273.5F,65.2F);
        lineTo(path19,273.5F,86.2F);
        lineTo(path19,258.7F,86.2F);
        lineTo(path19,258.7F,65.2F);
        path19.close();
        canvas.drawPath(path19, paint4);
        canvas.restore();
        canvas.save();
        paint4.setColor(colors[21]);
        canvas.concat(matrix7);
        Path path20 = obtainPath(looper);
        moveTo(path20,277.1F,69.9F);
        lineTo(path20,291.9F,69.9F);
        lineTo(path20,291.9F,90.9F);
        lineTo(path20,277.1F,90.9F);
        lineTo(path20,277.1F,69.9F);
        path20.close();
        canvas.drawPath(path20, paint4);
        canvas.restore();
        canvas.save();
        paint4.setColor(colors[22]);
        // matrix9 goes with the rectangle at x 178.8, to the left of the first five; its
        // translation (23.1, -42.0) is not one of their steps of about 1.6 and 4.3.
        canvas.concat(matrix9);
        Path path21 = obtainPath(looper);
        moveTo(path21,178.8F,64.6F);
        lineTo(path21,193.6F,64.6F);
        lineTo(path21,193.6F,85.6F);
        lineTo(path21,178.8F,85.6F);
        lineTo(path21,178.8F,64.6F);
        path21.close();
        canvas.drawPath(path21, paint4);
        canvas.restore();
        // After the last restore, drawing is back in the canvas's own coordinates, so the
        // following shapes use their coordinates as written.
        paint4.setColor(colors[23]);
        Path path22 = obtainPath(looper);
        moveTo(path22,161.3F,34.4F);
        // path22 and path23 have the same six-cubic structure: each starts and ends at a notch on
        // top and has a single point at the bottom, (161.4,51.3) and (137.5,62.6). path23 is
        // roughly a smaller copy of path22.
        cubicTo(path22,161.3F,34.4F,156.9F,28.8F,152.7F,29.4F);
        cubicTo(path22,148.5F,30.0F,147.1F,33.5F,147.1F,35.9F);
        cubicTo(path22,147.1F,44.7F,161.4F,51.3F,161.4F,51.3F);
        cubicTo(path22,161.4F,51.3F,175.4F,43.9F,175.4F,36.5F);
        cubicTo(path22,175.4F,32.2F,171.3F,29.3F,169.6F,29.3F);
        cubicTo(path22,165.6F,29.3F,161.3F,34.4F,161.3F,34.4F);
        path22.close();
        path22.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path22, paint4);
        paint4.setColor(colors[24]);
        Path path23 = obtainPath(looper);
        moveTo(path23,137.5F,53.3F);
        cubicTo(path23,137.5F,53.3F,135.1F,49.9F,132.5F,49.9F);
        cubicTo(path23,129.9F,49.9F,129.0F,52.3F,129.0F,53.3F);
        cubicTo(path23,129.0F,58.7F,137.5F,62.6F,137.5F,62.6F);
        cubicTo(path23,137.5F,62.6F,146.1F,58.2F,146.1F,54.1F);
        cubicTo(path23,146.1F,51.6F,144.2F,50.0F,142.6F,50.0F);
        cubicTo(path23,141.0F,50.0F,137.5F,53.3F,137.5F,53.3F);
        path23.close();
        path23.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path23, paint4);
        paint4.setColor(colors[25]);
        Path path24 = obtainPath(looper);
        // Polygons of eight straight-edged vertices, closed by path close. This one spans x 0.0 to
        // 34.7, so it reaches the left edge of the drawing.
        moveTo(path24,24.2F,81.0F);
        lineTo(path24,13.1F,90.3F);
        lineTo(path24,0.0F,91.9F);
        lineTo(path24,9.1F,102.3F);
        lineTo(path24,10.4F,115.4F);
        lineTo(path24,20.6F,106.4F);
        lineTo(path24,34.7F,105.1F);
        lineTo(path24,25.0F,95.6F);
        path24.close();
        path24.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path24, paint4);
        paint4.setColor(colors[26]);
        Path path25 = obtainPath(looper);
        moveTo(path25,50.8F,54.8F);
        lineTo(path25,43.6F,61.4F);
        lineTo(path25,34.0F,61.4F);
        lineTo(path25,41.1F,69.4F);
        lineTo(path25,41.6F,78.1F);
        lineTo(path25,48.9F,71.5F);
        lineTo(path25,58.5F,71.3F);
        lineTo(path25,51.6F,64.6F);
        path25.close();
        path25.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path25, paint4);
        paint4.setColor(colors[27]);
        Path path26 = obtainPath(looper);
        moveTo(path26,59.8F,15.6F);
        lineTo(path26,53.9F,20.0F);
        lineTo(path26,47.8F,20.6F);
        lineTo(path26,52.6F,26.4F);
        lineTo(path26,53.0F,32.6F);
        lineTo(path26,58.5F,28.1F);
        lineTo(path26,65.6F,27.6F);
        lineTo(path26,60.0F,22.4F);
        path26.close();
        path26.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path26, paint4);
        paint4.setColor(colors[28]);
        Path path27 = obtainPath(looper);
        moveTo(path27,370.2F,40.1F);
        lineTo(path27,371.9F,48.1F);
        lineTo(path27,366.7F,54.5F);
        lineTo(path27,374.6F,52.0F);
        lineTo(path27,381.7F,56.5F);
        lineTo(path27,380.1F,48.5F);
        lineTo(path27,384.4F,42.6F);
        lineTo(path27,376.9F,44.7F);
        path27.close();
        path27.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path27, paint4);
        paint4.setColor(colors[29]);
        Path path28 = obtainPath(looper);
        // The easternmost polygon: its point at 435.2 sets the right limit that the width of 436
        // covers.
        moveTo(path28,424.4F,50.9F);
        lineTo(path28,413.8F,59.5F);
        lineTo(path28,400.8F,60.8F);
        lineTo(path28,410.4F,71.6F);
        lineTo(path28,411.7F,84.3F);
        lineTo(path28,422.3F,74.8F);
        lineTo(path28,435.2F,74.6F);
        lineTo(path28,426.1F,64.7F);
        path28.close();
        path28.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path28, paint4);
        paint4.setColor(colors[30]);
        Path path29 = obtainPath(looper);
        moveTo(path29,383.6F,81.8F);
        lineTo(path29,379.2F,82.6F);
        lineTo(path29,382.6F,85.8F);
        lineTo(path29,382.3F,90.6F);
        lineTo(path29,385.9F,87.0F);
        lineTo(path29,390.8F,86.4F);
        lineTo(path29,387.3F,83.1F);
        lineTo(path29,387.0F,78.3F);
        path29.close();
        path29.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path29, paint4);
        // Runs only after the final drawPath, because the paths, paints and matrices above were
        // all obtained with this same Looper.
        resetPools(looper);
    }

}
