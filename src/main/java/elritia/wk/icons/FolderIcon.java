package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FolderIcon extends SvgNode {
    public FolderIcon() {
        this.alpha = 0;
        this.width = 120;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFFFFF6E8};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = ((Canvas) args[0]);
        Looper looper = ((Looper) args[1]);

        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 0f, -80f);

        Paint fill = obtainPaint(looper);
        fill.setFlags(389);
        fill.setStyle(Paint.Style.FILL);

        canvas.save();

        Paint param1 = obtainPaintCopy(looper, fill);
        param1.setColor(this.colors[0]);

        canvas.concat(matrix);
        Paint param2 = obtainPaintCopy(looper, param1);

        Path path = obtainPath(looper);
        moveTo(path, 0f, 80f);
        lineTo(path, 120f, 80f);
        lineTo(path, 120f, 112f);
        // Each bottom corner is a curve of radius 8, from 120 - 112.
        cubicTo(path, 120f, 116.4f, 116.4f, 120f, 112f, 120f);
        lineTo(path, 8f, 120f);
        cubicTo(path, 3.6f, 120f, 0f, 116.4f, 0f, 112f);
        lineTo(path, 0f, 80f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, param2);

        canvas.restore();

        resetPools(looper);
    }

}
