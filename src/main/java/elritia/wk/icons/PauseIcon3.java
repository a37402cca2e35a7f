/*
 * Draws an 80 by 80 pause glyph: two vertical bars filled in opaque white with one Paint and one
 * Path. They are drawn on the Canvas from args[0], and then resetPools runs with the Looper from
 * args[1].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PauseIcon3 extends SvgNode {
  public PauseIcon3() {
    alpha = 0;
    width = 80;
    height = 80;
    minSdkVersion = 0;
    colors = new int[]{
      0xff000000,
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
    _paint.setColor(0xffffffff);
    Path _path = obtainPath(_looper);
    // Each bar is 8 wide and runs from y 4 to 76, with ends rounded at radius 4. Their centres at
    // x 19.5 and 60.5 are each 20.5 from the middle line x = 40.
    moveTo(_path, 19.5f, 4.0f);
    cubicTo(_path, 17.3f, 4.0f, 15.5f, 5.8f, 15.5f, 8.0f);
    lineTo(_path, 15.5f, 72.0f);
    cubicTo(_path, 15.5f, 74.2f, 17.3f, 76.0f, 19.5f, 76.0f);
    cubicTo(_path, 21.7f, 76.0f, 23.5f, 74.2f, 23.5f, 72.0f);
    lineTo(_path, 23.5f, 8.0f);
    cubicTo(_path, 23.5f, 5.8f, 21.7f, 4.0f, 19.5f, 4.0f);
    _path.close();
    moveTo(_path, 60.5f, 4.0f);
    cubicTo(_path, 58.3f, 4.0f, 56.5f, 5.8f, 56.5f, 8.0f);
    lineTo(_path, 56.5f, 72.0f);
    cubicTo(_path, 56.5f, 74.2f, 58.3f, 76.0f, 60.5f, 76.0f);
    cubicTo(_path, 62.7f, 76.0f, 64.5f, 74.2f, 64.5f, 72.0f);
    lineTo(_path, 64.5f, 8.0f);
    cubicTo(_path, 64.5f, 5.8f, 62.7f, 4.0f, 60.5f, 4.0f);
    _path.close();
    // The two bars never overlap, so EVEN_ODD fills both completely.
    _path.setFillType(Path.FillType.EVEN_ODD);
    _canvas.drawPath(_path, _paint);
    resetPools(_looper);
  }
}
