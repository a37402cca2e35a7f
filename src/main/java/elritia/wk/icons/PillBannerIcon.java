/*
 * Draws a 264 by 80 banner in three layers: a rounded base shape with a small point rising at its
 * top centre, a round badge filled by a shader, and a line of label text. drawIcon(Object...) gets
 * four Matrix objects through the looper and passes each one with two offsets to the
 * drawIcon(Matrix, float, float) overload. It then concatenates them onto the canvas around the
 * drawing steps. prepareIcon() fills iconShaders with the one shader the badge paint reads.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class PillBannerIcon extends GeneratedSvgNode {
    public PillBannerIcon() {
        iconFlags = 0;
        iconWidth = 264;
        iconHeight = 80;
        iconMinSdk = 0;
        // Palette read by index in drawIcon(Object...): iconColors[0] colours the base shape, iconColors[1] the label text.
        iconColors = new int[]{-623831, -1};
    }

    @Override
    public final void drawIcon(Object... vars) {
        Canvas canvas = (Canvas) vars[0];
        Looper looper = (Looper) vars[1];
        // group, band and capture all receive the same values (0, -1.6), while text receives (41,
        // 56.3). The string is drawn at (0, 0), so its whole position comes from this matrix.
        Matrix group = c(looper);
        drawIcon(group, 0.0F, -1.6F);

        Matrix band = c(looper);
        drawIcon(band, 0.0F, -1.6F);

        Matrix capture = c(looper);
        drawIcon(capture, 0.0F, -1.6F);

        Matrix text = c(looper);
        drawIcon(text, 41.0F, 56.3F);

        Paint fill = a(looper);
        fill.setFlags(389);
        fill.setStyle(Paint.Style.FILL);

        // save() and restore() bracket concat(group), so the base shape's matrix is undone before
        // band is concatenated. Without them, band would stack on top of group.
        canvas.save();
        Paint basePaint = a(looper, fill);
        basePaint.setColor(iconColors[0]);
        canvas.concat(group);

        Path basePath = b(looper);
        // The base is a rectangle from (0, 12) to (264, 82) with corner curves 4 units across,
        // plus a point rising to about y = 1.3. Its sides at x = 120.3 and x = 143.7 are each 11.7
        // from x = 132, half of iconWidth, so the point sits in the centre.
        a(basePath, 260.0F, 12.0F);
        b(basePath, 143.7F, 12.0F);
        b(basePath, 134.2F, 2.5F);
        a(basePath, 133.0F, 1.3F, 131.0F, 1.3F, 129.8F, 2.5F);
        b(basePath, 120.3F, 12.0F);
        b(basePath, 4.0F, 12.0F);
        a(basePath, 1.8F, 12.0F, 0.0F, 13.8F, 0.0F, 16.0F);
        b(basePath, 0.0F, 78.0F);
        a(basePath, 0.0F, 80.2F, 1.8F, 82.0F, 4.0F, 82.0F);
        b(basePath, 260.0F, 82.0F);
        a(basePath, 262.2F, 82.0F, 264.0F, 80.2F, 264.0F, 78.0F);
        b(basePath, 264.0F, 16.0F);
        a(basePath, 264.0F, 13.8F, 262.2F, 12.0F, 260.0F, 12.0F);
        basePath.close();
        basePath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(basePath, basePaint);
        canvas.restore();
        canvas.save();

        Paint captureBall = a(looper, fill);

        canvas.concat(band);

        Path ballPath = b(looper);

        a(ballPath, 15.4F, 30.0F);
        a(ballPath, 15.4F, 30.0F, 15.3F, 30.0F, 15.3F, 30.0F);
        b(ballPath, 25.1F, 17.9F);
        a(ballPath, 25.3F, 17.6F, 25.5F, 17.2F, 25.4F, 16.8F);
        a(ballPath, 25.4F, 16.4F, 25.2F, 16.0F, 24.9F, 15.8F);
        b(ballPath, 22.9F, 14.2F);
        a(ballPath, 22.3F, 13.7F, 21.3F, 13.8F, 20.7F, 14.4F);
        b(ballPath, 3.7F, 35.4F);
        a(ballPath, -1.0F, 41.0F, -1.2F, 49.0F, 3.2F, 54.8F);
        a(ballPath, 7.5F, 60.5F, 15.3F, 62.5F, 21.9F, 59.4F);
        a(ballPath, 28.5F, 56.4F, 32.0F, 49.2F, 30.5F, 42.1F);
        a(ballPath, 28.9F, 35.1F, 22.7F, 30.0F, 15.4F, 30.0F);
        ballPath.close();
        // Uses iconShaders[0], which only the override of prepareIcon() assigns; drawing before that has run finds no
        // shader there.
        captureBall.setShader(iconShaders[0]);
        ballPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(ballPath, captureBall);
        canvas.restore();
        canvas.concat(capture);
        canvas.save();

        Paint bannerText = a(looper, fill);
        bannerText.setColor(iconColors[1]);
        b(bannerText, 26.0F);

        canvas.concat(text);
        a(canvas, "榜单搬到这里啦", 0.0F, 0.0F, bannerText);
        canvas.restore();

        d(looper);
    }

    @Override
    protected final void prepareIcon() {
        // Both coordinate pairs keep x = 15.4. Their y values, 60.9 and 13.9, sit near the lowest
        // and highest points of ballPath, whose point list spans roughly y 13.7 to 62.5.
        iconShaders = new Shader[]{
                a(15.4F, 60.9F, 15.4F, 13.9F,
                        new int[]{-623057, -612773},
                        new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP)};
    }
}
