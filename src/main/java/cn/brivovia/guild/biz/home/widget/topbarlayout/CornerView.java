/*
 * Draws an image with a light gray rounded frame by painting over it rather than clipping it.
 * setup converts the dp sizes to pixels and builds the single paint with SRC_ATOP, so fills land
 * only where the canvas already has content. onDraw paints a rounded rectangle slightly larger
 * than the view, lets the image loader draw the image on top, then fills the four corner slivers
 * outside quarter circles of cornerRadius with the same gray, so the image looks rounded.
 */
package cn.brivovia.guild.biz.home.widget.topbarlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtils;

/**
 * 带圆角和边框的ImageView
 */
public class CornerView extends NGImageView {

    /**
     * 圆角的半径
     */
    private float cornerRadius = 3;

    /**
     * 边框宽度
     */
    private float borderWidth = 1.5f;

    /**
     * Shared by the frame and both corner fills, so all three use the same gray and SRC_ATOP
     * blending.
     */
    private Paint paint;

    private Path path = new Path();

    private RectF rect = new RectF();

    public CornerView(Context context) {
        super(context);
        setup();
    }

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {

        // 转换密度
        borderWidth = DensityUtils.dipToPx(this.getContext(), borderWidth);
        // Fields start in dp and are overwritten in place, so setup must run exactly once per
        // instance, as each constructor does.
        cornerRadius = DensityUtils.dipToPx(this.getContext(), cornerRadius);

        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(porterDuffXfermode);
        paint.setColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.light_gray));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 绘制边框
        if (borderWidth > 0) {
            // The rectangle grows by borderWidth on every side; with a 3px border on a 100x100
            // view it spans -3 to 103.
            rect.set(0 - borderWidth, 0 - borderWidth, getWidth() + borderWidth, getHeight() + borderWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        super.onDraw(canvas);

        // The path is reused across frames, so it is cleared before the corner shapes are traced
        // again.
        path.reset();

        // 绘制底部两角
        path.moveTo(0, getHeight());
        // Traces the bottom edge, up cornerRadius on the right, a quarter arc back to the bottom,
        // along to the left arc and closed, leaving only the two bottom corner slivers filled.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerRadius);
        rect.set(getWidth() - 2 * cornerRadius, getHeight() - 2 * cornerRadius, getWidth(), getHeight());
        path.arcTo(rect, 0, 90);
        path.lineTo(cornerRadius, getHeight());
        rect.set(0, getHeight() - 2 * cornerRadius, 2 * cornerRadius, getHeight());
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, paint);

        // 绘制顶部两角
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), 0 + cornerRadius);
        rect.set(getWidth() - 2 * cornerRadius, 0, getWidth(), 2 * cornerRadius);
        // A negative sweep runs counterclockwise, from the right middle of the oval up to its top
        // middle, mirroring the bottom trace.
        path.arcTo(rect, 0, -90);
        path.lineTo(cornerRadius, 0);
        rect.set(0, 0, 2 * cornerRadius, 2 * cornerRadius);
        path.arcTo(rect, 270, -90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
