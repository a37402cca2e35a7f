/*
 * Draws a 720 by 196 banner onto the Canvas in args[0], with args[1] as the Looper for every paint
 * and path call. The constructor fills colors with eight solid fills and onPrepare builds seven
 * gradients; onChange reads colors[0] to colors[7] and shaders[0] to shaders[6] by position, so
 * both arrays must be set, in this order, before it runs. Drawing goes back to front: gradient
 * background, three triangles, four nested circular shapes, a wavy ground region, then gradient
 * bands and pieces laid over the ground.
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

public final class WaveBannerGray extends SvgNode {

    /**
     * Entries 0 to 2 fill the three triangles, 3 to 6 the circles from largest to smallest, and 7
     * the ground region.
     */
    public WaveBannerGray() {
        alpha = 0;
        width = 720;
        height = 196;
        minSdkVersion = 0;
        colors = new int[] {
                0xff10da9a, 0xff10da9a, 0xff10da9a, 0x19ffffff, 0x33ffffff, 0x66ffffff, 0xffffffff, 0xff00c69e, 
        };	// colors
    }

    @Override
    public final void onChange(Object... args) {
        // A shorter array or wrong types throw ArrayIndexOutOfBoundsException or
        // ClassCastException.
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);

        // Full-area rectangle with shaders[0], drawn first so everything else lands on top.
        Paint newPaint = obtainPaintCopy(looper, paint);
        Path path = obtainPath(looper);
        moveTo(path, 0, 0);
        lineTo(path, 720, 0);
        lineTo(path, 720, 196);
        lineTo(path, 0, 196);
        lineTo(path, 0.000000f, 0.000000f);
        path.close();
        newPaint.setShader(shaders[0]);
        canvas.drawPath(path, newPaint);
        // One paint serves all eight solid shapes; setColor comes right before each drawPath, so
        // separating a draw from its setColor would give it the previous shape's color.
        Paint copiedPaint = obtainPaintCopy(looper, paint);
        copiedPaint.setColor(colors[0]);
        Path copiedPath = obtainPath(looper);
        // The triangles are isosceles: the apex x is the midpoint of the base, e.g. (201.1 +
        // 225.1) / 2 = 213.1 here, and likewise 179.1 and 641.1 below.
        moveTo(copiedPath, 201.100006f, 93.800003f);
        lineTo(copiedPath, 213.100006f, 64.800003f);
        lineTo(copiedPath, 225.100006f, 93.800003f);
        lineTo(copiedPath, 201.100006f, 93.800003f);
        copiedPath.close();
        copiedPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(copiedPath, copiedPaint);
        copiedPaint.setColor(colors[1]);
        Path path1 = obtainPath(looper);
        moveTo(path1, 165.100006f, 101.800003f);
        lineTo(path1, 179.100006f, 66.800003f);
        lineTo(path1, 193.100006f, 101.800003f);
        lineTo(path1, 165.100006f, 101.800003f);
        path1.close();
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, copiedPaint);
        copiedPaint.setColor(colors[2]);
        Path path2 = obtainPath(looper);
        moveTo(path2, 620.099976f, 105.800003f);
        lineTo(path2, 641.099976f, 53.799999f);
        lineTo(path2, 662.099976f, 105.800003f);
        lineTo(path2, 620.099976f, 105.800003f);
        path2.close();
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, copiedPaint);
        copiedPaint.setColor(colors[3]);
        Path path3 = obtainPath(looper);
        // Circle of radius 100 around (474.1, 119.7), its top at 119.7 − 100 = 19.7; the path
        // starts and ends on the bottom edge y = 196, so the straight closing line cuts off the
        // part below the banner.
        moveTo(path3, 538.799988f, 196);
        cubicTo(path3, 560.400024f, 177.699997f, 574.099976f, 150.300003f, 574.099976f, 119.699997f);
        cubicTo(path3, 574.099976f, 64.5f, 529.299988f, 19.700001f, 474.100006f, 19.700001f);
        cubicTo(path3, 418.899994f, 19.700001f, 374.100006f, 64.5f, 374.100006f, 119.699997f);
        cubicTo(path3, 374.100006f, 150.300003f, 387.799988f, 177.600006f, 409.399994f, 196);
        lineTo(path3, 538.799988f, 196);
        path3.close();
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, copiedPaint);
        copiedPaint.setColor(colors[4]);
        Path path4 = obtainPath(looper);
        // Full circle of radius 70 around (474.1, 119.8) built from four cubic quarter arcs; the
        // handle offset 512.8 − 474.1 = 38.7 is about 0.553 × 70, the usual constant for
        // approximating a quarter circle with one cubic.
        moveTo(path4, 474.100006f, 49.799999f);
        cubicTo(path4, 512.799988f, 49.799999f, 544.099976f, 81.099998f, 544.099976f, 119.800003f);
        cubicTo(path4, 544.099976f, 158.5f, 512.799988f, 189.800003f, 474.100006f, 189.800003f);
        cubicTo(path4, 435.399994f, 189.800003f, 404.100006f, 158.5f, 404.100006f, 119.800003f);
        cubicTo(path4, 404.100006f, 81.099998f, 435.399994f, 49.799999f, 474.100006f, 49.799999f);
        path4.close();
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, copiedPaint);
        // Circles are drawn largest first (radius 100, 70, 50, 36, all centered on x 474.1), so
        // each smaller one paints over the larger ones; reversing the order would hide the smaller
        // ones.
        copiedPaint.setColor(colors[5]);
        Path path5 = obtainPath(looper);
        moveTo(path5, 474.100006f, 69.800003f);
        cubicTo(path5, 501.700012f, 69.800003f, 524.099976f, 92.199997f, 524.099976f, 119.800003f);
        cubicTo(path5, 524.099976f, 147.399994f, 501.700012f, 169.800003f, 474.100006f, 169.800003f);
        cubicTo(path5, 446.5f, 169.800003f, 424.100006f, 147.399994f, 424.100006f, 119.800003f);
        cubicTo(path5, 424.100006f, 92.199997f, 446.5f, 69.800003f, 474.100006f, 69.800003f);
        path5.close();
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5, copiedPaint);
        copiedPaint.setColor(colors[6]);
        Path path6 = obtainPath(looper);
        moveTo(path6, 474.100006f, 83.800003f);
        cubicTo(path6, 494.0f, 83.800003f, 510.100006f, 99.899998f, 510.100006f, 119.800003f);
        cubicTo(path6, 510.100006f, 139.699997f, 494.0f, 155.800003f, 474.100006f, 155.800003f);
        cubicTo(path6, 454.2f, 155.800003f, 438.100006f, 139.699997f, 438.100006f, 119.800003f);
        cubicTo(path6, 438.100006f, 99.899998f, 454.2f, 83.800003f, 474.100006f, 83.800003f);
        path6.close();
        path6.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path6, copiedPaint);
        copiedPaint.setColor(colors[7]);
        Path path7 = obtainPath(looper);
        // Ground region: a wave from (0.1, 40) to (720.1, 95.5) closed along the bottom edge;
        // drawn after the triangles and circles, it covers any part of them below the wave.
        moveTo(path7, 0.100000f, 40);
        cubicTo(path7, 1.100000f, 40, 2.100000f, 40, 3.100000f, 40);
        cubicTo(path7, 71, 40, 130.399994f, 65.300003f, 162.899994f, 103.199997f);
        cubicTo(path7, 205.800003f, 90.800003f, 253, 84, 302.600006f, 84);
        cubicTo(path7, 379.200012f, 84, 450.100006f, 100.300003f, 508.200012f, 128);
        cubicTo(path7, 544.299988f, 101.400002f, 593.200012f, 85, 647.099976f, 85);
        cubicTo(path7, 672.900024f, 85, 697.5f, 88.699997f, 720.099976f, 95.5f);
        lineTo(path7, 720.099976f, 196);
        lineTo(path7, 0.100000f, 196);
        lineTo(path7, 0.100000f, 40);
        path7.close();
        path7.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path7, copiedPaint);
        // copiedPaint1 is reused for the six gradient shapes that follow, with setShader placed
        // right before each drawPath.
        Paint copiedPaint1 = obtainPaintCopy(looper, paint);
        Path path8 = obtainPath(looper);
        // Band between two curves from the right edge down to y 194.7; shaders[1] runs from
        // (655.9, 107.5) to (494.9, 151.5) with alpha falling from 0xff to 0x00, so it is opaque
        // at the right and clear at its lower-left end.
        moveTo(path8, 720, 121.900002f);
        cubicTo(path8, 696.799988f, 114.699997f, 671.5f, 110.699997f, 645, 110.699997f);
        cubicTo(path8, 567.200012f, 110.699997f, 499.700012f, 144.800003f, 466.299988f, 194.699997f);
        lineTo(path8, 455.200012f, 194.699997f);
        cubicTo(path8, 479.799988f, 130.5f, 556.799988f, 83.699997f, 648, 83.699997f);
        cubicTo(path8, 673.400024f, 83.699997f, 697.599976f, 87.300003f, 720, 94);
        lineTo(path8, 720, 121.900002f);
        path8.close();
        copiedPaint1.setShader(shaders[1]);
        path8.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path8, copiedPaint1);
        Path path9 = obtainPath(looper);
        // Band rising from the bottom left; shaders[2] runs horizontally from x 0 to 498.1, so
        // with CLAMP the part from 498.1 to its tip at x 555 stays fully transparent.
        moveTo(path9, 338.399994f, 106);
        cubicTo(path9, 226, 106, 125.699997f, 141.100006f, 60.299999f, 196);
        lineTo(path9, 0, 196);
        cubicTo(path9, 63.200001f, 128.699997f, 174.5f, 84, 301.399994f, 84);
        cubicTo(path9, 400.600006f, 84, 490.399994f, 111.400002f, 555, 155.5f);
        cubicTo(path9, 494.899994f, 124.5f, 419.899994f, 106, 338.399994f, 106);
        path9.close();
        copiedPaint1.setShader(shaders[2]);
        path9.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path9, copiedPaint1);
        Path path10 = obtainPath(looper);
        // Thin band along the left edge between y 39.4 and 72.4, tapering to (184.3, 139.9),
        // fading along the line from (−5.9, 38.9) to (126.1, 101.9).
        moveTo(path10, 0, 72.400002f);
        cubicTo(path10, 89, 72.900002f, 152.699997f, 99.699997f, 184.300003f, 139.899994f);
        cubicTo(path10, 165.399994f, 82.300003f, 91.099998f, 39.799999f, 0, 39.400002f);
        lineTo(path10, 0, 72.400002f);
        path10.close();
        copiedPaint1.setShader(shaders[3]);
        path10.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path10, copiedPaint1);
        Path path11 = obtainPath(looper);
        // Each of the last three pieces sits beside one of the triangles and is drawn after the
        // ground, so it lies on top of it.
        moveTo(path11, 201.100006f, 92.800003f);
        lineTo(path11, 191.100006f, 119.800003f);
        lineTo(path11, 223.100006f, 89.800003f);
        cubicTo(path11, 223.100006f, 89.800003f, 214.100006f, 89.800003f, 201.100006f, 92.800003f);
        path11.close();
        copiedPaint1.setShader(shaders[4]);
        path11.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path11, copiedPaint1);
        Path path12 = obtainPath(looper);
        moveTo(path12, 190.100006f, 95.800003f);
        lineTo(path12, 156.100006f, 127.800003f);
        lineTo(path12, 165.100006f, 101.800003f);
        cubicTo(path12, 165.100006f, 101.800003f, 189.100006f, 95.800003f, 190.100006f, 95.800003f);
        path12.close();
        copiedPaint1.setShader(shaders[5]);
        path12.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path12, copiedPaint1);
        Path path13 = obtainPath(looper);
        moveTo(path13, 628.099976f, 83.800003f);
        lineTo(path13, 669.099976f, 105.800003f);
        lineTo(path13, 653.099976f, 83.800003f);
        cubicTo(path13, 653.099976f, 83.800003f, 642.099976f, 82.800003f, 628.099976f, 83.800003f);
        path13.close();
        // shaders[6] has the same five stops as shaders[4] and shaders[5], but starts at alpha
        // 0xb3 rather than 0xff, so this piece is never fully opaque.
        copiedPaint1.setShader(shaders[6]);
        path13.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path13, copiedPaint1);
        // Called after the final drawPath; nothing obtained above is used past it.
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        // Entries are read by position in onChange; each colors array is matched by a positions
        // array of equal length.
        shaders = new Shader[] {
                createLinearGradient(360.000000f, 1.800000f, 360.000000f, 193.800003f,
                        new int[] {0xff23d5a9, 0xff32dbab, 0xff53e7ae, 0xff6ef1b1, 0xff80f8b2, 0xff8bfdb4, 0xff8ffeb4, },
                        new float[] {0.000000f, 0.100000f, 0.200000f, 0.400000f, 0.600000f, 0.800000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(655.900024f, 107.500000f, 494.899994f, 151.500000f,
                        new int[] {0xff4aedaf, 0x004aedaf}, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(0, 140, 498.100006f, 140,
                        new int[] {0xff4aedaf, 0x004aedaf}, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(-5.900000f, 38.900002f, 126.099998f, 101.900002f,
                        new int[] {0xff4aedaf, 0x004aedaf}, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(213.699997f, 89.699997f, 191.399994f, 111.300003f,
                        new int[] {0xff11d19a, 0xb915d39b, 0x7720d8a0, 0x3833e2a6, 0x004aedaf, },
                        new float[] {0.000000f, 0.300000f, 0.500000f, 0.800000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(179.500000f, 95.500000f, 161.800003f, 126.099998f,
                        new int[] {0xff11d19a, 0xb915d39b, 0x7720d8a0, 0x3833e2a6, 0x004aedaf, },
                        new float[] {0.000000f, 0.300000f, 0.500000f, 0.800000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(641, 84, 661.299988f, 96.300003f,
                        new int[] {0xb311d19a, 0x8115d39b, 0x5320d8a0, 0x2733e2a6, 0x004aedaf, },
                        new float[] {0.000000f, 0.300000f, 0.500000f, 0.800000f, 1.000000f},
                        TileMode.CLAMP),
        };	// shaders
    }
}
