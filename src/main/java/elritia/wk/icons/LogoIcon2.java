/*
 * Draws a fixed vector image into a 104 by 80 viewport using drawing helpers inherited from
 * SvgNode. The constructor sets the size and three solid fill colors. onPrepare builds two
 * reusable linear gradients in unit coordinates, and onChange renders one frame onto the Canvas
 * passed in its arguments. Each frame fills one large multi-part path in the first color, then two
 * gradient-filled paths each inside its own save/transform/restore block, then two small paths in
 * the second and third colors. Matrices, paints and paths come from obtain calls that all take the
 * Looper argument, and resetPools gets that same Looper once every draw is done.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * No field is declared here; size, colors and shaders are inherited from SvgNode and assigned
 * below, and onChange reads colors and shaders back by fixed index, so the order of each array
 * decides which shape gets which paint.
 */
public final class LogoIcon2 extends SvgNode {
    public LogoIcon2() {
        alpha = 0;
        // Width and height frame the coordinate space of the paths in onChange: the largest x used
        // is 101.2 and the largest y about 75, so every untransformed shape fits inside 104 by 80.
        width = 104;
        height = 80;
        minSdkVersion = 0;
        // Index 0 fills the large path drawn first, index 1 the first of the two small paths and
        // index 2 the second; the two gradient-filled paths take no color from here.
        colors = new int[]{0xff333333, 0xfff6bfff, 0xfff8e71c};
    }

    /**
     * Both gradients run from x=1 to x=0 along y=0.5, so on their own they cover only a unit
     * square; onChange stretches each one over its path's bounds with a local matrix on every
     * frame. onChange reads shaders[0] and shaders[1], so this method must have run before the
     * first frame is drawn.
     */
    @Override
    protected final void onPrepare() {
        // The two gradients share the same three colors but differ in stops: in the first, the
        // first two stops both sit at 0, so the first color has no width of its own and the
        // visible ramp runs from the second color to the third; the second gradient spreads all
        // three evenly at 0, 0.5 and 1.
        shaders = new Shader[]{
                createLinearGradient(1f, 0.5f, 0f, 0.5f, new int[]{0xfffea647, 0xfff67b29, 0xfff64229}, new float[]{0f, 0f, 1f}, Shader.TileMode.CLAMP),
                createLinearGradient(1f, 0.5f, 0f, 0.5f, new int[]{0xfffea647, 0xfff67b29, 0xfff64229}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP)
        };
    }

