/*
 * A LinearLayout that clips itself and all its children to a rounded rectangle the size of the
 * view. The radius comes from a dimension resource and can be changed later with setRadius.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import elritia.wk.R;

public class RoundRectLinearLayout extends LinearLayout {
    /**
     * The path and its bounds are reused on every draw, so no new objects are allocated per frame.
     */
    private Path roundPath;
    private RectF roundBounds;
    int radius;

    public RoundRectLinearLayout(Context context) {
        super(context);
        roundPath = new Path();
        roundBounds = new RectF();
        initAttributes();
    }

    public RoundRectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundPath = new Path();
        roundBounds = new RectF();
        initAttributes();
    }

    public RoundRectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundPath = new Path();
        roundBounds = new RectF();
        initAttributes();
    }

    private void initAttributes() {
        // Path clipping is not supported by hardware acceleration before API 18, so on API 11 to
        // 17 the view falls back to a software layer.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        radius = getResources().getDimensionPixelOffset(R.dimen.live_star_round_coner_size);

    }

    @Override
    public void draw(Canvas canvas) {
        roundPath.reset();
        // The bounds are rebuilt from the current size on each draw, so the clip follows resizes;
        // a radius of 0 gives a plain rectangular clip.
        roundBounds.set(0, 0, getWidth(), getHeight());
        roundPath.addRoundRect(roundBounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(roundPath);

        super.draw(canvas);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
