/*
 * Draws a 36 by 36 speech bubble made of three filled dots and a rounded outline with a downward
 * tail. Everything is shifted by (2, 4) inside one save, concat and restore pair. Each part reads
 * its own color entry, and resetPools(loop) runs after the final draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChatBubbleIcon extends SvgNode {

    public ChatBubbleIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        // Four colors: indices 0 to 2 go to the middle, left and right dots in that draw order,
        // and index 3 to the outline.
        this.colors = new int[4];
        this.colors[0] = -10066330;
        this.colors[1] = -10066330;
        this.colors[2] = -10066330;
        this.colors[3] = -10066330;
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];

        Matrix matrixIcon = obtainMatrix(loop);
        translateMatrix(matrixIcon, 2.0F, 4.0F);

        Paint fillPaint = obtainPaint(loop);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = obtainPaint(loop);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint thinStrokePaint = obtainPaintCopy(loop, strokePaint);
        applyStrokeWidth(thinStrokePaint, 1.0F);

        canvas.save();
        canvas.concat(matrixIcon);

        // One fill paint is recolored before each dot; each drawPath uses the color set just
        // before it, so the setColor and draw calls must stay paired in this order.
        Paint paintDots = obtainPaintCopy(loop, fillPaint);
        paintDots.setColor(this.colors[0]);

        Path pathDot1 = obtainPath(loop);
        // Dot of radius 2 centred at (16, 12), which the (2, 4) offset places at (18, 16); the 1.1
        // control offset is about 0.55 of the radius.
        moveTo(pathDot1, 18.0F, 12.0F);
        cubicTo(pathDot1, 18.0F, 10.9F, 17.1F, 10.0F, 16.0F, 10.0F);
        cubicTo(pathDot1, 14.9F, 10.0F, 14.0F, 10.9F, 14.0F, 12.0F);
        cubicTo(pathDot1, 14.0F, 13.1F, 14.9F, 14.0F, 16.0F, 14.0F);
        cubicTo(pathDot1, 17.1F, 14.0F, 18.0F, 13.1F, 18.0F, 12.0F);
        pathDot1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(pathDot1, paintDots);

        paintDots.setColor(this.colors[1]);

        // Same dot moved 7 to the left, centred at (9, 12); the third dot sits 7 to the right at
        // (23, 12).
        Path pathDot2 = obtainPath(loop);
        moveTo(pathDot2, 11.0F, 12.0F);
        cubicTo(pathDot2, 11.0F, 10.9F, 10.1F, 10.0F, 9.0F, 10.0F);
        cubicTo(pathDot2, 7.9F, 10.0F, 7.0F, 10.9F, 7.0F, 12.0F);
        cubicTo(pathDot2, 7.0F, 13.1F, 7.9F, 14.0F, 9.0F, 14.0F);
        cubicTo(pathDot2, 10.1F, 14.0F, 11.0F, 13.1F, 11.0F, 12.0F);
        pathDot2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(pathDot2, paintDots);

        paintDots.setColor( this.colors[2]);

        Path pathDot3 = obtainPath(loop);
        moveTo(pathDot3, 25.0F, 12.0F);
        cubicTo(pathDot3, 25.0F, 10.9F, 24.1F, 10.0F, 23.0F, 10.0F);
        cubicTo(pathDot3, 21.9F, 10.0F, 21.0F, 10.9F, 21.0F, 12.0F);
        cubicTo(pathDot3, 21.0F, 13.1F, 21.9F, 14.0F, 23.0F, 14.0F);
        cubicTo(pathDot3, 24.1F, 14.0F, 25.0F, 13.1F, 25.0F, 12.0F);
        pathDot3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(pathDot3, paintDots);

        Paint outlinePaint = obtainPaintCopy(loop, thinStrokePaint);
        outlinePaint.setColor(this.colors[3]);
        // The outline stroke is 2 wide, so 1 unit of it lies outside the path.
        applyStrokeWidth(outlinePaint, 2.0F);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);

        Path bubbleOutline = obtainPath(loop);

        // Rounded rectangle 32 by 25 with corner radius 4.3 and a tail dipping to (15.9, 29)
        // between x 13 and 19. After the offset it spans x 2–34 and y 4–33, and with the stroke it
        // still fits in 36 by 36.
        moveTo(bubbleOutline, 27.7F, 0.0F);
        lineTo(bubbleOutline, 4.3F, 0.0F);
        cubicTo(bubbleOutline, 1.9F, 0.0F, 0.0F, 1.9F, 0.0F, 4.3F);
        lineTo(bubbleOutline, 0.0F, 20.7F);
        cubicTo(bubbleOutline, 0.0F, 23.1F, 1.9F, 25.0F, 4.3F, 25.0F);
        lineTo(bubbleOutline, 13.0F, 25.0F);
        lineTo(bubbleOutline, 15.9F, 29.0F);
        lineTo(bubbleOutline, 19.0F, 25.0F);
        lineTo(bubbleOutline, 27.7F, 25.0F);
        cubicTo(bubbleOutline, 30.1F, 25.0F, 32.0F, 23.1F, 32.0F, 20.7F);
        lineTo(bubbleOutline, 32.0F, 4.3F);
        cubicTo(bubbleOutline, 32.0F, 1.9F, 30.1F, 0.0F, 27.7F, 0.0F);
        bubbleOutline.close();

        canvas.drawPath(bubbleOutline, outlinePaint);
        canvas.restore();

        resetPools(loop);
    }
}
