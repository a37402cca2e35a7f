/*
 * Renders a small ring gauge: a grey circle, a coloured arc whose sweep follows memPercent, and
 * centred text showing the same value. animateToPercent drives a single ValueAnimator that starts
 * from 100 and moves to the requested percent. Each frame updates memPercent, recolours and
 * rewrites the text, and invalidates so dispatchDraw repaints the arc in a matching colour. The
 * view's own size is fixed to a 34 dip square whatever the parent's constraints.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut.ShortcutHelper;
import cn.brivovia.library.util.DensityUtils;

/**
 * 仅内存的动画展示，适用于小范围显示
 *
 */
public class SimpleDisplayView extends FrameLayout {


    private TextView memText;

    private float diameter; // 展示总宽高
    private float ringRadius; // 外圈半径
    private RectF arcBounds;
    private Paint ringPaint; // 外圈画笔
    private Paint arcPaint; // 弧画笔

    private int memPercent = 0;

    private ValueAnimator animator;

    public SimpleDisplayView(Context context) {
        super(context);
        initView(context);
    }

    public SimpleDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SimpleDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleDisplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(MainResources.LayoutRes.clean_master_display_view_simple, this, true);
        memText = (TextView) findViewById(MainResources.IdRes.mem_tv);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        ringPaint.setColor(Color.parseColor("#96666666"));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3f);

        diameter = DensityUtils.dipToPx(context, 34.0F);
        // The radius sits 3 px inside the edge; with a 3 px stroke centred on the path, the ring's
        // outer edge lands 1.5 px inside the square, so it is not clipped.
        ringRadius = diameter / 2f - 3f;
        // Square arc bounds, centred in the view with the same radius as the grey circle, so the
        // arc is painted over it.
        arcBounds = new RectF(diameter / 2f - ringRadius, diameter / 2f - ringRadius, diameter / 2f + ringRadius, diameter / 2f + ringRadius);

        initAnimator();
    }

    private void initAnimator() {

        // These initial values are replaced on each animateToPercent call. The update listener
        // casts the animated value to int, so the animator must stay int-valued.
        animator = ValueAnimator.ofInt(100, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                memPercent = (int) valueAnimator.getAnimatedValue();
                // The text colour here and the arc colour set in dispatchDraw both come from
                // ShortcutHelper for the same memPercent, which keeps them in step.
                memText.setTextColor(ShortcutHelper.getScoreColor(memPercent));
                memText.setText(ShortcutHelper.formatPercent(memPercent, 2.4f));
                invalidate();
            }
        });
        animator.setDuration(1900);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }


    /**
     * Because each call restarts from 100, a call with 40 sweeps the arc down from a full circle
     * to 40 percent over 1900 ms along an ease-in-out curve.
     */
    public void animateToPercent(int percent) {
        animator.setIntValues(100, percent);
        animator.start();
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        if (animator != null) {
            // Listeners accumulate: each call adds another listener rather than replacing earlier
            // ones.
            animator.addListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measurement runs first so the children get measured, then the view's own
        // size is overridden with the fixed diameter.
        setMeasuredDimension((int) diameter, (int) diameter);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f - 3f, ringPaint);

        ShortcutHelper.setScoreColor(memPercent, arcPaint);
        // Starting at -90 degrees (twelve o'clock) with a negative sweep draws the arc
        // counter-clockwise.
        canvas.drawArc(arcBounds, -90f, -getSweepByMem(), false, arcPaint);

        super.dispatchDraw(canvas);
    }


    /**
     * 内存使用率转换为当前展示弧度
     */
    private float getSweepByMem() {
        // Multiplying by 1f first keeps the division in floating point; integer division would
        // give 0 for any value below 100. Example: 25 becomes 0.25 × 360 = 90 degrees.
        return memPercent * 1f / 100 * 360f;
    }

}
