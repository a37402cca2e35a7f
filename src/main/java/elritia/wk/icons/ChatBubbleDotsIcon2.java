/*
 * Fills a speech-bubble shape with three round holes in a row onto a Canvas inside a 32 by 32 box.
 * onChange takes the Canvas and a Looper and builds one fill paint and a single path holding the
 * bubble outline and three circles. Even-odd filling cuts the circles out of the bubble in one
 * draw. resetPools with the same Looper runs after that draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChatBubbleDotsIcon2  extends SvgNode{
    public ChatBubbleDotsIcon2(){
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xff000000};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        // args must carry a Canvas first and a Looper second, otherwise the casts or the indexing
        // throw.
        Looper looper = (Looper) args[1];

        Paint basePaint = obtainPaint(looper);
        basePaint.setFlags(389);
        basePaint.setStyle(Paint.Style.FILL);
        final Paint paint0 = obtainPaintCopy(looper, basePaint);
        paint0.setColor(0xFFCCCCCC);

        Path path = obtainPath(looper);
        moveTo(path, 27.1f, 2.5f);
        lineTo(path, 4.9f, 2.5f);
        cubicTo(path, 2.3f, 2.5f, 0.5f, 4.7f, 0.5f, 7.4f);
        lineTo(path, 0.5f, 21.3f);
        cubicTo(path, 0.5f, 24.4f, 1.9f, 26.2f, 4.7f, 26.2f);
        cubicTo(path, 4.7f, 26.2f, 9.6f, 26.2f, 10.9f, 26.2f);
        cubicTo(path, 12.2f, 26.2f, 12.8f, 28.1f, 12.8f, 29.6f);
        cubicTo(path, 12.8f, 31.1f, 14.3f, 32.7f, 17.1f, 29.7f);
        cubicTo(path, 18.0f, 28.8f, 18.5f, 27.9f, 19.1f, 27.0f);
        cubicTo(path, 19.5f, 26.3f, 21.7f, 26.1f, 22.4f, 26.1f);
        cubicTo(path, 25.7f, 26.1f, 27.4f, 26.1f, 27.4f, 26.1f);
        cubicTo(path, 30.1f, 26.1f, 31.5f, 24.3f, 31.5f, 21.2f);
        lineTo(path, 31.5f, 7.3f);
        cubicTo(path, 31.5f, 4.6f, 29.8f, 2.5f, 27.1f, 2.5f);
        path.close();
        // Each circle has radius 2.2 around (8, 14.4), (16, 14.4) and (24, 14.4), and is traced as
        // four cubic arcs. All three lie well inside the bubble, which spans x 0.5 to 31.5 and y
        // 2.5 to 26.2.
        moveTo(path, 8.0f, 16.6f);
        cubicTo(path, 6.8f, 16.6f, 5.8f, 15.6f, 5.8f, 14.4f);
        cubicTo(path, 5.8f, 13.2f, 6.8f, 12.2f, 8.0f, 12.2f);
        cubicTo(path, 9.2f, 12.2f, 10.2f, 13.2f, 10.2f, 14.4f);
        cubicTo(path, 10.2f, 15.6f, 9.3f, 16.6f, 8.0f, 16.6f);
        path.close();
        moveTo(path, 16.0f, 16.6f);
        cubicTo(path, 14.8f, 16.6f, 13.8f, 15.6f, 13.8f, 14.4f);
        cubicTo(path, 13.8f, 13.2f, 14.8f, 12.2f, 16.0f, 12.2f);
        cubicTo(path, 17.2f, 12.2f, 18.2f, 13.2f, 18.2f, 14.4f);
        cubicTo(path, 18.2f, 15.6f, 17.2f, 16.6f, 16.0f, 16.6f);
        path.close();
        moveTo(path, 24.0f, 16.6f);
        cubicTo(path, 22.8f, 16.6f, 21.8f, 15.6f, 21.8f, 14.4f);
        cubicTo(path, 21.8f, 13.2f, 22.8f, 12.2f, 24.0f, 12.2f);
        cubicTo(path, 25.2f, 12.2f, 26.2f, 13.2f, 26.2f, 14.4f);
        cubicTo(path, 26.2f, 15.6f, 25.2f, 16.6f, 24.0f, 16.6f);
        path.close();
        // Even-odd makes the circles into holes. A point such as (16, 14.4) lies inside both the
        // bubble and the middle circle, so a ray from it crosses two boundaries, an even count,
        // and the point stays unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint0);
        resetPools(looper);
    }
}
