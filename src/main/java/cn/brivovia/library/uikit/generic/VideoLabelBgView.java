/*
 * Custom view painting a slanted parallelogram filled with a left-to-right two-color gradient that
 * spans the view. The shape and shader are rebuilt in onSizeChanged from the new width and height,
 * and onDraw only paints once that has happened. The slant is a fixed 5dp offset computed once in
 * init.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.util.DensityUtils;

/**
 * 标签背景：橙色横向渐变填充的平行四边形
 */
public class VideoLabelBgView extends View {

    Paint paint;
    Path path;
    int width;
    int height;
    /**
     * Horizontal slant in pixels, applied at the top-left and bottom-right corners.
     */
    int cornerOffset;

    public VideoLabelBgView(Context context) {
        super(context);
        init();
    }

    public VideoLabelBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLabelBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoLabelBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so paint and offset exist before any size change.
     */
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerOffset = DensityUtils.dipToPx(getContext(), 5);
    }

    private void updateLabel() {
        if (path == null) {
            path = new Path();
        }
        // Reset lets the same Path object be reused across size changes.
        path.reset();
        // With width 100, height 20 and offset 10 the points are (10,0), (100,0), (90,20), (0,20).
        path.moveTo(cornerOffset, 0);
        path.lineTo(width, 0);
        path.lineTo(width - cornerOffset, height);
        path.lineTo(0, height);
        path.close();
        // The shader is recreated because its end x depends on the current width; CLAMP holds the
        // end colors outside that range.
        paint.setShader(new LinearGradient(0, 0, width, 0,
                Color.parseColor("#FFFF7F2A"), Color.parseColor("#FFFF5244"), Shader.TileMode.CLAMP));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateLabel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Path stays null until the first size change, so a view that is never sized draws
        // nothing.
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
