/*
 * Draws a 54 by 54 right-pointing triangle with rounded corners, filled with colors[0] through one
 * Paint and one Path. It uses the Canvas and the Looper from the first two arguments.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlayIcon5 extends SvgNode {
  public PlayIcon5() {
    alpha = 0;
    width = 54;
    height = 54;
    minSdkVersion = 0;
    colors = new int[]{
      0xffffffff,
    };
  }

  @Override
  public final void onChange(final Object... args) {
    Canvas _canvas = (Canvas) args[0];
    Looper _looper = (Looper) args[1];
    Paint _paint0 = obtainPaint(_looper);
    _paint0.setFlags(0x185);
    _paint0.setStyle(Paint.Style.FILL);
    Paint _paint = obtainPaintCopy(_looper, _paint0);
    _paint.setColor(this.colors[0]);
    Path _path = obtainPath(_looper);
    // The flat side lies on x = 6 from y 2.8 to 51.2. The tip curve peaks near x 48.4 at y 27,
    // half of 54, so the shape is centred vertically.
    moveTo(_path, 8.8f, 1.2f);
    lineTo(_path, 47.5f, 25.4f);
    cubicTo(_path, 48.7f, 26.1f, 48.7f, 27.9f, 47.5f, 28.6f);
    lineTo(_path, 8.8f, 52.8f);
    cubicTo(_path, 7.5f, 53.5f, 6.0f, 52.6f, 6.0f, 51.2f);
    lineTo(_path, 6.0f, 2.8f);
    cubicTo(_path, 6.0f, 1.4f, 7.5f, 0.5f, 8.8f, 1.2f);
    _path.close();
    _path.setFillType(Path.FillType.WINDING);
    _canvas.drawPath(_path, _paint);
    resetPools(_looper);
  }
}
