/*
 * Draws one fixed 300 by 300 picture onto an Android Canvas by replaying hard-coded path commands
 * in painting order, so later shapes cover earlier ones. draw takes the canvas and a Looper and
 * requests every Matrix, Paint and Path from the SvgElement base with that looper. It builds each
 * shape, paints it with a fill copy, a stroke copy or both, and ends with recycleForLooper on the
 * same looper. Two base paints, one filled and one stroked, are copied per shape, and several
 * copies are recolored between draws, so the order of color calls and drawPath calls decides each
 * shape's color. The two dashed outlines read pathEffects, which prepare builds.
 */
package cn.brivovia.im.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 300.0 * 300.0
 */
public class IconDrawable extends SvgElement {

    {
        // The instance initializer sets the inherited fields each time an instance is constructed.
        // Width and height of 300 match the javadoc size, and every coordinate passed to the path
        // calls in draw lies inside that box, between about 24 and 280.
        flags = 0x00000000;
        width = 300;
        height = 300;
        minSdk = 0;
        // draw reads this array by index, from colors[0] up to colors[49], alongside a few literal
        // ARGB values such as 0xffffffff.
        colors = new int[] {

        };
    }

    /**
     * Expects params[0] to be the Canvas and params[1] the Looper. A shorter array throws
     * ArrayIndexOutOfBoundsException, and arguments of other types throw ClassCastException at the
     * casts below, before anything is drawn.
     */
    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];

        // matrix is applied to the canvas only once, around path32 inside a save and restore pair,
        // so every other shape is drawn in the canvas's own coordinates.
        final Matrix matrix = obtainMatrix(looper);

        // setMatrixValues loads matrixValues into valueMatrix, and preConcatMatrix folds
        // valueMatrix into matrix. Both steps have to run before matrix reaches concatCanvas
        // further down.
        final Matrix valueMatrix = obtainMatrix(looper);
        float[] matrixValues = {};
        setMatrixValues(valueMatrix, matrixValues);
        preConcatMatrix(matrix, valueMatrix);

        // paint10 and paint11 are templates that are never drawn with directly. Each shape paint
        // below is a copy of one of them, so the flags and style set here carry into every copy.
        final Paint paint10 = obtainPaint(looper);
        setPaintFlags(paint10, 389);
        setPaintStyle(paint10, Paint.Style.FILL);

        final Paint paint11 = obtainPaint(looper);
        setPaintFlags(paint11, 389);
        setPaintStyle(paint11, Paint.Style.STROKE);

        // Each shape in this method follows the same steps: copy a template paint, set its color
        // and stroke settings, build a path with obtainPath, close it, choose a fill type, then
        // draw the fill before the stroke so the stroke lies on top of the fill's edge.
        final Paint fillPaint1 = copyPaint(looper, paint10);
        setPaintColor(fillPaint1, colors[0]);
        final Paint strokePaint1 = copyPaint(looper, paint11);
        setPaintColor(fillPaint1, colors[1]);
        setPaintColor(strokePaint1, colors[2]);
        // Every stroke paint in this method gets width 2 and a round cap. Each outline therefore
        // extends 1 unit on both sides of its path, and open lines reach 1 unit past their end
        // points.
        setStrokeWidth(strokePaint1, 2f);
        setStrokeCap(strokePaint1, Paint.Cap.ROUND);

        // Traces an L-shaped bar about 21 units thick. A vertical leg from x 141.6 to 162.6 rises
        // from y 140.1 to a rounded outer corner of radius about 22 at y 88.9. A horizontal leg
        // from y 88.9 to 109.7 ends at x 181.3, and a small inner corner has a radius of about
        // 3.5.
        final Path path1 = obtainPath(looper);
        moveTo(path1, 162.4f,140.1f);
        lineTo(path1,141.6f,140.1f);
        lineTo(path1,141.6f,111.2f);
        cubicTo(path1,141.6f,98.9f,151.6f,88.9f,163.9f,88.9f);
        lineTo(path1,181.3f,88.9f);
        lineTo(path1,181.3f,109.7f);
        lineTo(path1,166.1f,109.7f);
        cubicTo(path1,164.1f,109.7f,162.6f,111.3f,162.6f,113.2f);
        lineTo(path1,162.6f,140.1f);
        //尾部闭合图形
        closePath(path1);
        // With one non-crossing contour, WINDING and EVEN_ODD fill the same area. The fill type
        // only changes the result for the multi-contour outlines further down.
        setFillType(path1, Path.FillType.WINDING);

        drawPath(canvas, path1, fillPaint1);
        drawPath(canvas, path1, strokePaint1);

        final Paint fillPaint2 = copyPaint(looper, paint10);
        final Paint strokePaint2 = copyPaint(looper, paint11);
        setPaintColor(fillPaint2, colors[3]);
        setPaintColor(strokePaint2, colors[4]);
        setStrokeWidth(strokePaint2, 2f);
        setStrokeCap(strokePaint2, Paint.Cap.ROUND);

        // A narrow piece from x 181.2 to 188.1 that joins the right end of path1's horizontal leg.
        // It flares outward from the leg's y 88.9 to 109.6 to y 85.6 to 112.9 on its outer edge,
        // where its corners are rounded.
        final Path path2 = obtainPath(looper);
        moveTo(path2,187.3f,112.9f);
        lineTo(path2,181.2f,109.6f);
        lineTo(path2,181.2f,88.9f);
        lineTo(path2,187.3f,85.6f);
        cubicTo(path2,187.7f,85.4f,188.1f,85.7f,188.1f,86.1f);
        lineTo(path2,188.1f,112.4f);
        cubicTo(path2,188.2f,112.8f,187.7f,113.1f,187.3f,112.9f);
        //尾部闭合图形
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);

        drawPath(canvas, path2, fillPaint2);
        drawPath(canvas, path2, strokePaint2);

        final Paint fillPaint3 = copyPaint(looper, paint10);
        setPaintColor(fillPaint3, colors[5]);
        final Paint strokePaint3 = copyPaint(looper, paint11);
        setPaintColor(fillPaint3, colors[6]);
        setPaintColor(strokePaint3, colors[7]);
        setStrokeWidth(strokePaint3, 2f);
        setStrokeCap(strokePaint3, Paint.Cap.ROUND);

        // path3 and path4 are mirror images across y 207.65. path3 spans y 211.1 to 239.1 and
        // path4 spans y 204.2 to 176.2, both between x 34.5 and 42.5; for example, (211.1 + 204.2)
        // / 2 and (239.1 + 176.2) / 2 both give 207.65.
        final Path path3 = obtainPath(looper);
        moveTo(path3,38.8f,211.1f);
        lineTo(path3,34.5f,233.3f);
        cubicTo(path3,33.9f,236.3f,36.2f,239.1f,39.3f,239.1f);
        lineTo(path3,42.5f,239.1f);
        lineTo(path3,42.5f,211.1f);
        lineTo(path3,38.8f,211.1f);
        //尾部闭合图形
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);

        drawPath(canvas, path3, fillPaint3);
        drawPath(canvas, path3, strokePaint3);

        // fillPaint4 is copied from fillPaint3 instead of paint10. It still carries the fill style
        // that fillPaint3 took from paint10, and its color is replaced right after.
        final Paint fillPaint4 = copyPaint(looper, fillPaint3);
        final Paint strokePaint4 = copyPaint(looper, paint11);
        setPaintColor(fillPaint4, colors[8]);
        setPaintColor(strokePaint4, colors[9]);
        setStrokeWidth(strokePaint4, 2f);
        setStrokeCap(strokePaint4, Paint.Cap.ROUND);

        final Path path4 = obtainPath(looper);
        moveTo(path4,38.8f,204.2f);
        lineTo(path4,34.5f,182.0f);
        cubicTo(path4,33.9f,179.0f,36.2f,176.2f,39.3f,176.2f);
        lineTo(path4,42.5f,176.2f);
        lineTo(path4,42.5f,204.2f);
        lineTo(path4,38.8f,204.2f);
        //尾部闭合图形
        closePath(path4);
        setFillType(path4, Path.FillType.WINDING);

        drawPath(canvas, path4, fillPaint4);
        drawPath(canvas, path4, strokePaint4);

        final Paint fillPaint5 = copyPaint(looper, paint10);
        final Paint strokePaint5 = copyPaint(looper, paint11);
        setPaintColor(fillPaint5, colors[10]);
        setPaintColor(strokePaint5, colors[11]);
        setStrokeWidth(strokePaint5, 2f);
        setStrokeCap(strokePaint5, Paint.Cap.ROUND);

        // A horizontal bar from x 34.2 to 66.7 and y 200.3 to 215.5, whose left end is a half
        // circle of radius 7.6 around (41.8, 207.9). Its center line at y 207.9 lies near the
        // 207.65 mirror line of path3 and path4, which overlap its top and bottom edges.
        final Path path5 = obtainPath(looper);
        moveTo(path5,41.8f,200.3f);
        lineTo(path5,66.7f,200.3f);
        lineTo(path5,66.7f,215.5f);
        lineTo(path5,41.8f,215.5f);
        cubicTo(path5,37.6f,215.5f,34.2f,212.1f,34.2f,207.9f);
        lineTo(path5,34.2f,207.9f);
        cubicTo(path5,34.2f,203.7f,37.6f,200.3f,41.8f,200.3f);
        //尾部闭合图形
        closePath(path5);
        setFillType(path5, Path.FillType.WINDING);

        drawPath(canvas, path5, fillPaint5);
        drawPath(canvas, path5, strokePaint5);

        // strokePaint5 is reused after path5 has been drawn, so the new color affects only path6.
        setPaintColor(strokePaint5, colors[12]);
        setStrokeWidth(strokePaint5, 2f);
        setStrokeCap(strokePaint5, Paint.Cap.ROUND);

        // path6 is an open two-point line at x 42.6 that crosses the bar's full height, right at
        // the x 42.5 edge of the fins. Open paths like this one are only stroked, never filled.
        final Path path6 = obtainPath(looper);
        moveTo(path6,42.6f,200.3f);
        lineTo(path6,42.6f,215.5f);

        drawPath(canvas, path6, strokePaint5);

        // fillPaint6 is recolored many times. Each drawPath with it comes before the next
        // setPaintColor, so each shape keeps the color set just before its own draw.
        final Paint fillPaint6 = copyPaint(looper, paint10);
        setPaintColor(fillPaint6, 0xffffffff);

        // A stadium shape made of two half circles of radius 51, centered at (101.8, 207.8) and
        // (194.5, 207.8), joined by straight edges at y 156.8 and 258.8. It spans x 50.8 to 245.5
        // and is filled white as the base the next shapes are painted over.
        final Path path7 = obtainPath(looper);
        moveTo(path7,101.8f,258.8f);
        cubicTo(path7,73.7f,258.8f,50.8f,235.9f,50.8f,207.8f);
        cubicTo(path7,50.8f,179.7f,73.7f,156.8f,101.8f,156.8f);
        lineTo(path7,194.5f,156.8f);
        cubicTo(path7,222.6f,156.8f,245.5f,179.7f,245.5f,207.8f);
        cubicTo(path7,245.5f,235.9f,222.6f,258.8f,194.5f,258.8f);
        lineTo(path7,101.8f,258.8f);
        closePath(path7);
        setFillType(path7, Path.FillType.WINDING);

        drawPath(canvas, path7, fillPaint6);

        // The previous draw has already used white, so switching fillPaint6 here affects only
        // path8 onward.
        setPaintColor(fillPaint6, colors[14]);

        // path8 paints a 2-unit border around the stadium using two contours under WINDING. The
        // inner one (radius 50, y 157.9 to 257.9) runs clockwise on screen, and the outer one
        // (radius 52, y 155.9 to 259.9) runs counterclockwise. Inside the inner contour the
        // windings add to 1 + (-1) = 0, so (150, 207.9) stays unfilled. (150, 156.9) lies only
        // inside the outer contour, so it is filled.
        final Path path8 = obtainPath(looper);
        moveTo(path8,194.5f,157.9f);
        cubicTo(path8,222.1f,157.9f,244.5f,180.3f,244.5f,207.9f);
        lineTo(path8,244.5f,207.9f);
        cubicTo(path8,244.5f,235.5f,222.1f,257.9f,194.5f,257.9f);
        lineTo(path8,101.8f,257.9f);
        cubicTo(path8,74.2f,257.9f,51.8f,235.5f,51.8f,207.9f);
        lineTo(path8,51.8f,207.9f);
        cubicTo(path8,51.8f,180.3f,74.2f,157.9f,101.8f,157.9f);
        lineTo(path8,194.5f,157.9f);
        // The second moveTo starts a new contour instead of continuing the first one. Without it
        // the two outlines would be joined by a stray segment.
        moveTo(path8,194.5f,155.9f);
        lineTo(path8,101.8f,155.9f);
        cubicTo(path8,73.2f,155.9f,49.8f,179.2f,49.8f,207.9f);
        cubicTo(path8,49.8f,236.5f,73.1f,259.9f,101.8f,259.9f);
        lineTo(path8,194.5f,259.9f);
        cubicTo(path8,223.1f,259.9f,246.5f,236.6f,246.5f,207.9f);
        cubicTo(path8,246.5f,179.2f,223.1f,155.9f,194.5f,155.9f);
        lineTo(path8,194.5f,155.9f);
        //尾部闭合图形
        closePath(path8);
        setFillType(path8, Path.FillType.WINDING);

        drawPath(canvas, path8, fillPaint6);

        setPaintColor(fillPaint6, colors[15]);

        // path9 is never closed, but filling an open contour closes it with a straight edge from
        // the last point back to the first. Here that edge runs along y 207.9 from x 51.8 to
        // 244.5, so the fill covers the lower half of the stadium's interior.
        final Path path9 = obtainPath(looper);
        moveTo(path9,244.5f,207.9f);
        lineTo(path9,244.5f,207.9f);
        cubicTo(path9,244.5f,235.5f,222.1f,257.9f,194.5f,257.9f);
        lineTo(path9,101.8f,257.9f);
        cubicTo(path9,74.2f,257.9f,51.8f,235.5f,51.8f,207.9f);
        lineTo(path9,51.8f,207.9f);
        setFillType(path9, Path.FillType.WINDING);

        drawPath(canvas, path9, fillPaint6);

        setPaintColor(fillPaint6, 0xffa6d5ff);

        // path10 covers the part of the stadium interior to the right of x 187.8, in a literal
        // light blue. It runs from the straight top and bottom edges at y 157.9 and 257.8 around
        // the right half circle.
        final Path path10 = obtainPath(looper);
        moveTo(path10,194.5f,157.9f);
        lineTo(path10,187.8f,157.9f);
        lineTo(path10,187.8f,257.8f);
        lineTo(path10,194.5f,257.8f);
        cubicTo(path10,222.1f,257.8f,244.5f,235.4f,244.5f,207.8f);
        lineTo(path10,244.5f,207.8f);
        cubicTo(path10,244.5f,180.3f,222.1f,157.9f,194.5f,157.9f);
        //尾部闭合图形
        closePath(path10);
        setFillType(path10, Path.FillType.WINDING);

        drawPath(canvas, path10, fillPaint6);

        setPaintColor(fillPaint6, 0xff5ea8fa);

        // path11 is drawn over path10 in a darker literal blue and covers only its lower right. It
        // runs from (187.8, 232.2) down to the bottom edge, around the right half circle up to
        // (244.1, 202.0), then along a curve back to (195.1, 232.2).
        final Path path11 = obtainPath(looper);
        moveTo(path11,195.1f,232.2f);
        lineTo(path11,187.8f,232.2f);
        lineTo(path11,187.8f,257.9f);
        lineTo(path11,194.5f,257.9f);
        cubicTo(path11,222.1f,257.9f,244.5f,235.5f,244.5f,207.9f);
        lineTo(path11,244.5f,207.9f);
        cubicTo(path11,244.5f,205.9f,244.4f,203.9f,244.1f,202.0f);
        cubicTo(path11,235.1f,219.9f,216.6f,232.2f,195.1f,232.2f);
        //尾部闭合图形
        closePath(path11);
        setFillType(path11, Path.FillType.WINDING);

        drawPath(canvas, path11, fillPaint6);

        setPaintColor(fillPaint6, 0xffffffff);

        // A vertical capsule 14 units wide (x 180.8 to 194.8) with half-circle ends of radius 7,
        // from y 149.8 to 266.0. Its center line at x 187.8 is the left edge of path10 and path11,
        // and it reaches about 7 units past the stadium's top and bottom.
        final Path path12 = obtainPath(looper);
        moveTo(path12,187.8f,266.0f);
        cubicTo(path12,183.9f,266.0f,180.8f,262.9f,180.8f,259.0f);
        lineTo(path12,180.8f,156.8f);
        cubicTo(path12,180.8f,152.9f,183.9f,149.8f,187.8f,149.8f);
        cubicTo(path12,191.7f,149.8f,194.8f,152.9f,194.8f,156.8f);
        lineTo(path12,194.8f,259.0f);
        cubicTo(path12,194.8f,262.8f,191.7f,266.0f,187.8f,266.0f);
        //尾部闭合图形
        closePath(path12);
        setFillType(path12, Path.FillType.WINDING);

        drawPath(canvas, path12, fillPaint6);

        setPaintColor(fillPaint6, colors[19]);

        // Uses the same two-contour border technique as path8. The inner contour (x 181.8 to
        // 193.8) runs clockwise and the outer one (x 179.8 to 195.8) counterclockwise, which
        // leaves a 2-unit band around the capsule.
        final Path path13 = obtainPath(looper);
        moveTo(path13,187.8f,150.7f);
        cubicTo(path13,191.1f,150.7f,193.8f,153.4f,193.8f,156.7f);
        lineTo(path13,193.8f,258.9f);
        cubicTo(path13,193.8f,262.2f,191.1f,264.9f,187.8f,264.9f);
        cubicTo(path13,184.5f,264.9f,181.8f,262.2f,181.8f,258.9f);
        lineTo(path13,181.8f,156.8f);
        cubicTo(path13,181.8f,153.4f,184.5f,150.7f,187.8f,150.7f);
        moveTo(path13,187.8f,148.7f);
        cubicTo(path13,183.4f,148.7f,179.8f,152.3f,179.8f,156.7f);
        lineTo(path13,179.8f,258.9f);
        cubicTo(path13,179.8f,263.3f,183.4f,266.9f,187.8f,266.9f);
        cubicTo(path13,192.2f,266.9f,195.8f,263.3f,195.8f,258.9f);
        lineTo(path13,195.8f,156.8f);
        cubicTo(path13,195.8f,152.3f,192.2f,148.7f,187.8f,148.7f);
        lineTo(path13,187.8f,148.7f);
        //尾部闭合图形
        closePath(path13);
        setFillType(path13, Path.FillType.WINDING);

        drawPath(canvas, path13, fillPaint6);

        // fillPaint6 is recolored once more for the circle, and strokePaint6 is the only new paint
        // this shape needs.
        final Paint strokePaint6 = copyPaint(looper, paint11);
        setPaintColor(fillPaint6, colors[20]);
        setPaintColor(strokePaint6, colors[21]);
        setStrokeWidth(strokePaint6, 2f);
        setStrokeCap(strokePaint6, Paint.Cap.ROUND);

        // A circle of radius 19.4 centered at (146.9, 207.8), built from four cubic quarter arcs.
        // It sits inside the stadium to the left of the capsule.
        final Path path14 = obtainPath(looper);
        moveTo(path14,146.9f,188.4f);
        cubicTo(path14,157.6f,188.4f,166.3f,197.1f,166.3f,207.8f);
        cubicTo(path14,166.3f,218.5f,157.6f,227.2f,146.9f,227.2f);
        cubicTo(path14,136.2f,227.2f,127.5f,218.5f,127.5f,207.8f);
        cubicTo(path14,127.5f,197.1f,136.2f,188.4f,146.9f,188.4f);
        //尾部闭合图形
        closePath(path14);

        drawPath(canvas, path14, fillPaint6);
        drawPath(canvas, path14, strokePaint6);

        final Paint fillPaint7 = copyPaint(looper, paint10);
        final Paint strokePaint7 = copyPaint(looper, paint11);
        setPaintColor(fillPaint7, colors[22]);
        setPaintColor(strokePaint7, colors[23]);
        setStrokeWidth(strokePaint7, 2f);
        setStrokeCap(strokePaint7, Paint.Cap.ROUND);

        // A shape resting on the stadium's top edge. Its bottom runs along y 156.7 from x 110.0 to
        // 180.1, and a slanted left side rises to (126.0, 137.0). The top runs along y 133.4, and
        // the right side drops at x 180.1, just left of the capsule at x 180.8.
        final Path path15 = obtainPath(looper);
        moveTo(path15,180.1f,156.7f);
        lineTo(path15,110.0f,156.7f);
        lineTo(path15,126.0f,137.0f);
        cubicTo(path15,127.8f,134.7f,130.6f,133.4f,133.5f,133.4f);
        lineTo(path15,176.0f,133.4f);
        cubicTo(path15,178.3f,133.4f,180.1f,135.2f,180.1f,137.5f);
        lineTo(path15,180.1f,156.7f);
        //尾部闭合图形
        closePath(path15);
        setFillType(path15, Path.FillType.WINDING);

        drawPath(canvas, path15, fillPaint7);
        drawPath(canvas, path15, strokePaint7);

        final Paint fillPaint8 = copyPaint(looper, paint10);
        setPaintColor(fillPaint8, 0xff333333);

        // A wavy band drawn as one closed contour. The lower edge runs leftward from (255.2,
        // 126.7) with a wave period of about 23.8 units: 255.2, 231.3, 207.5 and so on down to
        // 40.9, which is nine periods. It turns around a round end near x 25.9, and the upper edge
        // runs back rightward about 3.8 units higher, between y 117.2 and 122.9.
        final Path path16 = obtainPath(looper);
        moveTo(path16,255.2f,126.7f);
        cubicTo(path16,251.4f,126.7f,249.5f,124.8f,247.9f,123.3f);
        cubicTo(path16,246.5f,122.0f,245.5f,121.0f,243.2f,121.0f);
        cubicTo(path16,241.0f,121.0f,240.0f,122.0f,238.6f,123.3f);
        cubicTo(path16,237.0f,124.8f,235.0f,126.7f,231.3f,126.7f);
        cubicTo(path16,227.5f,126.7f,225.6f,124.8f,224.0f,123.3f);
        cubicTo(path16,222.6f,122.0f,221.6f,121.0f,219.4f,121.0f);
        cubicTo(path16,217.2f,121.0f,216.2f,122.0f,214.8f,123.3f);
        cubicTo(path16,213.2f,124.8f,211.2f,126.7f,207.5f,126.7f);
        cubicTo(path16,203.7f,126.7f,201.8f,124.8f,200.2f,123.3f);
        cubicTo(path16,198.8f,122.0f,197.8f,121.0f,195.6f,121.0f);
        cubicTo(path16,193.4f,121.0f,192.4f,122.0f,191.0f,123.3f);
        cubicTo(path16,189.4f,124.8f,187.4f,126.7f,183.7f,126.7f);
        cubicTo(path16,180.0f,126.7f,178.0f,124.8f,176.4f,123.3f);
        cubicTo(path16,175.0f,122.0f,174.0f,121.0f,171.8f,121.0f);
        cubicTo(path16,169.6f,121.0f,168.6f,122.0f,167.2f,123.3f);
        cubicTo(path16,165.6f,124.8f,163.6f,126.7f,159.9f,126.7f);
        cubicTo(path16,156.1f,126.7f,154.2f,124.8f,152.6f,123.3f);
        cubicTo(path16,151.2f,122.0f,150.2f,121.0f,148.0f,121.0f);
        cubicTo(path16,145.8f,121.0f,144.8f,122.0f,143.4f,123.3f);
        cubicTo(path16,141.8f,124.8f,139.8f,126.7f,136.1f,126.7f);
        cubicTo(path16,132.3f,126.7f,130.4f,124.8f,128.8f,123.3f);
        cubicTo(path16,127.4f,122.0f,126.4f,121.0f,124.2f,121.0f);
        cubicTo(path16,122.0f,121.0f,121.0f,122.0f,119.6f,123.3f);
        cubicTo(path16,118.0f,124.8f,116.0f,126.7f,112.3f,126.7f);
        cubicTo(path16,108.5f,126.7f,106.6f,124.8f,105.0f,123.3f);
        cubicTo(path16,103.6f,122.0f,102.6f,121.0f,100.4f,121.0f);
        cubicTo(path16,98.2f,121.0f,97.2f,122.0f,95.8f,123.3f);
        cubicTo(path16,94.2f,124.8f,92.2f,126.7f,88.5f,126.7f);
        cubicTo(path16,84.7f,126.7f,82.8f,124.8f,81.2f,123.3f);
        cubicTo(path16,79.8f,122.0f,78.8f,121.0f,76.6f,121.0f);
        cubicTo(path16,74.4f,121.0f,73.4f,122.0f,72.0f,123.3f);
        cubicTo(path16,70.4f,124.8f,68.4f,126.7f,64.7f,126.7f);
        cubicTo(path16,60.9f,126.7f,59.0f,124.8f,57.4f,123.3f);
        cubicTo(path16,56.0f,122.0f,55.0f,121.0f,52.8f,121.0f);
        cubicTo(path16,50.6f,121.0f,49.6f,122.0f,48.2f,123.3f);
        cubicTo(path16,46.6f,124.8f,44.6f,126.7f,40.9f,126.7f);
        cubicTo(path16,37.1f,126.7f,35.2f,124.8f,33.6f,123.3f);
        cubicTo(path16,31.0f,122.0f,30.0f,121.0f,27.8f,121.0f);
        cubicTo(path16,26.7f,121.0f,25.9f,120.1f,25.9f,119.1f);
        cubicTo(path16,25.9f,118.1f,26.8f,117.2f,27.8f,117.2f);
        cubicTo(path16,31.6f,117.2f,33.5f,119.1f,35.1f,120.6f);
        cubicTo(path16,36.5f,121.9f,37.5f,122.9f,39.7f,122.9f);
        cubicTo(path16,41.9f,122.9f,42.9f,121.9f,44.3f,120.6f);
        cubicTo(path16,45.9f,119.1f,47.9f,117.2f,51.6f,117.2f);
        cubicTo(path16,55.4f,117.2f,57.3f,119.1f,58.9f,120.6f);
        cubicTo(path16,60.3f,121.9f,61.3f,122.9f,63.5f,122.9f);
        cubicTo(path16,65.7f,122.9f,66.7f,121.9f,68.1f,120.6f);
        cubicTo(path16,69.7f,119.1f,71.7f,117.2f,75.4f,117.2f);
        cubicTo(path16,79.2f,117.2f,81.1f,119.1f,82.7f,120.6f);
        cubicTo(path16,84.1f,121.9f,85.1f,122.9f,87.3f,122.9f);
        cubicTo(path16,89.5f,122.9f,90.5f,121.9f,91.9f,120.6f);
        cubicTo(path16,93.5f,119.1f,95.5f,117.2f,99.2f,117.2f);
        cubicTo(path16,103.0f,117.2f,104.9f,119.1f,106.5f,120.6f);
        cubicTo(path16,107.9f,121.9f,108.9f,122.9f,111.1f,122.9f);
        cubicTo(path16,113.3f,122.9f,114.3f,121.9f,115.7f,120.6f);
        cubicTo(path16,117.3f,119.1f,119.3f,117.2f,123.0f,117.2f);
        cubicTo(path16,126.8f,117.2f,128.7f,119.1f,130.3f,120.6f);
        cubicTo(path16,131.7f,121.9f,132.7f,122.9f,134.9f,122.9f);
        cubicTo(path16,137.1f,122.9f,138.1f,121.9f,139.5f,120.6f);
        cubicTo(path16,141.1f,119.1f,143.1f,117.2f,146.8f,117.2f);
        cubicTo(path16,150.6f,117.2f,152.5f,119.1f,154.1f,120.6f);
        cubicTo(path16,155.5f,121.9f,156.5f,122.9f,158.7f,122.9f);
        cubicTo(path16,160.9f,122.9f,161.9f,121.9f,163.3f,120.6f);
        cubicTo(path16,164.9f,119.1f,166.9f,117.2f,170.6f,117.2f);
        cubicTo(path16,174.4f,117.2f,176.3f,119.1f,177.9f,120.6f);
        cubicTo(path16,179.3f,121.9f,180.3f,122.9f,182.5f,122.9f);
        cubicTo(path16,184.7f,122.9f,185.7f,121.9f,187.1f,120.6f);
        cubicTo(path16,188.7f,119.1f,190.7f,117.2f,194.4f,117.2f);
        cubicTo(path16,198.2f,117.2f,200.1f,119.1f,201.7f,120.6f);
        cubicTo(path16,203.1f,121.9f,204.1f,122.9f,206.3f,122.9f);
        cubicTo(path16,208.5f,122.9f,209.5f,121.9f,210.9f,120.6f);
        cubicTo(path16,212.5f,119.1f,214.5f,117.2f,218.2f,117.2f);
        cubicTo(path16,221.9f,117.2f,223.9f,119.1f,225.5f,120.6f);
        cubicTo(path16,226.9f,121.9f,227.9f,122.9f,230.1f,122.9f);
        cubicTo(path16,232.3f,122.9f,233.3f,121.9f,234.7f,120.6f);
        cubicTo(path16,236.3f,119.1f,238.3f,117.2f,242.0f,117.2f);
        cubicTo(path16,245.7f,117.2f,247.7f,119.1f,249.3f,120.6f);
        cubicTo(path16,250.7f,121.9f,251.7f,122.9f,254.0f,122.9f);
        cubicTo(path16,255.1f,122.9f,255.9f,123.8f,255.9f,124.8f);
        cubicTo(path16,257.1f,125.8f,256.3f,126.7f,255.2f,126.7f);
        //尾部闭合图形
        closePath(path16);
        setFillType(path16, Path.FillType.WINDING);

        drawPath(canvas, path16, fillPaint8);

        // fillPaint8 keeps its fill style; only the color changes between the band and its border.
        setPaintColor(fillPaint8, colors[25]);

        // path17 outlines the wave band with two contours, in the same way as path8. The first
        // runs clockwise from (243.2, 118.1), and the second runs counterclockwise from (243.2,
        // 116.1). The windings cancel inside the first contour, so only the band of roughly 2
        // units between them is filled.
        final Path path17 = obtainPath(looper);
        moveTo(path17,243.2f,118.1f);
        cubicTo(path17,246.6f,118.1f,248.3f,119.7f,249.8f,121.2f);
        cubicTo(path17,251.3f,122.6f,252.5f,123.8f,255.1f,123.8f);
        cubicTo(path17,255.6f,123.8f,256.0f,124.2f,256.0f,124.7f);
        cubicTo(path17,256.0f,125.2f,255.6f,125.6f,255.1f,125.6f);
        cubicTo(path17,251.7f,125.6f,250.0f,124.0f,248.5f,122.5f);
        cubicTo(path17,247.0f,121.1f,245.8f,119.9f,243.2f,119.9f);
        cubicTo(path17,240.6f,119.9f,239.3f,121.1f,237.9f,122.5f);
        cubicTo(path17,236.4f,124.0f,234.6f,125.6f,231.3f,125.6f);
        cubicTo(path17,227.9f,125.6f,226.2f,124.0f,224.7f,122.5f);
        cubicTo(path17,223.2f,121.1f,222.0f,119.9f,219.4f,119.9f);
        cubicTo(path17,216.8f,119.9f,215.5f,121.1f,214.1f,122.5f);
        cubicTo(path17,212.6f,124.0f,210.8f,125.6f,207.5f,125.6f);
        cubicTo(path17,204.1f,125.6f,202.4f,124.0f,200.9f,122.5f);
        cubicTo(path17,199.4f,121.1f,198.2f,119.9f,195.6f,119.9f);
        cubicTo(path17,193.0f,119.9f,191.7f,121.1f,190.3f,122.5f);
        cubicTo(path17,188.8f,124.0f,187.0f,125.6f,183.7f,125.6f);
        cubicTo(path17,180.3f,125.6f,178.6f,124.0f,177.1f,122.5f);
        cubicTo(path17,175.6f,121.1f,174.4f,119.9f,171.8f,119.9f);
        cubicTo(path17,169.2f,119.9f,167.9f,121.1f,166.5f,122.5f);
        cubicTo(path17,165.0f,124.0f,163.2f,125.6f,159.9f,125.6f);
        cubicTo(path17,156.6f,125.6f,154.8f,124.0f,153.3f,122.5f);
        cubicTo(path17,151.8f,121.1f,150.6f,119.9f,148.0f,119.9f);
        cubicTo(path17,145.4f,119.9f,144.1f,121.1f,142.7f,122.5f);
        cubicTo(path17,141.2f,124.0f,139.4f,125.6f,136.1f,125.6f);
        cubicTo(path17,132.7f,125.6f,131.0f,124.0f,129.5f,122.5f);
        cubicTo(path17,128.0f,121.1f,126.8f,119.9f,124.2f,119.9f);
        cubicTo(path17,121.6f,119.9f,120.3f,121.1f,118.9f,122.5f);
        cubicTo(path17,117.4f,124.0f,115.6f,125.6f,112.3f,125.6f);
        cubicTo(path17,109.0f,125.6f,107.2f,124.0f,105.7f,122.5f);
        cubicTo(path17,104.2f,121.1f,103.0f,119.9f,100.4f,119.9f);
        cubicTo(path17,97.8f,119.9f,96.5f,121.1f,95.1f,122.5f);
        cubicTo(path17,93.6f,124.0f,91.8f,125.6f,88.5f,125.6f);
        cubicTo(path17,85.2f,125.6f,83.4f,124.0f,81.9f,122.5f);
        cubicTo(path17,80.4f,121.1f,79.2f,119.9f,76.6f,119.9f);
        cubicTo(path17,74.0f,119.9f,72.7f,121.1f,71.3f,122.5f);
        cubicTo(path17,69.8f,124.0f,68.0f,125.6f,64.7f,125.6f);
        cubicTo(path17,61.3f,125.6f,59.6f,124.0f,58.1f,122.5f);
        cubicTo(path17,56.6f,121.1f,55.4f,119.9f,52.8f,119.9f);
        cubicTo(path17,50.2f,119.9f,48.9f,121.1f,47.5f,122.5f);
        cubicTo(path17,46.0f,124.0f,44.2f,125.6f,40.9f,125.6f);
        cubicTo(path17,37.5f,125.6f,35.8f,124.0f,34.3f,122.5f);
        cubicTo(path17,32.8f,121.1f,31.6f,119.9f,29.0f,119.9f);
        cubicTo(path17,28.5f,119.9f,28.1f,119.5f,28.1f,119.0f);
        cubicTo(path17,28.1f,118.5f,28.5f,118.1f,29.0f,118.1f);
        cubicTo(path17,32.4f,118.1f,34.1f,119.7f,35.6f,121.2f);
        cubicTo(path17,37.1f,122.6f,38.3f,123.8f,40.9f,123.8f);
        cubicTo(path17,43.5f,123.8f,44.8f,122.6f,46.2f,121.2f);
        cubicTo(path17,47.7f,119.7f,49.5f,118.1f,52.8f,118.1f);
        cubicTo(path17,56.1f,118.1f,57.9f,119.7f,59.4f,121.2f);
        cubicTo(path17,60.9f,122.6f,62.1f,123.8f,64.7f,123.8f);
        cubicTo(path17,67.3f,123.8f,68.6f,122.6f,70.0f,121.2f);
        cubicTo(path17,71.5f,119.7f,73.3f,118.1f,76.6f,118.1f);
        cubicTo(path17,79.9f,118.1f,81.7f,119.7f,83.2f,121.2f);
        cubicTo(path17,84.7f,122.6f,85.9f,123.8f,88.5f,123.8f);
        cubicTo(path17,91.1f,123.8f,92.4f,122.6f,93.8f,121.2f);
        cubicTo(path17,95.3f,119.7f,97.1f,118.1f,100.4f,118.1f);
        cubicTo(path17,103.8f,118.1f,105.5f,119.7f,107.0f,121.2f);
        cubicTo(path17,108.5f,122.6f,109.7f,123.8f,112.3f,123.8f);
        cubicTo(path17,114.9f,123.8f,116.2f,122.6f,117.6f,121.2f);
        cubicTo(path17,119.1f,119.7f,120.9f,118.1f,124.2f,118.1f);
        cubicTo(path17,127.6f,118.1f,129.3f,119.7f,130.8f,121.2f);
        cubicTo(path17,132.3f,122.6f,133.5f,123.8f,136.1f,123.8f);
        cubicTo(path17,138.7f,123.8f,140.0f,122.6f,141.4f,121.2f);
        cubicTo(path17,142.9f,119.7f,144.7f,118.1f,148.0f,118.1f);
        cubicTo(path17,151.3f,118.1f,153.1f,119.7f,154.6f,121.2f);
        cubicTo(path17,156.1f,122.6f,157.3f,123.8f,159.9f,123.8f);
        cubicTo(path17,162.5f,123.8f,163.8f,122.6f,165.2f,121.2f);
        cubicTo(path17,166.7f,119.7f,168.5f,118.1f,171.8f,118.1f);
        cubicTo(path17,175.2f,118.1f,176.9f,119.7f,178.4f,121.2f);
        cubicTo(path17,179.9f,122.6f,181.1f,123.8f,183.7f,123.8f);
        cubicTo(path17,186.3f,123.8f,187.6f,122.6f,189.0f,121.2f);
        cubicTo(path17,190.5f,119.7f,192.3f,118.1f,195.6f,118.1f);
        cubicTo(path17,199.0f,118.1f,200.7f,119.7f,202.2f,121.2f);
        cubicTo(path17,203.7f,122.6f,204.9f,123.8f,207.5f,123.8f);
        cubicTo(path17,210.1f,123.8f,211.4f,122.6f,212.8f,121.2f);
        cubicTo(path17,214.3f,119.7f,216.1f,118.1f,219.4f,118.1f);
        cubicTo(path17,222.8f,118.1f,224.5f,119.7f,226.0f,121.2f);
        cubicTo(path17,227.5f,122.6f,228.7f,123.8f,231.3f,123.8f);
        cubicTo(path17,233.9f,123.8f,235.2f,122.6f,236.6f,121.2f);
        cubicTo(path17,238.1f,119.8f,239.8f,118.1f,243.2f,118.1f);
        // Starts the outer contour; without this moveTo it would be joined to the inner contour by
        // a line.
        moveTo(path17,243.2f,116.1f);
        cubicTo(path17,239.0f,116.1f,236.8f,118.2f,235.2f,119.7f);
        cubicTo(path17,233.8f,121.0f,233.1f,121.7f,231.2f,121.7f);
        cubicTo(path17,229.4f,121.7f,228.6f,121.0f,227.2f,119.7f);
        cubicTo(path17,225.6f,118.2f,223.4f,116.0f,219.2f,116.0f);
        cubicTo(path17,215.0f,116.0f,212.8f,118.1f,211.2f,119.7f);
        cubicTo(path17,209.8f,121.0f,209.1f,121.7f,207.2f,121.7f);
        cubicTo(path17,205.4f,121.7f,204.6f,121.0f,203.2f,119.7f);
        cubicTo(path17,201.6f,118.2f,199.4f,116.0f,195.2f,116.0f);
        cubicTo(path17,191.0f,116.0f,188.8f,118.1f,187.2f,119.7f);
        cubicTo(path17,185.8f,121.0f,185.1f,121.7f,183.2f,121.7f);
        cubicTo(path17,181.4f,121.7f,180.6f,121.0f,179.2f,119.7f);
        cubicTo(path17,177.6f,118.2f,175.4f,116.0f,171.2f,116.0f);
        cubicTo(path17,167.0f,116.0f,164.8f,118.1f,163.2f,119.7f);
        cubicTo(path17,161.8f,121.0f,161.1f,121.7f,159.2f,121.7f);
        cubicTo(path17,157.3f,121.7f,156.6f,121.0f,155.2f,119.7f);
        cubicTo(path17,153.6f,118.2f,151.4f,116.0f,147.2f,116.0f);
        cubicTo(path17,143.0f,116.0f,140.8f,118.1f,139.2f,119.7f);
        cubicTo(path17,137.8f,121.0f,137.1f,121.7f,135.2f,121.7f);
        cubicTo(path17,133.4f,121.7f,132.6f,121.0f,131.2f,119.7f);
        cubicTo(path17,129.6f,118.2f,127.4f,116.0f,123.2f,116.0f);
        cubicTo(path17,119.0f,116.0f,116.8f,118.1f,115.2f,119.7f);
        cubicTo(path17,113.8f,121.0f,113.1f,121.7f,111.2f,121.7f);
        cubicTo(path17,109.4f,121.7f,108.6f,121.0f,107.2f,119.7f);
        cubicTo(path17,105.6f,118.2f,103.4f,116.0f,99.2f,116.0f);
        cubicTo(path17,95.0f,116.0f,92.8f,118.1f,91.2f,119.7f);
        cubicTo(path17,89.8f,121.0f,89.1f,121.7f,87.2f,121.7f);
        cubicTo(path17,85.4f,121.7f,84.6f,121.0f,83.2f,119.7f);
        cubicTo(path17,81.6f,118.2f,79.4f,116.0f,75.2f,116.0f);
        cubicTo(path17,71.0f,116.0f,68.8f,118.1f,67.2f,119.7f);
        cubicTo(path17,65.8f,121.0f,65.1f,121.7f,63.2f,121.7f);
        cubicTo(path17,61.4f,121.7f,60.6f,121.0f,59.2f,119.7f);
        cubicTo(path17,57.6f,118.2f,55.4f,116.0f,51.2f,116.0f);
        cubicTo(path17,47.0f,116.0f,44.8f,118.1f,43.2f,119.7f);
        cubicTo(path17,41.8f,121.0f,41.1f,121.7f,39.2f,121.7f);
        cubicTo(path17,37.4f,121.7f,36.6f,121.0f,35.2f,119.7f);
        cubicTo(path17,33.6f,118.2f,31.4f,116.0f,27.2f,116.0f);
        cubicTo(path17,25.6f,116.0f,24.3f,117.3f,24.3f,118.9f);
        cubicTo(path17,24.3f,120.5f,25.6f,121.8f,27.2f,121.8f);
        cubicTo(path17,29.0f,121.8f,29.8f,122.5f,31.2f,123.8f);
        cubicTo(path17,32.8f,125.3f,35.0f,127.5f,39.2f,127.5f);
        cubicTo(path17,43.4f,127.5f,45.6f,125.4f,47.2f,123.8f);
        cubicTo(path17,48.6f,122.5f,49.3f,121.8f,51.2f,121.8f);
        cubicTo(path17,53.0f,121.8f,53.8f,122.5f,55.2f,123.8f);
        cubicTo(path17,56.8f,125.3f,59.0f,127.5f,63.2f,127.5f);
        cubicTo(path17,67.4f,127.5f,69.6f,125.4f,71.2f,123.8f);
        cubicTo(path17,72.6f,122.5f,73.3f,121.8f,75.2f,121.8f);
        cubicTo(path17,77.0f,121.8f,77.8f,122.5f,79.2f,123.8f);
        cubicTo(path17,80.8f,125.3f,83.0f,127.5f,87.2f,127.5f);
        cubicTo(path17,91.4f,127.5f,93.6f,125.4f,95.2f,123.8f);
        cubicTo(path17,96.6f,122.5f,97.3f,121.8f,99.2f,121.8f);
        cubicTo(path17,101.0f,121.8f,101.8f,122.5f,103.2f,123.8f);
        cubicTo(path17,104.8f,125.3f,107.0f,127.5f,111.2f,127.5f);
        cubicTo(path17,115.4f,127.5f,117.6f,125.4f,119.2f,123.8f);
        cubicTo(path17,120.6f,122.5f,121.3f,121.8f,123.2f,121.8f);
        cubicTo(path17,125.0f,121.8f,125.8f,122.5f,127.2f,123.8f);
        cubicTo(path17,128.8f,125.3f,131.0f,127.5f,135.2f,127.5f);
        cubicTo(path17,139.4f,127.5f,141.6f,125.4f,143.2f,123.8f);
        cubicTo(path17,144.6f,122.5f,145.3f,121.8f,147.2f,121.8f);
        cubicTo(path17,149.0f,121.8f,149.8f,122.5f,151.2f,123.8f);
        cubicTo(path17,152.8f,125.3f,155.0f,127.5f,159.2f,127.5f);
        cubicTo(path17,163.4f,127.5f,165.6f,125.4f,167.2f,123.8f);
        cubicTo(path17,168.6f,122.5f,169.3f,121.8f,171.2f,121.8f);
        cubicTo(path17,173.0f,121.8f,173.8f,122.5f,175.2f,123.8f);
        cubicTo(path17,176.8f,125.3f,179.0f,127.5f,183.2f,127.5f);
        cubicTo(path17,187.4f,127.5f,189.6f,125.4f,191.2f,123.8f);
        cubicTo(path17,192.6f,122.5f,193.3f,121.8f,195.2f,121.8f);
        cubicTo(path17,197.0f,121.8f,197.8f,122.5f,199.2f,123.8f);
        cubicTo(path17,200.8f,125.3f,203.0f,127.5f,207.2f,127.5f);
        cubicTo(path17,211.4f,127.5f,213.6f,125.4f,215.2f,123.8f);
        cubicTo(path17,216.6f,122.5f,217.3f,121.8f,219.2f,121.8f);
        cubicTo(path17,221.0f,121.8f,221.8f,122.5f,223.2f,123.8f);
        cubicTo(path17,224.8f,125.3f,227.0f,127.5f,231.2f,127.5f);
        cubicTo(path17,235.4f,127.5f,237.6f,125.4f,239.2f,123.9f);
        cubicTo(path17,240.6f,122.6f,241.3f,121.9f,243.2f,121.9f);
        cubicTo(path17,245.1f,121.9f,245.8f,122.6f,247.2f,123.9f);
        cubicTo(path17,248.8f,125.4f,251.1f,127.6f,255.2f,127.6f);
        cubicTo(path17,256.8f,127.6f,258.1f,126.3f,258.1f,124.7f);
        cubicTo(path17,258.1f,123.1f,256.8f,121.8f,255.2f,121.8f);
        cubicTo(path17,253.4f,121.8f,252.6f,121.1f,251.2f,119.8f);
        cubicTo(path17,249.6f,118.2f,247.4f,116.1f,243.2f,116.1f);
        lineTo(path17,243.2f,116.1f);
        //尾部闭合图形
        closePath(path17);
        setFillType(path17, Path.FillType.WINDING);

        drawPath(canvas, path17, fillPaint8);

        // Resets fillPaint8 to the same dark literal used for path16, replacing path17's color
        // before the first dot is drawn.
        setPaintColor(fillPaint8, 0xff333333);

        // The first of eight dots down the capsule at x 188.0, each a circle of radius 1.7. Their
        // top points step by about 12.8 units: 161.0, 173.8, 186.6, 199.4, 212.2, 225.0, 237.7 and
        // 250.5.
        final Path path18 = obtainPath(looper);
        moveTo(path18,188.0f,161.0f);
        cubicTo(path18,188.9f,161.0f,189.7f,161.8f,189.7f,162.7f);
        cubicTo(path18,189.7f,163.6f,188.9f,164.4f,188.0f,164.4f);
        cubicTo(path18,187.1f,164.4f,186.3f,163.6f,186.3f,162.7f);
        cubicTo(path18,186.3f,161.8f,187.1f,161.0f,188.0f,161.0f);
        //尾部闭合图形
        closePath(path18);

        drawPath(canvas, path18, fillPaint8);

        // Each remaining dot repeats the same pattern: recolor fillPaint8, build the dot's circle,
        // then draw it. Moving a color call past a draw would give that dot the next dot's color.
        setPaintColor(fillPaint8, colors[27]);

        final Path path19 = obtainPath(looper);
        moveTo(path19,188.0f,173.8f);
        cubicTo(path19,188.9f,173.8f,189.7f,174.6f,189.7f,175.5f);
        cubicTo(path19,189.7f,176.4f,188.9f,177.2f,188.0f,177.2f);
        cubicTo(path19,187.1f,177.2f,186.3f,176.4f,186.3f,175.5f);
        cubicTo(path19,186.3f,174.6f,187.1f,173.8f,188.0f,173.8f);
        closePath(path19);

        drawPath(canvas, path19, fillPaint8);

        setPaintColor(fillPaint8, colors[28]);

        final Path path20 = obtainPath(looper);
        moveTo(path20,188.0f,186.6f);
        cubicTo(path20,188.9f,186.6f,189.7f,187.4f,189.7f,188.3f);
        cubicTo(path20,189.7f,189.2f,188.9f,190.0f,188.0f,190.0f);
        cubicTo(path20,187.1f,190.0f,186.3f,189.2f,186.3f,188.3f);
        cubicTo(path20,186.3f,187.4f,187.1f,186.6f,188.0f,186.6f);
        //尾部闭合图形
        closePath(path20);

        drawPath(canvas, path20, fillPaint8);

        setPaintColor(fillPaint8, colors[29]);

        final Path path21 = obtainPath(looper);
        moveTo(path21,188.0f,199.4f);
        cubicTo(path21,188.9f,199.4f,189.7f,200.2f,189.7f,201.1f);
        cubicTo(path21,189.7f,202.0f,188.9f,202.8f,188.0f,202.8f);
        cubicTo(path21,187.1f,202.8f,186.3f,202.0f,186.3f,201.1f);
        cubicTo(path21,186.3f,200.2f,187.1f,199.4f,188.0f,199.4f);
        //尾部闭合图形
        closePath(path21);

        drawPath(canvas, path21, fillPaint8);

        setPaintColor(fillPaint8, colors[30]);

        final Path path22 = obtainPath(looper);
        moveTo(path22,188.0f,212.2f);
        cubicTo(path22,188.9f,212.2f,189.7f,213.0f,189.7f,213.9f);
        cubicTo(path22,189.7f,214.8f,188.9f,215.6f,188.0f,215.6f);
        cubicTo(path22,187.1f,215.6f,186.3f,214.8f,186.3f,213.9f);
        cubicTo(path22,186.3f,213.0f,187.1f,212.2f,188.0f,212.2f);
        //尾部闭合图形
        closePath(path22);

        drawPath(canvas, path22, fillPaint8);

        setPaintColor(fillPaint8, colors[31]);

        final Path path23 = obtainPath(looper);
        moveTo(path23,188.0f,225.0f);
        cubicTo(path23,188.9f,225.0f,189.7f,225.8f,189.7f,226.7f);
        cubicTo(path23,189.7f,227.6f,188.9f,228.4f,188.0f,228.4f);
        cubicTo(path23,187.1f,228.4f,186.3f,227.6f,186.3f,226.7f);
        cubicTo(path23,186.3f,225.8f,187.1f,225.0f,188.0f,225.0f);
        //尾部闭合图形
        closePath(path23);

        drawPath(canvas, path23, fillPaint8);

        setPaintColor(fillPaint8, colors[32]);

        final Path path24 = obtainPath(looper);
        moveTo(path24,188.0f,237.7f);
        cubicTo(path24,188.9f,237.7f,189.7f,238.5f,189.7f,239.4f);
        cubicTo(path24,189.7f,240.3f,188.9f,241.1f,188.0f,241.1f);
        cubicTo(path24,187.1f,241.1f,186.3f,240.3f,186.3f,239.4f);
        cubicTo(path24,186.3f,238.5f,187.1f,237.7f,188.0f,237.7f);
        //尾部闭合图形
        closePath(path24);

        drawPath(canvas, path24, fillPaint8);

        setPaintColor(fillPaint8, colors[33]);

        final Path path25 = obtainPath(looper);
        moveTo(path25,188.0f,250.5f);
        cubicTo(path25,188.9f,250.5f,189.7f,251.3f,189.7f,252.2f);
        cubicTo(path25,189.7f,253.1f,188.9f,253.9f,188.0f,253.9f);
        cubicTo(path25,187.1f,253.9f,186.3f,253.1f,186.3f,252.2f);
        cubicTo(path25,186.3f,251.3f,187.1f,250.5f,188.0f,250.5f);
        //尾部闭合图形
        closePath(path25);

        drawPath(canvas, path25, fillPaint8);

        // strokePaint8 is copied before fillPaint8 is recolored. These two steps touch different
        // paints, so their order does not change the result.
        final Paint strokePaint8 = copyPaint(looper, paint11);
        setPaintColor(fillPaint8, colors[34]);
        setPaintColor(strokePaint8, colors[35]);
        setStrokeWidth(strokePaint8, 2f);
        setStrokeCap(strokePaint8, Paint.Cap.ROUND);

        // path26 is an open arc of radius about 14.7 around path14's center (146.9, 207.8). It
        // starts at (136.5, 218.2), passes (157.3, 218.2) and ends at (157.3, 197.4), which makes
        // half a circle. The fill closes it with the straight chord between its end points and
        // paints a half disc, while the stroke follows only the curved part.
        final Path path26 = obtainPath(looper);
        moveTo(path26,136.5f,218.2f);
        cubicTo(path26,142.2f,223.9f,151.5f,223.9f,157.3f,218.2f);
        cubicTo(path26,163.0f,212.5f,163.0f,203.2f,157.3f,197.4f);
        setFillType(path26, Path.FillType.WINDING);

        drawPath(canvas, path26, fillPaint8);
        drawPath(canvas, path26, strokePaint8);

        final Paint fillPaint9 = copyPaint(looper, paint10);
        setPaintColor(fillPaint9, 0xffebeced);

        // A thin strip from x 189.7 to 193.8 along the right side of the capsule, from y 151.1 to
        // 264.7. It is filled with a literal light grey.
        final Path path27 = obtainPath(looper);
        moveTo(path27,189.7f,151.1f);
        lineTo(path27,189.7f,264.7f);
        cubicTo(path27,192.1f,263.9f,193.8f,261.7f,193.8f,259.0f);
        lineTo(path27,193.8f,156.8f);
        cubicTo(path27,193.8f,154.1f,192.1f,151.9f,189.7f,151.1f);
        //尾部闭合图形
        closePath(path27);
        setFillType(path27, Path.FillType.WINDING);

        drawPath(canvas, path27, fillPaint9);

        // strokePaint9 is the only paint here that gets a path effect. It outlines two circles and
        // is never used to fill.
        final Paint strokePaint9 = copyPaint(looper, paint11);
        setPaintColor(strokePaint9, colors[37]);
        setStrokeWidth(strokePaint9, 2f);
        setStrokeCap(strokePaint9, Paint.Cap.ROUND);
        // pathEffects is assigned in prepare, so prepare has to have run before draw reaches this
        // call.
        setPathEffect(strokePaint9, pathEffects[0]);

        // A circle of radius 8.6 centered at (61.9, 142.0), stroked only, with the first path
        // effect.
        final Path path28 = obtainPath(looper);
        moveTo(path28,61.9f,133.4f);
        cubicTo(path28,66.6f,133.4f,70.5f,137.3f,70.5f,142.0f);
        cubicTo(path28,70.5f,146.7f,66.6f,150.6f,61.9f,150.6f);
        cubicTo(path28,57.2f,150.6f,53.3f,146.7f,53.3f,142.0f);
        cubicTo(path28,53.3f,137.3f,57.2f,133.4f,61.9f,133.4f);
        //尾部闭合图形
        closePath(path28);

        drawPath(canvas, path28, strokePaint9);

        // Changing the color and path effect on strokePaint9 after path28 has been drawn affects
        // only path29.
        setPaintColor(strokePaint9, colors[38]);
        setStrokeWidth(strokePaint9, 2f);
        setStrokeCap(strokePaint9, Paint.Cap.ROUND);
        setPathEffect(strokePaint9, pathEffects[1]);

        // A smaller circle of radius 4.2 centered at (38.8, 156.4), stroked with the second path
        // effect.
        final Path path29 = obtainPath(looper);
        moveTo(path29,38.8f,152.2f);
        cubicTo(path29,41.1f,152.2f,43.0f,154.1f,43.0f,156.4f);
        cubicTo(path29,43.0f,158.7f,41.1f,160.6f,38.8f,160.6f);
        cubicTo(path29,36.5f,160.6f,34.6f,158.7f,34.6f,156.4f);
        cubicTo(path29,34.6f,154.1f,36.5f,152.2f,38.8f,152.2f);
        //尾部闭合图形
        closePath(path29);

        drawPath(canvas, path29, strokePaint9);

        // strokePaint10 is the only stroke paint given a round join, which rounds the corners
        // where the bubble's tail meets its body.
        final Paint fillPaint10 = copyPaint(looper, paint10);
        final Paint strokePaint10 = copyPaint(looper, paint11);
        setPaintColor(fillPaint10, colors[39]);
        setPaintColor(strokePaint10, colors[40]);
        setStrokeWidth(strokePaint10, 2f);
        setStrokeCap(strokePaint10, Paint.Cap.ROUND);
        setStrokeJoin(strokePaint10, Paint.Join.ROUND);

        // A rounded bubble shape whose body spans about x 197 to 273 and y 35 to 110, with a short
        // tail at its lower left. The tail goes in from (200.0, 84.3) to (195.6, 88.8), passes a
        // tip near (198.4, 94.6), and comes back out at (204.8, 93.9).
        final Path path30 = obtainPath(looper);
        moveTo(path30,245.3f,36.3f);
        cubicTo(path30,228.0f,31.6f,209.5f,40.2f,201.8f,56.3f);
        cubicTo(path30,197.4f,65.6f,197.1f,75.5f,200.0f,84.3f);
        lineTo(path30,195.6f,88.8f);
        cubicTo(path30,193.3f,91.1f,195.2f,95.0f,198.4f,94.6f);
        lineTo(path30,204.8f,93.9f);
        cubicTo(path30,209.6f,100.8f,216.8f,106.2f,225.7f,108.7f);
        cubicTo(path30,243.4f,113.6f,262.3f,104.6f,269.8f,87.9f);
        cubicTo(path30,279.3f,66.8f,267.7f,42.3f,245.3f,36.3f);
        //尾部闭合图形
        closePath(path30);
        setFillType(path30, Path.FillType.WINDING);

        drawPath(canvas, path30, fillPaint10);
        drawPath(canvas, path30, strokePaint10);

        final Paint fillPaint11 = copyPaint(looper, paint10);
        setPaintColor(fillPaint11, 0xfff34d48);

        // A hook in a literal red, defined as the closed outline of a thick stroke and then
        // filled. An arc runs from (219.3, 64.7) over the top at y 48.0 to the right near x 252. A
        // diagonal then leads to a stem about 8 units wide (x 232.0 to 239.9) that ends at y 86.4.
        final Path path31 = obtainPath(looper);
        moveTo(path31,235.7f,86.4f);
        cubicTo(path31,233.6f,86.2f,232.0f,84.5f,232.0f,82.4f);
        lineTo(path31,232.0f,79.6f);
        cubicTo(path31,232.0f,78.0f,232.5f,76.5f,233.6f,75.3f);
        lineTo(path31,233.8f,75.1f);
        lineTo(path31,243.7f,65.3f);
        cubicTo(path31,244.0f,64.7f,244.1f,62.9f,243.8f,62.0f);
        cubicTo(path31,242.7f,58.5f,239.3f,56.1f,235.7f,56.1f);
        cubicTo(path31,233.5f,56.1f,231.4f,57.0f,229.8f,58.6f);
        cubicTo(path31,228.2f,60.2f,227.4f,62.3f,227.4f,64.6f);
        cubicTo(path31,227.4f,66.8f,225.7f,68.6f,223.4f,68.7f);
        cubicTo(path31,221.2f,68.7f,219.4f,67.0f,219.3f,64.7f);
        cubicTo(path31,219.2f,55.6f,226.5f,48.1f,235.5f,48.0f);
        cubicTo(path31,242.7f,47.9f,249.3f,52.6f,251.4f,59.5f);
        cubicTo(path31,252.3f,62.2f,252.3f,67.4f,249.7f,70.4f);
        lineTo(path31,249.5f,70.6f);
        lineTo(path31,239.9f,80.0f);
        lineTo(path31,239.9f,82.1f);
        cubicTo(path31,239.9f,84.3f,238.2f,86.1f,235.9f,86.2f);
        cubicTo(path31,235.9f,86.5f,235.8f,86.5f,235.7f,86.4f);
        //尾部闭合图形
        closePath(path31);
        setFillType(path31, Path.FillType.WINDING);

        drawPath(canvas, path31, fillPaint11);

