/*
 * Draws an 80 by 80 right-pointing triangle with rounded corners, filled with colors[0] on the
 * Canvas from args[0]. The Looper from args[1] goes to every obtain call and to the closing
 * resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedPlayIcon extends SvgNode {
  public RoundedPlayIcon() {
    alpha = 0;
    width = 80;
    height = 80;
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
    // The path starts just below the tip, which peaks near x 75.65 at y 40. The flat side lies on
    // x = 12.3 from y 8 to 72, which centres the shape in the 80 height.
    moveTo(_path, 73.7f, 43.5f);
    lineTo(_path, 18.3f, 75.5f);
    cubicTo(_path, 15.6f, 77.0f, 12.3f, 75.1f, 12.3f, 72.0f);
    lineTo(_path, 12.3f, 8.0f);
    cubicTo(_path, 12.3f, 4.9f, 15.6f, 3.0f, 18.3f, 4.5f);
    lineTo(_path, 73.7f, 36.5f);
    cubicTo(_path, 76.3f, 38.1f, 76.3f, 41.9f, 73.7f, 43.5f);
    _path.close();
    _path.setFillType(Path.FillType.WINDING);
    _canvas.drawPath(_path, _paint);
    resetPools(_looper);
  }
}
