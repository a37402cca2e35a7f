/*
 * Draws a fixed 720 by 196 banner onto the Canvas passed as args[0], with the Looper in args[1]
 * handed to every obtainPaint, obtainPaintCopy, obtainPath and resetPools call. onPrepare builds
 * five linear gradients into shaders, and onChange reads shaders[0] to shaders[4] by index, so
 * that array must be in place, in this order, before onChange runs. onChange paints back to front:
 * a gradient rectangle over the whole area, one solid multi-contour shape, a wave region across
 * the lower part, then three fading gradient overlays.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class WaveBannerCoral extends SvgNode {

    /**
     * Sets the inherited size to 720 by 196, the same coordinate space the paths in onChange are
     * written in; the background rectangle spans exactly 0..720 by 0..196.
     */
    public WaveBannerCoral() {
        alpha = 0;
        width = 720;
        height = 196;
        minSdkVersion = 0;
        colors = new int[] {
                0xff000000, 
        };	// colors
    }

    @Override
    public final void onChange(Object... args) {
        // The caller must pass a Canvas then a Looper; a shorter array throws
        // ArrayIndexOutOfBoundsException and wrong types throw ClassCastException.
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];
        // Flags and FILL style are set on this base paint before it is passed to any of the three
        // obtainPaintCopy calls below.
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);

        // The full-area rectangle is drawn first, so every later shape lands on top of it.
        Paint newPaint = obtainPaintCopy(looper, paint);
        Path path = obtainPath(looper);
        moveTo(path, 0.000000f, 0.000000f);
        lineTo(path, 720.000000f, 0.000000f);
        lineTo(path, 720.000000f, 196.000000f);
        lineTo(path, 0.000000f, 196.000000f);
        lineTo(path, 0.000000f, 0.000000f);
        path.close();
        // shaders[0] runs vertically from y 1.8 to 193.8, so its 0.5 stop lands at 1.8 + 0.5 × 192
        // = 97.8; with CLAMP, rows above 1.8 and below 193.8 take the end colors.
        newPaint.setShader(shaders[0]);
        canvas.drawPath(path, newPaint);
        // This paint uses a solid color rather than a shader; all five contours below go into
        // copiedPath and are painted by one drawPath call.
        Paint copiedPaint = obtainPaintCopy(looper, paint);
        copiedPaint.setColor(0xffe33934);
        Path copiedPath = obtainPath(looper);
        moveTo(copiedPath, 211.000000f, 103.800003f);
        cubicTo(copiedPath, 187.199997f, 105.099998f, 201.000000f, 71.800003f, 201.000000f, 71.800003f);
        cubicTo(copiedPath, 201.000000f, 71.800003f, 184.800003f, 87.599998f, 171.000000f, 80.800003f);
        cubicTo(copiedPath, 163.300003f, 77.000000f, 176.000000f, 49.799999f, 176.000000f, 49.799999f);
        cubicTo(copiedPath, 176.000000f, 49.799999f, 136.899994f, 84.699997f, 123.000000f, 78.800003f);
        cubicTo(copiedPath, 97.599998f, 67.900002f, 143.100006f, 48.700001f, 141.000000f, 18.799999f);
        cubicTo(copiedPath, 119.900002f, 40.400002f, 71.500000f, 62.299999f, 54.000000f, 59.799999f);
        cubicTo(copiedPath, 36.500000f, 57.299999f, 49.000000f, 38.799999f, 49.000000f, 38.799999f);
        cubicTo(copiedPath, 21.500000f, 48.299999f, 8.500000f, 103.300003f, 18.000000f, 110.800003f);
        cubicTo(copiedPath, 27.500000f, 118.300003f, 87.500000f, 135.800003f, 182.000000f, 139.800003f);
        cubicTo(copiedPath, 276.500000f, 143.800003f, 325, 63.799999f, 325, 63.799999f);
        cubicTo(copiedPath, 281.000000f, 54.799999f, 242.800003f, 102, 211.000000f, 103.800003f);
        copiedPath.close();
        moveTo(copiedPath, 212.0f, 97.8f);
        cubicTo(copiedPath, 217.5f, 99.3f, 231.7f, 93.5f, 232.0f, 85.8f);
        cubicTo(copiedPath, 232.0f, 85.8f, 228.0f, 90.8f, 221.0f, 89.8f);
        cubicTo(copiedPath, 214.0f, 88.8f, 215.3f, 87.8f, 211.0f, 89.8f);
        cubicTo(copiedPath, 206.7f, 91.8f, 207.0f, 96.4f, 212.0f, 97.8f);
        copiedPath.close();
        moveTo(copiedPath, 688.0f, 17.8f);
        cubicTo(copiedPath, 688.0f, 17.8f, 710.6f, 31.8f, 685.6f, 79.8f);
        lineTo(copiedPath, 670.6f, 48.8f);
        cubicTo(copiedPath, 670.599976f, 48.799999f, 660.000000f, 73.300003f, 641, 52.799999f);
        cubicTo(copiedPath, 641, 52.799999f, 644.500000f, 74.300003f, 622.000000f, 62.799999f);
        cubicTo(copiedPath, 599.500000f, 51.299999f, 581.500000f, 25.299999f, 561.000000f, 25.799999f);
        cubicTo(copiedPath, 561.000000f, 25.799999f, 577.000000f, 37.299999f, 582.000000f, 69.800003f);
        cubicTo(copiedPath, 587.000000f, 102.300003f, 578, 110.300003f, 555, 89.800003f);
        cubicTo(copiedPath, 532, 69.300003f, 524.000000f, 73.800003f, 524.000000f, 73.800003f);
        cubicTo(copiedPath, 524.000000f, 73.800003f, 538.400024f, 99.800003f, 510.000000f, 107.800003f);
        cubicTo(copiedPath, 497.500000f, 111.300003f, 484.200012f, 100.300003f, 463.000000f, 74.800003f);
        cubicTo(copiedPath, 451.299988f, 60.700001f, 443.000000f, 60.799999f, 443.000000f, 60.799999f);
        cubicTo(copiedPath, 443.0f, 60.8f, 460.6f, 88.8f, 429.6f, 117.8f);
        cubicTo(copiedPath, 395.0f, 150.2f, 361.6f, 143.8f, 361.6f, 143.8f);
        cubicTo(copiedPath, 361.6f, 143.8f, 683.6f, 219.8f, 720.0f, 33.8f);
        cubicTo(copiedPath, 720, 33.799999f, 705.500000f, 17.299999f, 688.000000f, 17.799999f);
        copiedPath.close();
        moveTo(copiedPath, 488.3f, 79.9f);
        cubicTo(copiedPath, 491.2f, 86.7f, 496.8f, 85.8f, 498.6f, 83.6f);
        cubicTo(copiedPath, 501.6f, 79.7f, 499.3f, 71.2f, 491.3f, 68.9f);
        cubicTo(copiedPath, 481.700012f, 66.099998f, 475.200012f, 70.800003f, 475.200012f, 70.800003f);
        cubicTo(copiedPath, 481.899994f, 70.800003f, 485.899994f, 74.300003f, 488.299988f, 79.900002f);
        copiedPath.close();
        moveTo(copiedPath, 60.0f, 54.8f);
        cubicTo(copiedPath, 84.2f, 55.2f, 98.0f, 37.8f, 98.0f, 37.8f);
        cubicTo(copiedPath, 80.3f, 46.8f, 65.7f, 46.8f, 59.0f, 46.8f);
        cubicTo(copiedPath, 52.3f, 46.8f, 52.0f, 54.6f, 60.0f, 54.8f);
        copiedPath.close();
        // With EVEN_ODD, an area covered by two of the five contours is left unfilled, and an area
        // covered by one is filled; it must be set before drawPath to apply.
        copiedPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(copiedPath, copiedPaint);
        // copiedPaint1 serves the four remaining draws, with its shader swapped before each, so
        // every setShader must stay right ahead of its own drawPath.
        Paint copiedPaint1 = obtainPaintCopy(looper, paint);
        Path path1 = obtainPath(looper);
        // Region bounded by the bottom edge and a wave running from (0, 37) to (720, 28); drawn
        // after the solid contours, it covers whatever part of them lies below the wave.
        moveTo(path1, 720.000000f, 196.000000f);
        lineTo(path1, 0.000000f, 196.000000f);
        lineTo(path1, 0.000000f, 37.000000f);
        cubicTo(path1, 45, 46, 52.500000f, 25, 63, 26);
        cubicTo(path1, 63, 26, 16.400000f, 81.900002f, 43, 84);
        cubicTo(path1, 58.400002f, 85.2f, 67, 58, 104, 54);
        cubicTo(path1, 104, 54, 65.099998f, 88.300003f, 105, 117);
        cubicTo(path1, 119.300003f, 127.300003f, 149, 88, 149, 88);
        cubicTo(path1, 149, 88, 173.699997f, 148.899994f, 224, 129);
        cubicTo(path1, 259.8f, 114.9f, 262.5f, 65.5f, 327.0f, 61.0f);
        cubicTo(path1, 327.0f, 61.0f, 291.7f, 137.4f, 384.0f, 144.0f);
        cubicTo(path1, 450.6f, 148.8f, 459, 100, 459, 100);
        cubicTo(path1, 459, 100, 466.600006f, 98.900002f, 499.000000f, 130.000000f);
        cubicTo(path1, 544.599976f, 173.800003f, 634.500000f, 138, 617.000000f, 77.000000f);
        cubicTo(path1, 617.000000f, 77.000000f, 626.700012f, 82.000000f, 638.000000f, 95.000000f);
        cubicTo(path1, 656.6f, 116.3f, 707.0f, 94.5f, 657.0f, 29.0f);
        cubicTo(path1, 657.0f, 29.0f, 671.6f, 33.2f, 688.0f, 42.0f);
        cubicTo(path1, 709.1f, 53.3f, 720.0f, 42.8f, 720.0f, 28.0f);
        lineTo(path1, 720.0f, 196.0f);
        path1.close();
        // shaders[1] runs from y 49 to 219, past the 196 height, so the bottom edge sits at (196 −
        // 49) / 170 ≈ 0.86 of the ramp, beyond the 0.6 stop; the 1.0 color is never reached on the
        // canvas.
        copiedPaint1.setShader(shaders[1]);
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, copiedPaint1);
        Path path2 = obtainPath(looper);
        moveTo(path2, 656.6f, 29.9f);
        cubicTo(path2, 656.6f, 29.9f, 703.0f, 40.9f, 720.0f, 133.9f);
        lineTo(path2, 720.0f, 35.9f);
        cubicTo(path2, 720.0f, 35.9f, 714.6f, 48.8f, 701.0f, 45.8f);
        cubicTo(path2, 690.6f, 43.5f, 663.6f, 26.8f, 656.6f, 29.9f);
        path2.close();
        // Right-edge sliver; shaders[2] runs horizontally from x 656.6, where alpha is 0xff, to x
        // 720, where it is 0x00, so the piece fades out toward the edge.
        copiedPaint1.setShader(shaders[2]);
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, copiedPaint1);
        Path path3 = obtainPath(looper);
        // Piece at the left edge from (63, 26) down to x 0 between y 37 and 92, fading along the
        // line from (38.1, 9.3) to (20.1, 70.3).
        moveTo(path3, 63.000000f, 26.000000f);
        cubicTo(path3, 63.000000f, 26.000000f, 24.6f, 46.799999f, 0.000000f, 92.000000f);
        lineTo(path3, 0.000000f, 37.000000f);
        cubicTo(path3, 0.0f, 37.0f, 29.5f, 42.7f, 43.0f, 33.8f);
        cubicTo(path3, 59.600002f, 22.799999f, 63.000000f, 26.000000f, 63.000000f, 26.000000f);
        path3.close();
        copiedPaint1.setShader(shaders[3]);
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, copiedPaint1);
        Path path4 = obtainPath(looper);
        // Middle piece between x 148.6 and 326.6; shaders[4] runs from (139.1, 128.5) to (275.1,
        // 93.5), so it is opaque toward the lower left and clear toward the upper right.
        moveTo(path4, 148.6f, 88.8f);
        cubicTo(path4, 148.6f, 88.8f, 154.8f, 140.8f, 197.6f, 145.8f);
        cubicTo(path4, 242.4f, 151.0f, 263.3f, 115.3f, 271.6f, 106.8f);
        cubicTo(path4, 286.9f, 91.2f, 320.6f, 86.3f, 320.6f, 85.8f);
        cubicTo(path4, 321.6f, 71.8f, 326.6f, 61.8f, 326.6f, 61.8f);
        cubicTo(path4, 326.6f, 61.8f, 284.6f, 60.8f, 255.6f, 99.8f);
        cubicTo(path4, 228.5f, 136.3f, 193.1f, 135.1f, 181.6f, 126.8f);
        cubicTo(path4, 168.6f, 117.4f, 156.2f, 105.4f, 148.6f, 88.8f);
        path4.close();
        copiedPaint1.setShader(shaders[4]);
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, copiedPaint1);
        // Called after every drawPath; nothing obtained above is used past this point.
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        // onChange indexes entries 0 to 4 by position; each entry pairs a colors array with a
        // positions array of equal length (five, three, two, two, two).
        shaders = new Shader[] {
                createLinearGradient(360.000000f, 1.800000f, 360.000000f, 193.800003f,
                        new int[] {0xfffc6b5a, 0xfffd8466, 0xfffea977, 0xffffbf82, 0xffffc786, },
                        new float[] {0.000000f, 0.200000f, 0.500000f, 0.800000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(360, 49, 360, 219,
                        new int[] {0xfff34d48, 0xfff15035, 0xffef5228, },
                        new float[] {0.000000f, 0.600000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(656.6f, 81.7f, 720, 81.7f,
                        new int[] {0xffffd188, 0x00ffd188, }, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(38.099998f, 9.3f, 20.100000f, 70.300003f,
                        new int[] {0xffffd188, 0x00ffd188, }, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(139.100006f, 128.500000f, 275.100006f, 93.500000f,
                        new int[] {0xffffd188, 0x00ffd188, }, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
        };	// shaders
    }
}