//      -----------------------  SVG组  --------------
        setPaintColor(fillPaint11, colors[42]);

//      <g>
        saveCanvas(canvas);
        // saveCanvas has already run at this point, so the transform applied next lasts only until
        // restoreCanvas and does not reach later shapes.
        setPaintColor(fillPaint11, colors[43]);
//      <g> 设置变换矩阵
        concatCanvas(canvas, matrix);
        // A dot of radius 4, given in path coordinates as centered at (236.1, 93.9). That is 3.5
        // units below the end of the hook's stem, before matrix is applied.
        final Path path32 = obtainPath(looper);
        moveTo(path32,236.1f,89.9f);
        cubicTo(path32,238.3f,89.9f,240.1f,91.7f,240.1f,93.9f);
        cubicTo(path32,240.1f,96.1f,238.3f,97.9f,236.1f,97.9f);
        cubicTo(path32,233.9f,97.9f,232.1f,96.1f,232.1f,93.9f);
        cubicTo(path32,232.1f,91.7f,233.9f,89.9f,236.1f,89.9f);
        //尾部闭合图形
        closePath(path32);

        // path32 is drawn before restoreCanvas, so it is the only path affected by matrix. Moving
        // any later drawPath above the restore would transform that shape too.
        drawPath(canvas, path32, fillPaint11);

