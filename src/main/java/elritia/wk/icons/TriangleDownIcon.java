/*
 * Fills a 10 by 8 triangle pointing down, with its base along the top edge and its apex at the
 * bottom centre, in colors[0].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class TriangleDownIcon extends SvgNode {
  public TriangleDownIcon() {
    alpha = 0;
    width = 10;
    height = 8;
    minSdkVersion = 0;
    colors = new int[]{
      0xfff67b29,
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
    // The last lineTo already returns to the apex (5, 8), so close adds no visible edge. For one
    // simple triangle, EVEN_ODD fills the same area as WINDING would.
    moveTo(_path, 5.0f, 8.0f);
    lineTo(_path, 10.0f, 0.0f);
    lineTo(_path, 0.0f, 0.0f);
    lineTo(_path, 5.0f, 8.0f);
    _path.close();
    _path.setFillType(Path.FillType.EVEN_ODD);
    _canvas.drawPath(_path, _paint);
    resetPools(_looper);
  }
}