    /**
     * Expects args[0] to be the target Canvas and args[1] the Looper passed to every obtain call;
     * with fewer than two arguments the array access throws ArrayIndexOutOfBoundsException, and
     * with other types the casts throw ClassCastException. Draw order matters, since later shapes
     * paint over earlier ones where they overlap.
     */
    @Override
    public final void onChange(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        // m0 and m02 are built here but applied to the canvas only later, each inside its own
        // save/restore pair.
        Matrix m0 = obtainMatrix(looper);
        // Offsets the first gradient path by (11, 46): its start point (48.4, 5.7) lands at (59.4,
        // 51.7) in viewport space.
        translateMatrix(m0, 11f, 46f);
        Matrix m02 = obtainMatrix(looper);
        rotateMatrix(m02, -10f, 49.1f, -1.5f);
        // p0 serves only as a template and is never drawn with; p1, p12 and p2 are copies of it,
        // so they share its flags and FILL style while each sets its own color or shader without
        // touching the others.
        Paint p0 = obtainPaint(looper);
        applyFlags(p0, 389);
        applyStyle(p0, Paint.Style.FILL);
        Paint p1 = obtainPaintCopy(looper, p0);
        applyColor(p1, colors[0]);
        // One path collects many closed subpaths that are all filled with colors[0] in a single
        // draw. Each quadTo passes three coordinate pairs, and its last pair is where the next
        // segment continues: the call ending at (86.1, 20.7) is followed by a vertical line to
        // (86.1, 15.8).
        Path path0 = obtainPath(looper);
        // The subpaths from here down to y about 38 come in two matching sets: this one and the
        // one starting at (56.6, 22.4) have the same shape, offset by 30.7 in x (87.3 − 56.6, and
        // 94.2 − 63.5 for a later point).
        moveTo(path0, 87.3f, 22.4f);
        lineTo(path0, 87f, 22.3f);
        quadTo(path0, 86.4f, 22f, 86.1f, 21.3f, 86.1f, 20.7f);
        lineTo(path0, 86.1f, 15.8f);
        quadTo(path0, 86.1f, 14.8f, 86.9f, 14f, 87.9f, 14f);
        quadTo(path0, 89f, 14f, 89.8f, 14.8f, 89.8f, 15.8f);
        lineTo(path0, 89.8f, 19.6f);
        lineTo(path0, 91.4f, 20.4f);
        lineTo(path0, 94.2f, 19f);
        lineTo(path0, 94.2f, 12.8f);
        lineTo(path0, 87.4f, 12.8f);
        quadTo(path0, 86.7f, 12.8f, 86.1f, 12.4f, 85.8f, 11.8f);
        quadTo(path0, 85.5f, 11.2f, 85.5f, 10.5f, 85.9f, 9.9f);
        quadTo(path0, 86.1f, 9.7f, 86.4f, 8.9f, 86.7f, 8.2f);
        quadTo(path0, 87f, 7.3f, 88.1f, 6.8f, 89f, 7.1f);
        quadTo(path0, 89.9f, 7.4f, 90.4f, 8.3f, 90.2f, 9.2f);
        lineTo(path0, 96f, 9.2f);
        quadTo(path0, 97f, 9.2f, 97.9f, 10f, 97.9f, 11f);
        lineTo(path0, 97.9f, 20.1f);
        quadTo(path0, 97.9f, 20.8f, 97.5f, 21.5f, 96.8f, 21.8f);
        lineTo(path0, 95.4f, 22.5f);
        lineTo(path0, 97.7f, 23.7f);
        quadTo(path0, 98.6f, 24.2f, 98.9f, 25.3f, 98.4f, 26.2f);
        quadTo(path0, 98.1f, 26.8f, 97.4f, 27.2f, 96.7f, 27.1f);
        quadTo(path0, 96.4f, 27.1f, 96.1f, 27.1f, 95.8f, 26.9f);
        lineTo(path0, 91.3f, 24.5f);
        lineTo(path0, 87.9f, 26.2f);
        quadTo(path0, 87f, 26.6f, 85.9f, 26.3f, 85.5f, 25.4f);
        quadTo(path0, 85.2f, 24.9f, 85.2f, 24.4f, 85.4f, 24f);
        quadTo(path0, 85.5f, 23.5f, 85.9f, 23.1f, 86.3f, 22.9f);
        lineTo(path0, 87.3f, 22.4f);
        closePath(path0);
        // Pairs with the subpath starting at (49.1, 11.7) under the same 30.7 offset in x.
        moveTo(path0, 79.8f, 11.6f);
        lineTo(path0, 79.8f, 24.5f);
        quadTo(path0, 79.8f, 25.6f, 78.9f, 26.4f, 77.8f, 26.4f);
        quadTo(path0, 76.7f, 26.4f, 75.8f, 25.6f, 75.8f, 24.5f);
        lineTo(path0, 75.8f, 14.3f);
        lineTo(path0, 75.6f, 14.5f);
        quadTo(path0, 75.3f, 14.7f, 74.9f, 14.8f, 74.6f, 14.8f);
        quadTo(path0, 73.9f, 14.8f, 73.3f, 14.5f, 73f, 13.9f);
        quadTo(path0, 72.4f, 13.1f, 72.7f, 11.9f, 73.6f, 11.4f);
        quadTo(path0, 76.5f, 9.6f, 78.9f, 7.5f, 79f, 7.5f);
        quadTo(path0, 79.7f, 6.8f, 80.9f, 6.9f, 81.6f, 7.6f);
        quadTo(path0, 82f, 7.9f, 82.1f, 8.4f, 82.1f, 8.9f);
        quadTo(path0, 82.1f, 9.4f, 81.9f, 9.8f, 81.5f, 10.1f);
        quadTo(path0, 80.9f, 10.6f, 80.4f, 11.1f, 79.8f, 11.6f);
        closePath(path0);
        moveTo(path0, 56.6f, 22.4f);
        lineTo(path0, 56.4f, 22.3f);
        quadTo(path0, 55.8f, 22f, 55.4f, 21.3f, 55.4f, 20.7f);
        lineTo(path0, 55.4f, 15.8f);
        quadTo(path0, 55.4f, 14.8f, 56.2f, 14f, 57.3f, 14f);
        quadTo(path0, 58.3f, 14f, 59.2f, 14.8f, 59.2f, 15.8f);
        lineTo(path0, 59.2f, 19.6f);
        lineTo(path0, 60.7f, 20.4f);
        lineTo(path0, 63.5f, 19f);
        lineTo(path0, 63.5f, 12.8f);
        lineTo(path0, 56.7f, 12.8f);
        quadTo(path0, 56f, 12.8f, 55.4f, 12.4f, 55.1f, 11.8f);
        quadTo(path0, 54.8f, 11.2f, 54.8f, 10.5f, 55.3f, 9.9f);
        quadTo(path0, 55.4f, 9.7f, 55.8f, 8.9f, 56f, 8.2f);
        quadTo(path0, 56.3f, 7.3f, 57.4f, 6.8f, 58.3f, 7.1f);
        quadTo(path0, 59.2f, 7.4f, 59.7f, 8.3f, 59.5f, 9.2f);
        lineTo(path0, 65.3f, 9.2f);
        quadTo(path0, 66.3f, 9.2f, 67.2f, 10f, 67.2f, 11f);
        lineTo(path0, 67.2f, 20.1f);
        quadTo(path0, 67.2f, 20.8f, 66.8f, 21.5f, 66.2f, 21.8f);
        lineTo(path0, 64.7f, 22.5f);
        lineTo(path0, 67f, 23.7f);
        quadTo(path0, 67.9f, 24.2f, 68.2f, 25.3f, 67.7f, 26.2f);
        quadTo(path0, 67.4f, 26.8f, 66.8f, 27.2f, 66.1f, 27.1f);
        quadTo(path0, 65.8f, 27.1f, 65.4f, 27.1f, 65.2f, 26.9f);
        lineTo(path0, 60.6f, 24.5f);
        lineTo(path0, 57.3f, 26.2f);
        quadTo(path0, 56.3f, 26.6f, 55.2f, 26.3f, 54.8f, 25.4f);
        quadTo(path0, 54.6f, 24.9f, 54.5f, 24.4f, 54.7f, 24f);
        quadTo(path0, 54.8f, 23.5f, 55.2f, 23.1f, 55.6f, 22.9f);
        lineTo(path0, 56.6f, 22.4f);
        closePath(path0);
        moveTo(path0, 49.1f, 11.7f);
        lineTo(path0, 49.1f, 24.5f);
        quadTo(path0, 49.1f, 25.6f, 48.2f, 26.4f, 47.1f, 26.4f);
        quadTo(path0, 46f, 26.4f, 45.1f, 25.6f, 45.1f, 24.5f);
        lineTo(path0, 45.1f, 14.7f);
        lineTo(path0, 44.8f, 14.9f);
        quadTo(path0, 44.5f, 15.1f, 44.2f, 15.2f, 43.8f, 15.2f);
        quadTo(path0, 43.2f, 15.2f, 42.6f, 14.9f, 42.3f, 14.3f);
        quadTo(path0, 41.7f, 13.4f, 42f, 12.3f, 42.9f, 11.7f);
        quadTo(path0, 45.7f, 9.9f, 48.1f, 7.6f, 48.1f, 7.6f);
        quadTo(path0, 48.4f, 7.3f, 48.9f, 7.1f, 49.4f, 7.1f);
        quadTo(path0, 49.9f, 7.1f, 50.3f, 7.4f, 50.7f, 7.7f);
        quadTo(path0, 51.3f, 8.5f, 51.3f, 9.7f, 50.6f, 10.4f);
        quadTo(path0, 50.1f, 10.8f, 49.6f, 11.3f, 49.1f, 11.7f);
        closePath(path0);
        // Narrow rounded bar from y 13.2 to 23.3, 3.9 wide; its twin in the right-hand set sits at
        // x 82.5.
        moveTo(path0, 51.8f, 23.3f);
        quadTo(path0, 50.7f, 23.3f, 49.9f, 22.4f, 49.9f, 21.4f);
        lineTo(path0, 49.9f, 15.1f);
        quadTo(path0, 49.9f, 14f, 50.7f, 13.2f, 51.8f, 13.2f);
        quadTo(path0, 52.9f, 13.2f, 53.8f, 14f, 53.8f, 15.1f);
        lineTo(path0, 53.8f, 21.4f);
        quadTo(path0, 53.8f, 22.4f, 52.9f, 23.3f, 51.8f, 23.3f);
        closePath(path0);
        moveTo(path0, 44.7f, 38f);
        quadTo(path0, 44.1f, 38f, 43.5f, 37.7f, 43.1f, 37.2f);
        quadTo(path0, 42.5f, 36.4f, 42.7f, 35.2f, 43.6f, 34.6f);
        quadTo(path0, 45f, 33.7f, 45.2f, 31.4f, 45.2f, 30.6f);
        quadTo(path0, 45.1f, 29.6f, 45.9f, 28.8f, 47f, 28.7f);
        quadTo(path0, 48.1f, 28.7f, 49f, 29.4f, 49.1f, 30.4f);
        quadTo(path0, 49.1f, 30.6f, 49.1f, 31.7f, 48.8f, 33.1f);
        quadTo(path0, 48.4f, 35.1f, 47.3f, 36.7f, 45.9f, 37.7f);
        quadTo(path0, 45.5f, 37.9f, 45.1f, 38f, 44.7f, 38f);
        closePath(path0);
        moveTo(path0, 62.9f, 38f);
        lineTo(path0, 51.8f, 38f);
        quadTo(path0, 51.3f, 38f, 50.8f, 37.8f, 50.4f, 37.5f);
        quadTo(path0, 50.1f, 37.1f, 49.9f, 36.6f, 49.9f, 36.1f);
        lineTo(path0, 49.9f, 30.6f);
        quadTo(path0, 49.9f, 29.5f, 50.7f, 28.7f, 51.8f, 28.7f);
        quadTo(path0, 52.8f, 28.7f, 53.7f, 29.5f, 53.7f, 30.6f);
        lineTo(path0, 53.7f, 34.3f);
        lineTo(path0, 62.9f, 34.3f);
        quadTo(path0, 64f, 34.3f, 64.8f, 35.1f, 64.8f, 36.1f);
        quadTo(path0, 64.8f, 37.2f, 64f, 38f, 62.9f, 38f);
        closePath(path0);
        // Four curves through (60.9, 30.6), (58.1, 33.4), (55.4, 30.6) and (58.1, 27.9) close a
        // round dot about 5.5 across, centred near (58.1, 30.6).
        moveTo(path0, 60.9f, 30.6f);
        quadTo(path0, 60.9f, 32.1f, 59.6f, 33.4f, 58.1f, 33.4f);
        quadTo(path0, 56.6f, 33.4f, 55.4f, 32.1f, 55.4f, 30.6f);
        quadTo(path0, 55.4f, 29.1f, 56.6f, 27.9f, 58.1f, 27.9f);
        quadTo(path0, 59.6f, 27.9f, 60.9f, 29.1f, 60.9f, 30.6f);
        closePath(path0);
        moveTo(path0, 68.4f, 38f);
        quadTo(path0, 67.9f, 38f, 67.5f, 37.8f, 67.1f, 37.5f);
        quadTo(path0, 64.9f, 35.7f, 63.5f, 31.5f, 63.3f, 31.1f);
        quadTo(path0, 63f, 30.1f, 63.6f, 29.1f, 64.6f, 28.8f);
        quadTo(path0, 65.6f, 28.5f, 66.7f, 29f, 67f, 30f);
        quadTo(path0, 67.5f, 31.4f, 68.6f, 33.9f, 69.7f, 34.8f);
        quadTo(path0, 70.5f, 35.5f, 70.5f, 36.6f, 69.8f, 37.4f);
        quadTo(path0, 69.4f, 37.8f, 68.9f, 38f, 68.4f, 38f);
        closePath(path0);
        // First subpath of the right-hand upper set that follows the left-hand shapes; 82.5 − 51.8
        // gives the same 30.7 offset.
        moveTo(path0, 82.5f, 23.3f);
        quadTo(path0, 81.4f, 23.3f, 80.5f, 22.4f, 80.5f, 21.4f);
        lineTo(path0, 80.5f, 15.1f);
        quadTo(path0, 80.5f, 14f, 81.4f, 13.2f, 82.5f, 13.2f);
        quadTo(path0, 83.6f, 13.2f, 84.5f, 14f, 84.5f, 15.1f);
        lineTo(path0, 84.5f, 21.4f);
        quadTo(path0, 84.5f, 22.4f, 83.6f, 23.3f, 82.5f, 23.3f);
        closePath(path0);
        moveTo(path0, 75.4f, 38f);
        quadTo(path0, 74.8f, 38f, 74.2f, 37.7f, 73.8f, 37.2f);
        quadTo(path0, 73.2f, 36.4f, 73.4f, 35.2f, 74.3f, 34.6f);
        quadTo(path0, 75.7f, 33.7f, 75.9f, 31.4f, 75.8f, 30.6f);
        quadTo(path0, 75.8f, 29.6f, 76.6f, 28.8f, 77.7f, 28.7f);
        quadTo(path0, 78.8f, 28.7f, 79.7f, 29.4f, 79.8f, 30.4f);
        quadTo(path0, 79.8f, 30.6f, 79.8f, 31.7f, 79.5f, 33.1f);
        quadTo(path0, 79f, 35.1f, 78f, 36.7f, 76.6f, 37.7f);
        quadTo(path0, 76.2f, 37.9f, 75.8f, 38f, 75.4f, 38f);
        closePath(path0);
        moveTo(path0, 93.6f, 38f);
        lineTo(path0, 82.4f, 38f);
        quadTo(path0, 81.9f, 38f, 81.5f, 37.8f, 81.1f, 37.5f);
        quadTo(path0, 80.7f, 37.1f, 80.5f, 36.6f, 80.5f, 36.1f);
        lineTo(path0, 80.5f, 30.6f);
        quadTo(path0, 80.5f, 29.5f, 81.4f, 28.7f, 82.4f, 28.7f);
        quadTo(path0, 83.5f, 28.7f, 84.3f, 29.5f, 84.3f, 30.6f);
        lineTo(path0, 84.3f, 34.3f);
        lineTo(path0, 93.6f, 34.3f);
        quadTo(path0, 94.6f, 34.3f, 95.5f, 35.1f, 95.5f, 36.1f);
        quadTo(path0, 95.5f, 37.2f, 94.6f, 38f, 93.6f, 38f);
        closePath(path0);
        moveTo(path0, 91.6f, 30.6f);
        quadTo(path0, 91.6f, 32.1f, 90.3f, 33.4f, 88.8f, 33.4f);
        quadTo(path0, 87.3f, 33.4f, 86.1f, 32.1f, 86.1f, 30.6f);
        quadTo(path0, 86.1f, 29.1f, 87.3f, 27.9f, 88.8f, 27.9f);
        quadTo(path0, 90.3f, 27.9f, 91.6f, 29.1f, 91.6f, 30.6f);
        closePath(path0);
        moveTo(path0, 99.1f, 38f);
        quadTo(path0, 98.6f, 38f, 98.1f, 37.8f, 97.8f, 37.5f);
        quadTo(path0, 95.6f, 35.7f, 94.2f, 31.5f, 94f, 31.1f);
        quadTo(path0, 93.7f, 30.1f, 94.3f, 29.1f, 95.3f, 28.8f);
        quadTo(path0, 96.3f, 28.5f, 97.4f, 29f, 97.7f, 30f);
        quadTo(path0, 98.2f, 31.4f, 99.3f, 33.9f, 100.4f, 34.8f);
        quadTo(path0, 101.2f, 35.5f, 101.2f, 36.6f, 100.5f, 37.4f);
        quadTo(path0, 100.1f, 37.8f, 99.6f, 38f, 99.1f, 38f);
        closePath(path0);
        // From here on the subpaths sit in the lower band of the image, y about 46 to 75, below
        // the upper band that ends at y 38.
        moveTo(path0, 93.5f, 50.3f);
        quadTo(path0, 93.1f, 51f, 92.7f, 51.8f, 92.3f, 52.5f);
        lineTo(path0, 97.2f, 52.5f);
        quadTo(path0, 98.1f, 52.5f, 98.9f, 53.2f, 98.9f, 54.2f);
        lineTo(path0, 98.9f, 65f);
        quadTo(path0, 98.9f, 66f, 98.1f, 66.7f, 97.2f, 66.7f);
        quadTo(path0, 96.2f, 66.7f, 95.5f, 66f, 95.4f, 65f);
        lineTo(path0, 95.4f, 56f);
        lineTo(path0, 88.5f, 56f);
        lineTo(path0, 88.5f, 65.1f);
        quadTo(path0, 88.5f, 66f, 87.7f, 66.7f, 86.8f, 66.7f);
        quadTo(path0, 85.8f, 66.7f, 85f, 66f, 85f, 65.1f);
        lineTo(path0, 85f, 54.2f);
        quadTo(path0, 85f, 53.2f, 85.8f, 52.5f, 86.8f, 52.5f);
        lineTo(path0, 88f, 52.5f);
        quadTo(path0, 88f, 52.4f, 88.1f, 52.3f, 88.2f, 52.3f);
        quadTo(path0, 88.5f, 52f, 89f, 51.2f, 89.6f, 50.3f);
        lineTo(path0, 86.8f, 50.3f);
        quadTo(path0, 85.8f, 50.3f, 85f, 49.5f, 85f, 48.5f);
        quadTo(path0, 85f, 47.5f, 85.8f, 46.7f, 86.8f, 46.7f);
        lineTo(path0, 96.4f, 46.7f);
        quadTo(path0, 97.4f, 46.7f, 98.2f, 47.5f, 98.2f, 48.5f);
        quadTo(path0, 98.2f, 49.5f, 97.4f, 50.3f, 96.4f, 50.3f);
        lineTo(path0, 93.5f, 50.3f);
        closePath(path0);
        moveTo(path0, 93f, 64.8f);
        quadTo(path0, 93.6f, 65.8f, 95.6f, 69.3f, 99.8f, 71.8f);
        quadTo(path0, 100.6f, 72.3f, 100.9f, 73.2f, 100.4f, 74f);
        quadTo(path0, 100f, 74.5f, 99.5f, 74.8f, 98.9f, 74.8f);
        quadTo(path0, 98.6f, 74.8f, 98.3f, 74.7f, 98f, 74.5f);
        quadTo(path0, 94.9f, 72.7f, 92.8f, 70.2f, 91.6f, 68.5f);
        quadTo(path0, 90.2f, 71.2f, 88f, 73.3f, 85.4f, 74.5f);
        quadTo(path0, 85.1f, 74.7f, 84.8f, 74.7f, 84.6f, 74.7f);
        quadTo(path0, 83.9f, 74.7f, 83.3f, 74.3f, 83f, 73.7f);
        quadTo(path0, 82.8f, 73.3f, 82.7f, 72.8f, 82.9f, 72.4f);
        quadTo(path0, 83.1f, 71.9f, 83.4f, 71.6f, 83.8f, 71.4f);
        quadTo(path0, 90.4f, 68.3f, 90.3f, 59.6f, 90.2f, 58.6f);
        quadTo(path0, 90.2f, 57.5f, 91f, 56.8f, 91.9f, 56.8f);
        quadTo(path0, 92.8f, 56.7f, 93.7f, 57.4f, 93.8f, 58.3f);
        quadTo(path0, 93.8f, 58.4f, 93.8f, 58.5f, 93.8f, 58.5f);
        quadTo(path0, 93.8f, 60.6f, 93.6f, 62.8f, 93f, 64.8f);
        closePath(path0);
        moveTo(path0, 80.6f, 52.5f);
        lineTo(path0, 80.6f, 54.5f);
        lineTo(path0, 82.5f, 54.5f);
        quadTo(path0, 83f, 54.5f, 83.4f, 54.7f, 83.8f, 55f);
        quadTo(path0, 84.1f, 55.3f, 84.3f, 55.8f, 84.3f, 56.3f);
        quadTo(path0, 84.2f, 56.9f, 84.1f, 62.8f, 83.2f, 65.5f);
        quadTo(path0, 81.8f, 69.8f, 75.2f, 73.4f, 74.5f, 73.8f);
        quadTo(path0, 74.2f, 73.9f, 73.9f, 74f, 73.6f, 74f);
        quadTo(path0, 73f, 74f, 72.4f, 73.7f, 72f, 73.1f);
        quadTo(path0, 71.6f, 72.3f, 71.9f, 71.2f, 72.7f, 70.8f);
        quadTo(path0, 75f, 69.6f, 79f, 66.8f, 79.7f, 64.5f);
        quadTo(path0, 80.2f, 63f, 80.5f, 60f, 80.6f, 57.9f);
        lineTo(path0, 74.3f, 57.9f);
        quadTo(path0, 73.3f, 57.9f, 72.5f, 57.2f, 72.5f, 56.2f);
        lineTo(path0, 72.5f, 49.2f);
        quadTo(path0, 72.5f, 48.2f, 73.3f, 47.4f, 74.3f, 47.4f);
        quadTo(path0, 75.3f, 47.4f, 76.1f, 48.2f, 76.1f, 49.2f);
        lineTo(path0, 76.1f, 54.5f);
        lineTo(path0, 76.9f, 54.5f);
        lineTo(path0, 76.9f, 47.8f);
        quadTo(path0, 76.9f, 46.8f, 77.8f, 46f, 78.8f, 46f);
        quadTo(path0, 79.8f, 46f, 80.6f, 46.8f, 80.6f, 47.8f);
        lineTo(path0, 80.6f, 48.9f);
        lineTo(path0, 82.5f, 48.9f);
        quadTo(path0, 83.5f, 48.9f, 84.3f, 49.7f, 84.3f, 50.7f);
        quadTo(path0, 84.3f, 51.7f, 83.5f, 52.5f, 82.5f, 52.5f);
        lineTo(path0, 80.6f, 52.5f);
        closePath(path0);
        moveTo(path0, 64.4f, 64.4f);
        quadTo(path0, 64.4f, 64.5f, 64.4f, 64.5f, 64.4f, 64.6f);
        lineTo(path0, 64.4f, 70.6f);
        lineTo(path0, 68.6f, 70.6f);
        quadTo(path0, 69.6f, 70.6f, 70.3f, 71.4f, 70.3f, 72.3f);
        quadTo(path0, 70.3f, 73.2f, 69.6f, 74f, 68.6f, 74f);
        lineTo(path0, 62.6f, 74f);
        quadTo(path0, 61.6f, 74f, 60.8f, 73.2f, 60.8f, 72.3f);
        lineTo(path0, 60.8f, 64.5f);
        quadTo(path0, 60.8f, 64.5f, 60.8f, 64.5f, 60.8f, 64.4f);
        lineTo(path0, 60.5f, 64.4f);
        quadTo(path0, 60f, 66.8f, 58.6f, 71.4f, 55.7f, 73.6f);
        quadTo(path0, 55.4f, 73.9f, 55f, 74f, 54.6f, 74f);
        quadTo(path0, 54f, 74f, 53.5f, 73.8f, 53.2f, 73.3f);
        quadTo(path0, 52.5f, 72.6f, 52.7f, 71.5f, 53.4f, 70.9f);
        quadTo(path0, 55.7f, 69.2f, 56.9f, 64.2f, 57.2f, 62.5f);
        quadTo(path0, 57.3f, 61.6f, 58.1f, 61f, 59f, 61f);
        lineTo(path0, 64.5f, 61f);
        lineTo(path0, 64.5f, 50.1f);
        lineTo(path0, 56.7f, 50.1f);
        lineTo(path0, 56.7f, 62.8f);
        quadTo(path0, 56.7f, 63.7f, 55.9f, 64.5f, 54.9f, 64.5f);
        quadTo(path0, 53.9f, 64.5f, 53.1f, 63.7f, 53.1f, 62.8f);
        lineTo(path0, 53.1f, 48.4f);
        quadTo(path0, 53.1f, 47.5f, 53.9f, 46.7f, 54.9f, 46.7f);
        lineTo(path0, 66.3f, 46.7f);
        quadTo(path0, 67.3f, 46.7f, 68.1f, 47.5f, 68.1f, 48.4f);
        lineTo(path0, 68.1f, 62.7f);
        quadTo(path0, 68.1f, 63.6f, 67.3f, 64.4f, 66.3f, 64.4f);
        lineTo(path0, 64.4f, 64.4f);
        closePath(path0);
        moveTo(path0, 44f, 56.1f);
        lineTo(path0, 44f, 56.1f);
        lineTo(path0, 41.3f, 56.1f);
        quadTo(path0, 40.4f, 56.1f, 39.6f, 55.2f, 39.6f, 54.3f);
        quadTo(path0, 39.6f, 53.3f, 40.4f, 52.5f, 41.3f, 52.5f);
        lineTo(path0, 50.3f, 52.5f);
        quadTo(path0, 51.2f, 52.5f, 52f, 53.3f, 52f, 54.3f);
        quadTo(path0, 52f, 55.2f, 51.2f, 56.1f, 50.3f, 56.1f);
        lineTo(path0, 47.6f, 56.1f);
        lineTo(path0, 47.6f, 73f);
        quadTo(path0, 47.6f, 73.9f, 46.8f, 74.7f, 45.8f, 74.7f);
        quadTo(path0, 44.8f, 74.7f, 44f, 73.9f, 44f, 73f);
        lineTo(path0, 44f, 65.6f);
        quadTo(path0, 43.4f, 66.5f, 42.7f, 67.5f, 41.9f, 68.4f);
        quadTo(path0, 41.6f, 68.8f, 41.1f, 69f, 40.6f, 69f);
        quadTo(path0, 40.2f, 69f, 39.8f, 68.8f, 39.5f, 68.6f);
        quadTo(path0, 39.1f, 68.3f, 38.9f, 67.8f, 38.8f, 67.4f);
        quadTo(path0, 38.8f, 66.9f, 39f, 66.5f, 39.3f, 66.1f);
        quadTo(path0, 42.2f, 62.7f, 43.6f, 57.9f, 44f, 56.1f);
        closePath(path0);
        moveTo(path0, 24.5f, 74f);
        lineTo(path0, 18.8f, 74f);
        quadTo(path0, 17.7f, 74f, 16.9f, 73.2f, 16.9f, 72.1f);
        quadTo(path0, 16.9f, 71.1f, 17.7f, 70.3f, 18.8f, 70.3f);
        lineTo(path0, 22.5f, 70.3f);
        lineTo(path0, 22.5f, 47.9f);
        quadTo(path0, 22.5f, 46.8f, 23.4f, 46f, 24.5f, 46f);
        quadTo(path0, 25.5f, 46f, 26.4f, 46.8f, 26.4f, 47.9f);
        lineTo(path0, 26.4f, 72.1f);
        quadTo(path0, 26.4f, 73.2f, 25.5f, 74f, 24.5f, 74f);
        closePath(path0);
        moveTo(path0, 12.9f, 69f);
        quadTo(path0, 12.4f, 69f, 11.9f, 68.7f, 11.5f, 68.3f);
        quadTo(path0, 11.1f, 68f, 11f, 67.5f, 11f, 67f);
        quadTo(path0, 11f, 66.5f, 11.3f, 66f, 11.6f, 65.7f);
        quadTo(path0, 12.4f, 65f, 14.1f, 60.7f, 15.2f, 55.4f);
        quadTo(path0, 15.5f, 54.4f, 16.5f, 53.7f, 17.5f, 53.9f);
        quadTo(path0, 18.6f, 54.2f, 19.2f, 55.1f, 19f, 56.2f);
        quadTo(path0, 19f, 56.3f, 18.5f, 58.6f, 17.7f, 61.3f);
        quadTo(path0, 16.1f, 66.4f, 15f, 67.9f, 14.2f, 68.5f);
        quadTo(path0, 13.9f, 68.8f, 13.4f, 69f, 12.9f, 69f);
        closePath(path0);
        moveTo(path0, 36.2f, 69f);
        quadTo(path0, 35.9f, 69f, 35.7f, 68.9f, 35.5f, 68.8f);
        quadTo(path0, 34.3f, 68.4f, 32.6f, 67.2f, 30.5f, 61.7f);
        quadTo(path0, 29.8f, 59.9f, 29.2f, 58f, 28.6f, 56.2f);
        quadTo(path0, 28.4f, 55.2f, 29f, 54.2f, 30f, 54f);
        quadTo(path0, 31f, 53.7f, 32.1f, 54.3f, 32.4f, 55.3f);
        quadTo(path0, 33.7f, 60.1f, 35.8f, 64.9f, 36.9f, 65.4f);
        quadTo(path0, 37.9f, 65.8f, 38.4f, 66.9f, 38f, 67.8f);
        quadTo(path0, 37.7f, 68.5f, 36.9f, 69f, 36.2f, 69f);
        closePath(path0);
        moveTo(path0, 50.2f, 64.7f);
        quadTo(path0, 49.2f, 64.7f, 48.4f, 63.9f, 48.4f, 63f);
        lineTo(path0, 48.4f, 59.2f);
        quadTo(path0, 48.4f, 58.3f, 49.2f, 57.5f, 50.2f, 57.5f);
        quadTo(path0, 51.2f, 57.5f, 52f, 58.3f, 52f, 59.2f);
        lineTo(path0, 52f, 63f);
        quadTo(path0, 52f, 63.9f, 51.2f, 64.7f, 50.2f, 64.7f);
        closePath(path0);
        // Another round dot built from four curves, spanning x 73.3 to 79.1 and y 59.6 to 65.4, so
        // centred at (76.2, 62.5).
        moveTo(path0, 79.1f, 62.5f);
        quadTo(path0, 79.1f, 64.1f, 77.8f, 65.4f, 76.2f, 65.4f);
        quadTo(path0, 74.6f, 65.4f, 73.3f, 64.1f, 73.3f, 62.5f);
        quadTo(path0, 73.3f, 60.9f, 74.6f, 59.6f, 76.2f, 59.6f);
        quadTo(path0, 77.8f, 59.6f, 79.1f, 60.9f, 79.1f, 62.5f);
        closePath(path0);
        // Last subpath of the big path: every subpath has to be appended before setFillType and
        // drawPath, since both act on the path as a whole.
        moveTo(path0, 46.5f, 51.7f);
        quadTo(path0, 46f, 51.7f, 45.4f, 51.5f, 44.9f, 50.8f);
        quadTo(path0, 44.9f, 50.8f, 44.8f, 50.7f, 44.7f, 50.5f);
        quadTo(path0, 44.5f, 50.1f, 44.1f, 49.5f, 43.5f, 48.4f);
        quadTo(path0, 43f, 47.6f, 43.3f, 46.6f, 44.2f, 46.2f);
        quadTo(path0, 45.1f, 45.8f, 46.2f, 46.1f, 46.6f, 46.9f);
        quadTo(path0, 47.6f, 48.4f, 47.9f, 48.9f, 48f, 49.1f);
        quadTo(path0, 48.1f, 49.2f, 48.1f, 49.3f, 48.2f, 49.3f);
        quadTo(path0, 48.7f, 50.3f, 48.2f, 51.2f, 47.4f, 51.6f);
        quadTo(path0, 47.2f, 51.7f, 46.9f, 51.7f, 46.5f, 51.7f);
        closePath(path0);
        // With EVEN_ODD, any area covered by an even number of these subpaths is left unfilled, so
        // where two closed subpaths overlap the overlap shows as a gap rather than being filled
        // twice.
        setFillType(path0, Path.FillType.EVEN_ODD);
        // Drawn before any saveCanvas, so it uses the canvas's incoming transform with no offset
        // from m0 or m02.
        drawPath(canvas, path0, p1);
        // Pairs with the restore after path02 is drawn; without it the m0 translation would carry
        // into the next block and onto the two final paths.
        saveCanvas(canvas);
        // p12 has no color set; its fill comes from the shader applied below, and the same paint
        // is reused for path03 with the other shader.
        Paint p12 = obtainPaintCopy(looper, p0);
        applyMatrix(canvas, m0);
        Path path02 = obtainPath(looper);
        // Small closed shape with corners near (46.4, 5.6), (46.4, 13.4) and (52.7, 9.5), drawn in
        // the space shifted by m0.
        moveTo(path02, 48.4f, 5.7f);
        quadTo(path02, 47.6f, 5.1f, 46.4f, 5.6f, 46.4f, 6.6f);
        lineTo(path02, 46.4f, 12.5f);
        quadTo(path02, 46.4f, 13.4f, 47.5f, 13.9f, 48.3f, 13.4f);
        lineTo(path02, 52.2f, 10.4f);
        quadTo(path02, 52.5f, 10.2f, 52.7f, 9.9f, 52.7f, 9.5f);
        quadTo(path02, 52.7f, 9.1f, 52.5f, 8.8f, 52.2f, 8.6f);
        lineTo(path02, 48.4f, 5.7f);
        closePath(path02);
        Matrix m1 = obtainMatrix(looper);
        translateMatrix(m1, 46f, 5f);
        // With the unit gradient scaled by 7 by 9 and placed at (46, 5) it covers x 46 to 53 and y
        // 5 to 14, which encloses this path (x 46.4 to 52.7, y about 5.1 to 13.9), so the ramp
        // runs across the shape.
        scaleMatrix(m1, 7f, 9f);
        // shaders[0] is shared across every draw, so its local matrix must be set again on each
        // frame before use, or it keeps whatever matrix was set last.
        setLocalMatrix2(shaders[0], m1);
        applyShader(p12, shaders[0]);
        setFillType(path02, Path.FillType.EVEN_ODD);
        drawPath(canvas, path02, p12);
        // Returns the canvas to its state before m0 was applied, so the next block's transform
        // starts from the same base as path0.
        restoreCanvas(canvas);
        saveCanvas(canvas);
        // m02, prepared at the top, is applied only inside this save/restore, so it affects path03
        // alone.
        applyMatrix(canvas, m02);
        // Three subpaths: an outer shape starting at (15.4, 18), a rounded shape from (25, 10.7)
        // spanning x 19.7 to 37.6, and a smaller loop from (26.3, 17.3) that lies inside that
        // second shape.
        Path path03 = obtainPath(looper);
        moveTo(path03, 15.4f, 18f);
        quadTo(path03, 15.4f, 18.2f, 15.4f, 18.4f, 15.4f, 18.6f);
        lineTo(path03, 15.4f, 29.1f);
        quadTo(path03, 15.4f, 31.1f, 13.8f, 32.8f, 11.7f, 32.8f);
        quadTo(path03, 9.7f, 32.8f, 8f, 31.1f, 8f, 29.1f);
        lineTo(path03, 8f, 19.1f);
        lineTo(path03, 0.8f, 9.8f);
        quadTo(path03, -0.5f, 8.1f, -0.2f, 5.8f, 1.4f, 4.5f);
        quadTo(path03, 2.2f, 3.9f, 3.2f, 3.6f, 4.2f, 3.8f);
        quadTo(path03, 5.1f, 3.9f, 6f, 4.4f, 6.6f, 5.2f);
        lineTo(path03, 11.2f, 11f);
        lineTo(path03, 16.5f, 1.7f);
        quadTo(path03, 17.1f, 0.8f, 17.9f, 0.3f, 18.9f, 0.1f);
        quadTo(path03, 19.9f, -0.1f, 20.9f, 0.1f, 21.7f, 0.6f);
        quadTo(path03, 23.4f, 1.8f, 23.8f, 4.1f, 22.7f, 5.8f);
        lineTo(path03, 15.4f, 18f);
        closePath(path03);
        moveTo(path03, 25f, 10.7f);
        quadTo(path03, 25.9f, 10.9f, 29.8f, 12.7f, 32.7f, 14.6f);
        quadTo(path03, 35.6f, 16.6f, 37.6f, 18.6f, 37.6f, 19.9f);
        quadTo(path03, 37.6f, 21.5f, 33.4f, 25.2f, 31.4f, 26.6f);
        quadTo(path03, 29.4f, 28f, 24.5f, 30.9f, 22.3f, 29.8f);
        quadTo(path03, 20.1f, 28.6f, 19.7f, 24.5f, 19.7f, 19.7f);
        quadTo(path03, 19.7f, 15f, 20.8f, 12.5f, 21.6f, 11.5f);
        quadTo(path03, 22.5f, 10.3f, 24.1f, 10.5f, 25f, 10.7f);
        closePath(path03);
        moveTo(path03, 26.3f, 17.3f);
        quadTo(path03, 26f, 17.3f, 25.5f, 17.2f, 25.2f, 17.6f);
        quadTo(path03, 25f, 17.9f, 24.7f, 18.7f, 24.7f, 20.2f);
        quadTo(path03, 24.7f, 21.6f, 24.8f, 22.9f, 25.5f, 23.3f);
        quadTo(path03, 26.1f, 23.7f, 27.7f, 22.7f, 28.3f, 22.3f);
        quadTo(path03, 28.9f, 21.9f, 30.2f, 20.7f, 30.2f, 20.2f);
        quadTo(path03, 30.2f, 19.8f, 29.6f, 19.2f, 28.7f, 18.6f);
        quadTo(path03, 27.8f, 18f, 26.6f, 17.4f, 26.3f, 17.3f);
        closePath(path03);
        Matrix m2 = obtainMatrix(looper);
        translateMatrix(m2, -1f, -1f);
        // The unit square scaled to 39 by 34 and placed at (−1, −1) spans x −1 to 38 and y −1 to
        // 33, enclosing path03's coordinates, which run from about −0.5 to 37.6 in x and −0.1 to
        // 32.8 in y.
        scaleMatrix(m2, 39f, 34f);
        setLocalMatrix2(shaders[1], m2);
        // Replaces shaders[0], which p12 still carried from the path02 draw.
        applyShader(p12, shaders[1]);
        // Unlike every other path here, path03 uses WINDING, so whether the nested loop stays
        // unfilled depends on its direction relative to the shape around it, not on a count of
        // overlaps as with EVEN_ODD.
        setFillType(path03, Path.FillType.WINDING);
        drawPath(canvas, path03, p12);
        // After this restore the last two paths draw with no extra transform, in the same space as
        // path0.
        restoreCanvas(canvas);
        // One copy serves both remaining paths; its color is switched between the two draws.
        Paint p2 = obtainPaintCopy(looper, p0);
        applyColor(p2, colors[1]);
        Path path04 = obtainPath(looper);
        // Thin closed outline running from about (16.6, 38.7) near the bottom up to about (25.9,
        // 8.4).
        moveTo(path04, 16.8f, 38.7f);
        quadTo(path04, 18.8f, 38.3f, 20.4f, 36.2f, 20.1f, 34.2f);
        lineTo(path04, 18.3f, 23.9f);
        quadTo(path04, 18.2f, 23.7f, 18.2f, 23.5f, 18.1f, 23.3f);
        lineTo(path04, 23.2f, 10f);
        quadTo(path04, 24f, 8.1f, 23.1f, 5.9f, 21.3f, 5.1f);
        quadTo(path04, 21.9f, 5f, 22.6f, 5.1f, 23.2f, 5.4f);
        quadTo(path04, 25.1f, 6.2f, 25.9f, 8.4f, 25.1f, 10.3f);
        lineTo(path04, 20f, 23.6f);
        quadTo(path04, 20.1f, 23.8f, 20.2f, 24f, 20.2f, 24.2f);
        lineTo(path04, 22f, 34.5f);
        quadTo(path04, 22.4f, 36.5f, 21f, 38.4f, 19f, 38.8f);
        quadTo(path04, 18.3f, 38.9f, 17.3f, 39f, 16.6f, 38.7f);
        quadTo(path04, 17f, 38.7f, 16.8f, 38.7f, 16.8f, 38.7f);
        closePath(path04);
        setFillType(path04, Path.FillType.EVEN_ODD);
        drawPath(canvas, path04, p2);
        // Must stay after the path04 draw: moved earlier, it would paint path04 in colors[2] as
        // well.
        applyColor(p2, colors[2]);
        Path path05 = obtainPath(looper);
        // Closed curved band between x 25.7 and 42.6 and y 14.5 to 34.8, filled with colors[2].
        moveTo(path05, 28f, 33.9f);
        quadTo(path05, 30.4f, 33.4f, 33.5f, 30.7f, 34.9f, 29.3f);
        quadTo(path05, 36.6f, 27.6f, 40.1f, 23.3f, 39.9f, 21.8f);
        quadTo(path05, 39.6f, 20.4f, 37.3f, 18.9f, 34.1f, 17.5f);
        quadTo(path05, 30.9f, 16.1f, 26.8f, 15f, 25.8f, 15f);
        quadTo(path05, 25.8f, 15f, 25.7f, 15f, 25.7f, 15f);
        quadTo(path05, 26.2f, 14.5f, 26.8f, 14.5f, 27.4f, 14.5f);
        quadTo(path05, 28.4f, 14.6f, 33.3f, 15.6f, 36.5f, 17f);
        quadTo(path05, 39.7f, 18.4f, 42.1f, 20f, 42.3f, 21.3f);
        quadTo(path05, 42.6f, 22.9f, 39.1f, 27.2f, 37.3f, 28.9f);
        quadTo(path05, 35.6f, 30.6f, 30.6f, 34.8f, 28.3f, 34.1f);
        quadTo(path05, 28.2f, 34f, 28.1f, 34f, 28f, 33.9f);
        closePath(path05);
        setFillType(path05, Path.FillType.EVEN_ODD);
        drawPath(canvas, path05, p2);
        // Kept as the last step, after every matrix, paint and path obtained from this looper has
        // been drawn with; it gets the same looper as every obtain call above.
        resetPools(looper);
    }

}
