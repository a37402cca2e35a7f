/*
 * Draws a horizontal gradient band behind an inflated layout that holds a title and a
 * SimpleDisplayView ring, and relabels the title when the ring's animation starts and ends.
 * Callers drive it through setProgress, which forwards the percent to the ring. The gradient
 * shader is rebuilt whenever the size changes and is painted in dispatchDraw before the children,
 * so the title and ring sit on top of it.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.ColorUtils;

/**
 * 个人中心游戏文件夹加速
 *
 */
public class SimpleCleanView extends LinearLayout {


    TextView titleView;
    SimpleDisplayView displayView;

    /**
     * Last size from onSizeChanged. Both stay 0 before the first layout, so until then
     * dispatchDraw fills an empty rectangle.
     */
    int width;
    int height;
    Paint gradientPaint;
    int[] gradientColors;
    float[] gradientPositions;


    public SimpleCleanView(Context context) {
        super(context);
        initView(context);
    }

    public SimpleCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleCleanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(MainResources.LayoutRes.clean_master_view_simple, this, true);

        titleView = (TextView) findViewById(MainResources.IdRes.display_title_tv);
        displayView = (SimpleDisplayView) findViewById(MainResources.IdRes.display_view);
        // The listener is added to the ring's animator, so each animateToPercent call switches the
        // title to the running text at start and to the finished text at end.
        displayView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                titleView.setText("游戏加速中");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                titleView.setText("加速完成");
            }
        });
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Three stops at 0, 0.5 and 1: the alphaOverlay argument rises from 0.0 at both edges to
        // 0.8 in the middle, symmetric around the centre.
        gradientColors = new int[]{
                ColorUtils.alphaOverlay(0.0f, true),
                ColorUtils.alphaOverlay(0.8f, true),
                ColorUtils.alphaOverlay(0.0f, true)
        };
        gradientPositions = new float[]{0f, 0.5f, 1f};
    }

    public void setProgress(int percent) {
        displayView.animateToPercent(percent);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The gradient runs from x 0 to the current width, so it has to be recreated on every size
        // change; for a 300 px wide view the 0.8 stop lands at x 150.
        Shader shader = new LinearGradient(0, 0, w, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, gradientPaint);
        super.dispatchDraw(canvas);
    }
}