//      </g>
        restoreCanvas(canvas);

        // strokePaint11 is reused for five short lines and recolored before each one. Every
        // recolor step also sets width 2 and a round cap again, which leaves those stroke settings
        // unchanged.
        final Paint strokePaint11 = copyPaint(looper, paint11);
        setPaintColor(strokePaint11, colors[44]);
        setStrokeWidth(strokePaint11, 2f);
        setStrokeCap(strokePaint11, Paint.Cap.ROUND);

        // Open horizontal lines are only stroked. With the round cap each one reaches 1 unit past
        // both end points, so this line from x 52.0 to 78.7 covers x 51.0 to 79.7.
        final Path path33 = obtainPath(looper);
        moveTo(path33,78.7f,246.9f);
        lineTo(path33,52.0f,246.9f);

        drawPath(canvas, path33, strokePaint11);

        setPaintColor(strokePaint11, colors[45]);
        setStrokeWidth(strokePaint11, 2f);
        setStrokeCap(strokePaint11, Paint.Cap.ROUND);

        // A 3.2-unit dash from x 45.5 to 48.7 on the same y 246.9 as the previous line. It leaves
        // a 3.3-unit gap to that line's start at x 52.0, and the round caps shrink the visible gap
        // to about 1.3 units.
        final Path path34 = obtainPath(looper);
        moveTo(path34,48.7f,246.9f);
        lineTo(path34,45.5f,246.9f);

        drawPath(canvas, path34, strokePaint11);

        setPaintColor(strokePaint11, colors[46]);
        setStrokeWidth(strokePaint11, 2f);
        setStrokeCap(strokePaint11, Paint.Cap.ROUND);

        // A shorter line at y 252.6, from x 69.8 to 82.5, below the first one.
        final Path path35 = obtainPath(looper);
        moveTo(path35,82.5f,252.6f);
        lineTo(path35,69.8f,252.6f);

        drawPath(canvas, path35, strokePaint11);

        setPaintColor(strokePaint11, colors[47]);
        setStrokeWidth(strokePaint11, 2f);
        setStrokeCap(strokePaint11, Paint.Cap.ROUND);

        // Two more short lines on y 146.4, above the stadium's top edge at y 156.8. This one runs
        // from x 107.2 to 119.8, and the next is a dash from x 101.2 to 103.9.
        final Path path36 = obtainPath(looper);
        moveTo(path36,119.8f,146.4f);
        lineTo(path36,107.2f,146.4f);

        drawPath(canvas, path36, strokePaint11);

        setPaintColor(strokePaint11, colors[48]);
        setStrokeWidth(strokePaint11, 2f);
        setStrokeCap(strokePaint11, Paint.Cap.ROUND);

        final Path path37 = obtainPath(looper);
        moveTo(path37,103.9f,146.4f);
        lineTo(path37,101.2f,146.4f);

        drawPath(canvas, path37, strokePaint11);

        final Paint fillPaint12 = copyPaint(looper, paint10);
        setPaintColor(fillPaint12, colors[49]);

        // A rectangle from x 68.0 to 80.6 and y 247.8 to 251.6, between the lines at y 246.9 and
        // 252.6. It is drawn last, so it covers the inner edges of those 2-unit strokes where they
        // overlap it.
        final Path path38 = obtainPath(looper);
        moveTo(path38,68.0f,247.8f);
        lineTo(path38,80.6f,247.8f);
        lineTo(path38,80.6f,251.6f);
        lineTo(path38,68.0f,251.6f);
        lineTo(path38,68.0f,247.8f);
        //尾部闭合图形
        closePath(path38);

        drawPath(canvas, path38, fillPaint12);

        // Called once, after the final drawPath, with the same looper that every obtainMatrix,
        // obtainPaint, copyPaint and obtainPath call above received.
        recycleForLooper(looper);
    }

    /**
     * Builds the two path effects that draw reads as pathEffects[0] for path28 and pathEffects[1]
     * for path29. Both come from createDashPathEffect with a phase of 0.
     */
    @Override
    protected void prepare() {
        pathEffects = new PathEffect[] {
        createDashPathEffect(new float[] {

        }, 0),

        createDashPathEffect(new float[] {

        }, 0),
        };
    }

}
