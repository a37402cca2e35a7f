/*
 * Draws a fixed 560 by 280 picture onto an Android Canvas as a series of filled and stroked paths.
 * The constructor fills the colors array and onPrepare builds the shaders array, and onChange
 * reads both by index, so onPrepare must have run before onChange. onChange takes the Canvas and a
 * Looper from its parameters and gets its paints and paths through obtainPaint, obtainPaintCopy
 * and obtainPath with that Looper. It draws in order, so each later shape covers the earlier ones.
 * Several draws sit between canvas.save and canvas.restore with a clip path, which limits that
 * draw to one region, and the method ends with resetPools on the same Looper.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LogoIcon extends SvgNode {

  /**
   * The 560 by 280 size matches the coordinate space of every path in onChange; the background
   * outline runs from (0, 0) to (560, 280).
   */
  public LogoIcon() {
    alpha = 0;
    width = 560;
    height = 280;
    minSdkVersion = 18;
    // onChange reads these by index. Entries 11, 13, 15, 17, 19 and 21 have alpha 0x33 and tint
    // the six stripes clipped to the upper block. Entries 22 to 27 are opaque and tint the same
    // six stripes clipped to the lower block.
    colors = new int[] {
      0xfff1c244, 0xff000000, 0xff000000, 0xfff2b843, 0xffd48d33,
      0xffeeb43d, 0xff000000, 0xffffffff, 0xffffffff, 0xff000000,
      0x33dc313d, 0x33dc313d, 0x33dc313d, 0x33dc313d, 0x33dc313d,
      0x33dc313d, 0x33dc313d, 0x33dc313d, 0x33dc313d, 0x33dc313d,
      0x33dc313d, 0x33dc313d, 0xffdc313d, 0xffdc313d, 0xffdc313d,
      0xffdc313d, 0xffdc313d, 0xffdc313d, 0xff3fa6de, 0xffffffff,
      0xffffffff
    };
  }

  /**
   * params[0] must be a Canvas and params[1] a Looper. A wrong type throws ClassCastException, and
   * fewer than two arguments throws ArrayIndexOutOfBoundsException, before anything is drawn.
   */
  @Override
  public final void onChange(Object... params) {
    final Canvas canvas = (Canvas) params[0];
    final Looper looper = (Looper) params[1];
    final Paint paint;
    final Paint stroke_paint;
    Paint temp_paint;
    Path shape;
    // separate path used as the clip region while `shape` holds the drawn outline
    Path clip_shape;
    // Two base paints, one FILL and one STROKE, with the same flags. Every later paint is derived
    // from one of them, or from an earlier derived paint, through obtainPaintCopy.
    paint = obtainPaint(looper);
    paint.setFlags(389);
    paint.setStyle(Paint.Style.FILL);
    stroke_paint = obtainPaint(looper);
    stroke_paint.setFlags(389);
    stroke_paint.setStyle(Paint.Style.STROKE);
    temp_paint = obtainPaintCopy(looper, paint);
    temp_paint.setColor(colors[0]);

    // Full-size background with rounded top corners of radius 8. The bottom edge runs straight
    // from (560, 280) to (0, 280), so the bottom corners stay square.
    shape = obtainPath(looper);
    moveTo(shape, 560.0f, 280.0f);
    lineTo(shape, 0.0f, 280.0f);
    lineTo(shape, 0.0f, 8.0f);
    cubicTo(shape, 0.0f, 3.6f, 3.6f, 0.0f, 8.0f, 0.0f);
    lineTo(shape, 552.0f, 0.0f);
    cubicTo(shape, 556.4f, 0.0f, 560.0f, 3.6f, 560.0f, 8.0f);
    lineTo(shape, 560.0f, 280.0f);
    shape.close();
    shape.setFillType(Path.FillType.WINDING);
    canvas.drawPath(shape, temp_paint);

    // A circle centred on (280, 140) with radius 108, from x 172 to 388. Its radius equals
    // shaders[0]'s radius, so the glow fades out right at the edge.
    temp_paint = obtainPaintCopy(looper, paint);
    shape = obtainPath(looper);
    moveTo(shape, 280.0f, 32.0f);
    cubicTo(shape, 339.6f, 32.0f, 388.0f, 80.4f, 388.0f, 140.0f);
    cubicTo(shape, 388.0f, 199.6f, 339.6f, 248.0f, 280.0f, 248.0f);
    cubicTo(shape, 220.4f, 248.0f, 172.0f, 199.6f, 172.0f, 140.0f);
    cubicTo(shape, 172.0f, 80.4f, 220.4f, 32.0f, 280.0f, 32.0f);
    shape.close();

    // shaders is built in onPrepare, so that must have run before any onChange.
    temp_paint.setShader(shaders[0]);
    canvas.drawPath(shape, temp_paint);
    temp_paint = obtainPaintCopy(looper, paint);
    temp_paint.setColor(colors[1]);
    Paint defs_paint;
    defs_paint = obtainPaintCopy(looper, temp_paint);

    // Eight thin triangles, all meeting at the centre (280, 140). The farthest tips, such as (413,
    // 140), lie 133 from the centre, which is shaders[1]'s radius, so the rays fade to clear at
    // their ends.
    shape = obtainPath(looper);
    moveTo(shape, 249.1f, 7.0f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 310.9f, 7.0f);
    lineTo(shape, 249.1f, 7.0f);
    shape.close();
    moveTo(shape, 352.1f, 24.1f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 395.9f, 67.8f);
    lineTo(shape, 352.1f, 24.1f);
    shape.close();
    moveTo(shape, 413.0f, 109.0f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 413.0f, 170.9f);
    lineTo(shape, 413.0f, 109.0f);
    shape.close();
    moveTo(shape, 395.9f, 212.1f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 352.1f, 255.9f);
    lineTo(shape, 395.9f, 212.1f);
    shape.close();
    moveTo(shape, 310.9f, 273.0f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 249.0f, 273.0f);
    lineTo(shape, 310.9f, 273.0f);
    shape.close();
    moveTo(shape, 207.9f, 255.9f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 164.2f, 212.2f);
    lineTo(shape, 207.9f, 255.9f);
    shape.close();
    moveTo(shape, 147.0f, 170.9f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 147.0f, 109.0f);
    lineTo(shape, 147.0f, 170.9f);
    shape.close();
    moveTo(shape, 164.1f, 67.8f);
    lineTo(shape, 280.0f, 140.0f);
    lineTo(shape, 207.9f, 24.0f);
    lineTo(shape, 164.1f, 67.8f);
    shape.close();

    defs_paint.setShader(shaders[1]);
    // The eight triangles touch only at their shared apex (280, 140), so EVEN_ODD and WINDING fill
    // them the same everywhere except that point.
    shape.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shape, defs_paint);
    temp_paint = obtainPaintCopy(looper, paint);
    temp_paint.setColor(colors[2]);
    // This save pairs with the restore after the clipped draw below, so the clip ends there.
    canvas.save();
    temp_paint.setColor(colors[3]);

    // Same bounds as the first background, but with corner radius 10. Only the part inside
    // clip_shape is painted, in colors[3].
    shape = obtainPath(looper);
    moveTo(shape, 560.0f, 280.0f);
    lineTo(shape, 0.0f, 280.0f);
    lineTo(shape, 0.0f, 10.0f);
    cubicTo(shape, 0.0f, 4.5f, 4.5f, 0.0f, 10.0f, 0.0f);
    lineTo(shape, 550.0f, 0.0f);
    cubicTo(shape, 555.5f, 0.0f, 560.0f, 4.5f, 560.0f, 10.0f);
    lineTo(shape, 560.0f, 280.0f);
    shape.close();

    // An ellipse centred on (280, 279.8) with half-axes 320 and 100, so it spans x -40 to 600 and
    // y 179.8 to 379.8. Inside the canvas it leaves a band along the bottom. The band starts at y
    // 179.8 in the middle and at about y 231 at x 0 and x 560, since 279.8 - 100 * sqrt(1 -
    // (280/320)^2) is about 231.4.
    clip_shape = obtainPath(looper);
    moveTo(clip_shape, 280.0f, 179.8f);
    cubicTo(clip_shape, 456.7f, 179.8f, 600.0f, 224.6f, 600.0f, 279.8f);
    cubicTo(clip_shape, 600.0f, 335.0f, 456.7f, 379.8f, 280.0f, 379.8f);
    cubicTo(clip_shape, 103.3f, 379.8f, -40.0f, 335.0f, -40.0f, 279.8f);
    cubicTo(clip_shape, -40.0f, 224.6f, 103.3f, 179.8f, 280.0f, 179.8f);
    clip_shape.close();

    canvas.clipPath(clip_shape);
    shape.setFillType(Path.FillType.WINDING);
    canvas.drawPath(shape, temp_paint);
    // Without this restore the ellipse clip would still apply, and every later shape would be cut
    // to the bottom band.
    canvas.restore();
    temp_paint.setColor(colors[4]);

    // A flat ellipse centred on (280, 212.8), 200 wide (x 180 to 380) and 28 tall (y 198.8 to
    // 226.8).
    shape = obtainPath(looper);
    moveTo(shape, 280.0f, 198.8f);
    cubicTo(shape, 335.2f, 198.8f, 380.0f, 205.1f, 380.0f, 212.8f);
    cubicTo(shape, 380.0f, 220.5f, 335.2f, 226.8f, 280.0f, 226.8f);
    cubicTo(shape, 224.8f, 226.8f, 180.0f, 220.5f, 180.0f, 212.8f);
    cubicTo(shape, 180.0f, 205.1f, 224.8f, 198.8f, 280.0f, 198.8f);
    shape.close();

    canvas.drawPath(shape, temp_paint);
    temp_paint.setColor(colors[5]);

    // A region on the right edge bounded by two curves, from x 464.1 to 560 and y 197.9 to 280,
    // reaching the canvas's bottom-right corner.
    shape = obtainPath(looper);
    moveTo(shape, 464.1f, 197.9f);
    cubicTo(shape, 464.1f, 197.9f, 513.3f, 215.0f, 513.3f, 240.8f);
    cubicTo(shape, 513.3f, 266.0f, 472.9f, 280.0f, 472.9f, 280.0f);
    lineTo(shape, 560.0f, 280.0f);
    lineTo(shape, 560.0f, 232.3f);
    cubicTo(shape, 560.0f, 232.3f, 526.6f, 208.5f, 464.1f, 197.9f);
    shape.close();

    shape.setFillType(Path.FillType.WINDING);
    canvas.drawPath(shape, temp_paint);
    temp_paint.setColor(0xffffffff);

    // A closed outline of joined arcs spanning x 117.7 to 206.7 and y 98.9 to 151.9, filled with
    // opaque white.
    shape = obtainPath(looper);
    moveTo(shape, 186.2f, 151.9f);
    cubicTo(shape, 183.1f, 151.9f, 180.1f, 151.2f, 177.4f, 149.9f);
    cubicTo(shape, 175.1f, 151.2f, 172.5f, 151.9f, 169.7f, 151.9f);
    cubicTo(shape, 166.7f, 151.9f, 163.8f, 151.0f, 161.4f, 149.6f);
    cubicTo(shape, 159.7f, 150.4f, 157.7f, 150.9f, 155.7f, 150.9f);
    cubicTo(shape, 152.8f, 150.9f, 150.0f, 149.9f, 147.9f, 148.3f);
    cubicTo(shape, 145.6f, 150.0f, 142.8f, 150.9f, 139.7f, 150.9f);
    cubicTo(shape, 134.8f, 150.9f, 130.5f, 148.4f, 128.0f, 144.6f);
    cubicTo(shape, 127.3f, 144.8f, 126.5f, 144.9f, 125.7f, 144.9f);
    cubicTo(shape, 121.3f, 144.9f, 117.7f, 141.3f, 117.7f, 136.9f);
    cubicTo(shape, 117.7f, 132.5f, 121.3f, 128.9f, 125.7f, 128.9f);
    cubicTo(shape, 126.5f, 128.9f, 127.3f, 129.0f, 128.0f, 129.2f);
    cubicTo(shape, 130.5f, 125.4f, 134.8f, 122.9f, 139.7f, 122.9f);
    cubicTo(shape, 142.4f, 122.9f, 145.0f, 123.7f, 147.1f, 125.0f);
    cubicTo(shape, 146.2f, 122.8f, 145.7f, 120.4f, 145.7f, 117.9f);
    cubicTo(shape, 145.7f, 107.4f, 154.2f, 98.9f, 164.7f, 98.9f);
    cubicTo(shape, 172.8f, 98.9f, 179.8f, 104.0f, 182.5f, 111.2f);
    cubicTo(shape, 183.7f, 111.0f, 185.0f, 110.9f, 186.2f, 110.9f);
    cubicTo(shape, 197.5f, 110.9f, 206.7f, 120.1f, 206.7f, 131.4f);
    cubicTo(shape, 206.7f, 142.7f, 197.5f, 151.9f, 186.2f, 151.9f);
    shape.close();

    shape.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shape, temp_paint);
    temp_paint.setColor(colors[7]);

    // Another outline of joined arcs, x 346.3 to 425.3 and y 59 to 105, filled with colors[7].
    shape = obtainPath(looper);
    moveTo(shape, 408.3f, 105.0f);
    cubicTo(shape, 397.3f, 105.0f, 365.3f, 105.0f, 365.3f, 105.0f);
    cubicTo(shape, 354.8f, 105.0f, 346.3f, 96.5f, 346.3f, 86.0f);
    cubicTo(shape, 346.3f, 77.4f, 352.0f, 70.1f, 359.9f, 67.8f);
    cubicTo(shape, 361.5f, 62.7f, 366.2f, 59.0f, 371.8f, 59.0f);
    cubicTo(shape, 377.7f, 59.0f, 382.6f, 63.1f, 383.9f, 68.5f);
    cubicTo(shape, 386.0f, 67.5f, 388.3f, 67.0f, 390.8f, 67.0f);
    cubicTo(shape, 398.6f, 67.0f, 405.1f, 72.4f, 406.8f, 79.7f);
    cubicTo(shape, 408.6f, 76.9f, 411.7f, 75.0f, 415.3f, 75.0f);
    cubicTo(shape, 420.8f, 75.0f, 425.3f, 79.5f, 425.3f, 85.0f);
    cubicTo(shape, 425.3f, 92.4f, 422.7f, 105.0f, 408.3f, 105.0f);
    shape.close();

    shape.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shape, temp_paint);
    temp_paint.setColor(colors[8]);

    // A smaller arc outline, x 442.8 to 484.8 and y 133.1 to 157.1, filled with colors[8].
    shape = obtainPath(looper);
    moveTo(shape, 480.8f, 147.1f);
    cubicTo(shape, 480.4f, 147.1f, 480.1f, 147.0f, 479.8f, 147.0f);
    cubicTo(shape, 479.6f, 150.4f, 476.8f, 153.1f, 473.3f, 153.1f);
    cubicTo(shape, 470.2f, 153.1f, 467.6f, 150.9f, 467.0f, 148.1f);
    cubicTo(shape, 466.9f, 148.1f, 466.9f, 148.1f, 466.8f, 148.1f);
    cubicTo(shape, 466.8f, 148.3f, 466.8f, 148.4f, 466.8f, 148.6f);
    cubicTo(shape, 466.8f, 153.3f, 463.0f, 157.1f, 458.3f, 157.1f);
    cubicTo(shape, 456.2f, 157.1f, 454.3f, 156.3f, 452.8f, 155.1f);
    cubicTo(shape, 452.8f, 155.1f, 452.8f, 155.1f, 452.8f, 155.1f);
    cubicTo(shape, 447.3f, 155.1f, 442.8f, 150.6f, 442.8f, 145.1f);
    cubicTo(shape, 442.8f, 139.6f, 447.3f, 135.1f, 452.8f, 135.1f);
    cubicTo(shape, 455.3f, 135.1f, 457.7f, 136.1f, 459.4f, 137.6f);
    cubicTo(shape, 460.6f, 134.9f, 463.2f, 133.1f, 466.3f, 133.1f);
    cubicTo(shape, 470.3f, 133.1f, 473.5f, 136.2f, 473.8f, 140.1f);
    cubicTo(shape, 475.1f, 140.2f, 476.2f, 140.7f, 477.2f, 141.4f);
    cubicTo(shape, 477.8f, 140.0f, 479.2f, 139.1f, 480.8f, 139.1f);
    cubicTo(shape, 483.0f, 139.1f, 484.8f, 140.9f, 484.8f, 143.1f);
    cubicTo(shape, 484.8f, 145.3f, 483.0f, 147.1f, 480.8f, 147.1f);
    shape.close();

    shape.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shape, temp_paint);
    temp_paint.setColor(colors[9]);
    defs_paint = obtainPaintCopy(looper, temp_paint);

    // A capsule tilted 45 degrees, from near (241, 55) at the upper left to near (295, 109) at the
    // lower right. It spans about y 49 to 115, which matches the y 115.2 to 49.2 range of
    // shaders[2], so the gradient covers the shape from bottom to top.
    shape = obtainPath(looper);
    moveTo(shape, 294.8f, 79.0f);
    lineTo(shape, 271.2f, 55.4f);
    cubicTo(shape, 262.9f, 47.1f, 249.5f, 47.1f, 241.2f, 55.4f);
    cubicTo(shape, 232.9f, 63.7f, 232.9f, 77.1f, 241.2f, 85.4f);
    lineTo(shape, 264.8f, 109.0f);
    cubicTo(shape, 273.1f, 117.3f, 286.5f, 117.3f, 294.8f, 109.0f);
    cubicTo(shape, 303.0f, 100.7f, 303.0f, 87.3f, 294.8f, 79.0f);
    shape.close();

    defs_paint.setShader(shaders[2]);
    shape.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shape, defs_paint);

    // The mirror capsule, running from the upper right (319.6, 55.2) to the lower left (265.6,
    // 109.2). It crosses the first capsule and is painted over it with shaders[3], whose y 115.5
    // to 49.0 range again matches the shape's height.
    shape = obtainPath(looper);
    moveTo(shape, 319.6f, 55.2f);
    cubicTo(shape, 311.3f, 46.9f, 297.7f, 46.9f, 289.4f, 55.2f);
    lineTo(shape, 265.6f, 79.0f);
    cubicTo(shape, 257.3f, 87.3f, 257.3f, 100.9f, 265.6f, 109.2f);
    cubicTo(shape, 273.9f, 117.5f, 287.5f, 117.5f, 295.8f, 109.2f);
    lineTo(shape, 319.6f, 85.4f);
    cubicTo(shape, 327.9f, 77.1f, 327.9f, 63.6f, 319.6f, 55.2f);
    shape.close();

    defs_paint.setShader(shaders[3]);
    shape.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shape, defs_paint);

    // The upper block is a rectangle from x 190.5 to 369.5 and y 82 to 123 with corner radius 4.
    // shaders[4] runs from y 123 up to 82, exactly this block's height.
    shape = obtainPath(looper);
    moveTo(shape, 369.5f, 119.0f);
    cubicTo(shape, 369.5f, 121.2f, 367.7f, 123.0f, 365.5f, 123.0f);
    lineTo(shape, 194.5f, 123.0f);
    cubicTo(shape, 192.3f, 123.0f, 190.5f, 121.2f, 190.5f, 119.0f);
    lineTo(shape, 190.5f, 86.0f);
    cubicTo(shape, 190.5f, 83.8f, 192.3f, 82.0f, 194.5f, 82.0f);
    lineTo(shape, 365.5f, 82.0f);
    cubicTo(shape, 367.7f, 82.0f, 369.5f, 83.8f, 369.5f, 86.0f);
    lineTo(shape, 369.5f, 119.0f);
    shape.close();

    defs_paint.setShader(shaders[4]);
    shape.setFillType(Path.FillType.WINDING);
    canvas.drawPath(shape, defs_paint);

    // The lower block runs from x 198.5 to 361.5 and y 123 to 217. It rounds only its bottom
    // corners and shares the edge y 123 with the upper block. shaders[5] spans y 217 to 123.
    shape = obtainPath(looper);
    moveTo(shape, 361.5f, 213.0f);
    cubicTo(shape, 361.5f, 215.2f, 359.7f, 217.0f, 357.5f, 217.0f);
    lineTo(shape, 202.5f, 217.0f);
    cubicTo(shape, 200.3f, 217.0f, 198.5f, 215.2f, 198.5f, 213.0f);
    lineTo(shape, 198.5f, 123.0f);
    lineTo(shape, 361.5f, 123.0f);
    lineTo(shape, 361.5f, 213.0f);
    shape.close();

    defs_paint.setShader(shaders[5]);
    shape.setFillType(Path.FillType.WINDING);
    canvas.drawPath(shape, defs_paint);
    // Six diagonal strokes of width 10, each drawn in its own save, clipPath and restore.
    // Restoring after each one keeps clips from piling up, and the clip_shape built below serves
    // all six.
    canvas.save();
    defs_paint = obtainPaintCopy(looper, stroke_paint);
    defs_paint.setColor(0xffdc313d);
    applyStrokeWidth(defs_paint, 10.0f);
    defs_paint.setColor(colors[11]);

    shape = obtainPath(looper);
    moveTo(shape, 190.5f, 174.6f);
    lineTo(shape, 245.2f, 118.8f);

    // Same outline as the upper block, so these first six strokes only show where they cross it.
    clip_shape = obtainPath(looper);
    moveTo(clip_shape, 369.5f, 119.0f);
    cubicTo(clip_shape, 369.5f, 121.2f, 367.7f, 123.0f, 365.5f, 123.0f);
    lineTo(clip_shape, 194.5f, 123.0f);
    cubicTo(clip_shape, 192.3f, 123.0f, 190.5f, 121.2f, 190.5f, 119.0f);
    lineTo(clip_shape, 190.5f, 86.0f);
    cubicTo(clip_shape, 190.5f, 83.8f, 192.3f, 82.0f, 194.5f, 82.0f);
    lineTo(clip_shape, 365.5f, 82.0f);
    cubicTo(clip_shape, 367.7f, 82.0f, 369.5f, 83.8f, 369.5f, 86.0f);
    lineTo(clip_shape, 369.5f, 119.0f);
    clip_shape.close();

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(0xffdc313d);
    applyStrokeWidth(defs_paint, 10.0f);
    defs_paint.setColor(colors[13]);

    shape = obtainPath(looper);
    moveTo(shape, 190.5f, 130.4f);
    lineTo(shape, 245.2f, 74.6f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(0xffdc313d);
    applyStrokeWidth(defs_paint, 10.0f);
    defs_paint.setColor(colors[15]);

    shape = obtainPath(looper);
    moveTo(shape, 231.8f, 219.8f);
    lineTo(shape, 370.3f, 80.7f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(0xffdc313d);
    applyStrokeWidth(defs_paint, 10.0f);
    defs_paint.setColor(colors[17]);

    shape = obtainPath(looper);
    moveTo(shape, 273.7f, 219.9f);
    lineTo(shape, 365.9f, 127.1f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(0xffdc313d);
    applyStrokeWidth(defs_paint, 10.0f);
    defs_paint.setColor(colors[19]);

    shape = obtainPath(looper);
    moveTo(shape, 312.8f, 223.2f);
    lineTo(shape, 367.6f, 167.4f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(0xffdc313d);
    applyStrokeWidth(defs_paint, 10.0f);
    defs_paint.setColor(colors[21]);

    shape = obtainPath(looper);
    moveTo(shape, 194.8f, 212.8f);
    lineTo(shape, 327.0f, 79.5f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    // The same six lines again, now opaque and clipped to the lower block's outline. Each line is
    // split between the blocks by the two clips. For example, the line from (190.5, 174.6) to
    // (245.2, 118.8) shows only from about (241, 123) to its end in the upper pass, and from about
    // (198.5, 166) to (241, 123) in the lower pass.
    defs_paint = obtainPaintCopy(looper, stroke_paint);
    defs_paint.setColor(colors[22]);
    applyStrokeWidth(defs_paint, 10.0f);

    shape = obtainPath(looper);
    moveTo(shape, 190.5f, 174.6f);
    lineTo(shape, 245.2f, 118.8f);

    // Same outline as the lower block at 297, reused by the six clipped strokes that follow.
    clip_shape = obtainPath(looper);
    moveTo(clip_shape, 361.5f, 213.0f);
    cubicTo(clip_shape, 361.5f, 215.2f, 359.7f, 217.0f, 357.5f, 217.0f);
    lineTo(clip_shape, 202.5f, 217.0f);
    cubicTo(clip_shape, 200.3f, 217.0f, 198.5f, 215.2f, 198.5f, 213.0f);
    lineTo(clip_shape, 198.5f, 123.0f);
    lineTo(clip_shape, 361.5f, 123.0f);
    lineTo(clip_shape, 361.5f, 213.0f);
    clip_shape.close();

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(colors[23]);
    applyStrokeWidth(defs_paint, 10.0f);

    shape = obtainPath(looper);
    moveTo(shape, 190.5f, 130.4f);
    lineTo(shape, 245.2f, 74.6f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(colors[24]);
    applyStrokeWidth(defs_paint, 10.0f);

    shape = obtainPath(looper);
    moveTo(shape, 231.8f, 219.8f);
    lineTo(shape, 370.3f, 80.7f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(colors[25]);
    applyStrokeWidth(defs_paint, 10.0f);

    shape = obtainPath(looper);
    moveTo(shape, 273.7f, 219.9f);
    lineTo(shape, 365.9f, 127.1f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(colors[26]);
    applyStrokeWidth(defs_paint, 10.0f);

    shape = obtainPath(looper);
    moveTo(shape, 312.8f, 223.2f);
    lineTo(shape, 367.6f, 167.4f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    canvas.save();
    defs_paint.setColor(colors[27]);
    applyStrokeWidth(defs_paint, 10.0f);

    shape = obtainPath(looper);
    moveTo(shape, 194.8f, 212.8f);
    lineTo(shape, 327.0f, 79.5f);

    canvas.clipPath(clip_shape);
    canvas.drawPath(shape, defs_paint);
    canvas.restore();
    // This paint is copied from temp_paint, whose colour is colors[9] at this point, and then
    // takes shaders[6]. That gradient is centred on x 279.5, the strip's middle, and runs from y
    // 217 up to 82.
    defs_paint = obtainPaintCopy(looper, temp_paint);

    // A vertical strip, x 240 to 319, across both blocks (y 82 to 217), drawn over the stripes
    // with shaders[6].
    shape = obtainPath(looper);
    moveTo(shape, 240.0f, 82.0f);
    lineTo(shape, 319.0f, 82.0f);
    lineTo(shape, 319.0f, 217.0f);
    lineTo(shape, 240.0f, 217.0f);
    lineTo(shape, 240.0f, 82.0f);
    shape.close();

    defs_paint.setShader(shaders[6]);
    canvas.drawPath(shape, defs_paint);
    defs_paint = obtainPaintCopy(looper, temp_paint);
    defs_paint.setColor(colors[28]);

    // A filled disc centred on (280.4, 149.9) with radius 30, so it spans y 119.9 to 179.9 and
    // sits across the seam between the two blocks at y 123.
    shape = obtainPath(looper);
    moveTo(shape, 280.4f, 119.9f);
    cubicTo(shape, 297.0f, 119.9f, 310.4f, 133.3f, 310.4f, 149.9f);
    cubicTo(shape, 310.4f, 166.5f, 297.0f, 179.9f, 280.4f, 179.9f);
    cubicTo(shape, 263.8f, 179.9f, 250.4f, 166.5f, 250.4f, 149.9f);
    cubicTo(shape, 250.4f, 133.3f, 263.8f, 119.9f, 280.4f, 119.9f);
    shape.close();

    canvas.drawPath(shape, defs_paint);
    defs_paint = obtainPaintCopy(looper, stroke_paint);
    defs_paint.setColor(colors[29]);
    applyStrokeWidth(defs_paint, 4.0f);

    // A circle of radius 22.8 stroked 4 wide, so the ring covers radii from about 20.8 to 24.8 and
    // stays inside the disc of radius 30.
    shape = obtainPath(looper);
    moveTo(shape, 280.5f, 127.1f);
    cubicTo(shape, 293.1f, 127.1f, 303.3f, 137.3f, 303.3f, 149.9f);
    cubicTo(shape, 303.3f, 162.5f, 293.1f, 172.7f, 280.5f, 172.7f);
    cubicTo(shape, 267.9f, 172.7f, 257.7f, 162.5f, 257.7f, 149.9f);
    cubicTo(shape, 257.7f, 137.3f, 267.9f, 127.1f, 280.5f, 127.1f);
    shape.close();

    canvas.drawPath(shape, defs_paint);
    defs_paint.setColor(colors[30]);
    applyStrokeWidth(defs_paint, 4.0f);

    // A 45 degree stroke from (264.4, 132.9) to (296.9, 165.4). Its midpoint (280.65, 149.15) is
    // close to the ring's centre, and its half-length of about 23 matches the ring's radius of
    // 22.8, so it crosses the ring from edge to edge.
    shape = obtainPath(looper);
    moveTo(shape, 264.4f, 132.9f);
    lineTo(shape, 296.9f, 165.4f);
    canvas.drawPath(shape, defs_paint);

    // Stays after the final drawPath. All paints and paths in this call were obtained with the
    // same looper before this point.
    resetPools(looper);
  }

  /**
   * Array order sets the shaders[i] index that each draw in onChange uses.
   */
  @Override
  protected final void onPrepare() {
    shaders = new Shader[] {
      createRadialGradient(
        280.0f, 140.0f, 108.0f,
        new int[] { 0xfffff368, 0x00feff48 },
        new float[] { 0.5f, 1.0f },
        Shader.TileMode.CLAMP
      ),
      createRadialGradient(
        280.0f, 140.0f, 133.0f,
        new int[] { 0x80ffffff, 0x00ffffff },
        new float[] { 0.0f, 1.0f },
        Shader.TileMode.CLAMP
      ),
      createLinearGradient(
        268.0f, 115.2f, 268.0f, 49.2f,
        new int[] { 0xff1e74d7, 0xff3ea5de },
        new float[] { 0.0f, 1.0f },
        Shader.TileMode.CLAMP
      ),
      createLinearGradient(
        292.6f, 115.5f, 292.6f, 49.0f,
        new int[] { 0xff3ea5de, 0xff35c4e9 },
        new float[] { 0.5f, 1.0f },
        Shader.TileMode.CLAMP
      ),
      createLinearGradient(
        280.0f, 123.0f, 280.0f, 82.0f,
        new int[] { 0xfff24d60, 0xffec6c46 },
        new float[] { 0.0f, 1.0f },
        Shader.TileMode.CLAMP
      ),
      createLinearGradient(
        280.0f, 217.0f, 280.0f, 123.0f,
        new int[] { 0xffe13b4c, 0xffea2837 },
        new float[] { 0.0f, 1.0f },
        Shader.TileMode.CLAMP
      ),
      createLinearGradient(
        279.5f, 217.0f, 279.5f, 82.0f,
        new int[] { 0xff05a5de, 0xff74cfe4 },
        new float[] { 0.0f, 1.0f },
        Shader.TileMode.CLAMP
      )
    };
  }
}
