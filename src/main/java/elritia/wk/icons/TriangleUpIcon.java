/*
 * Fills a 10 by 8 triangle pointing up in colors[0], with its apex at the top centre and its base
 * along the bottom edge.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class TriangleUpIcon extends SvgNode {
  public TriangleUpIcon() {
    alpha = 0;
    width = 10;
    height = 8;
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
    // The outline ends back at (5, 0) before close. A single triangle that does not cross itself
    // fills fully under EVEN_ODD.
    moveTo(_path, 5.0f, 0.0f);
    lineTo(_path, 0.0f, 8.0f);
    lineTo(_path, 10.0f, 8.0f);
    lineTo(_path, 5.0f, 0.0f);
    _path.close();
    _path.setFillType(Path.FillType.EVEN_ODD);
    _canvas.drawPath(_path, _paint);
    resetPools(_looper);
  }
}
