/*
 * Draws a horizontal level bar: a thin line split into a filled part and a gray track, with a
 * rounded "Lv.N" badge riding at the fill edge. setLevel stores the level and the values and asks
 * for a redraw from any thread; onMeasure fixes the height to a default when the parent leaves it
 * open. onDraw derives the fill width from currentValue / maxValue, centers everything vertically
 * inside the actual height, and clamps the badge so it never runs past the right edge.
 */
package cn.brivovia.guild.biz.home.widget.topbarlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.util.DensityUtils;

/**
 * 模拟等级进度条
 */
public class LevelLineView extends View {

    /**
     * Track, fill and badge text each keep their own paint; the badge fill reuses progressPaint so
     * it matches the line color.
     */
    private Paint trackPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * 会话框
     */
    private RectF levelRect = new RectF();

    /***
     * 当前等级
     */
    private int level = 1;

    /**
     * 进度条最大
     */
    private float maxValue = 9;

    /**
     * 当前数值
     */
    private float currentValue = 1;

    /**
     * 线的粗细
     */
    private float lineThickness = 3;

    /**
     * 等级框的宽度
     */
    private float labelWidth = 27;

    /**
     * 控件的高度
     */
    private float viewHeight = 13;

    /**
     * 垂直留白
     */
    private float verticalPadding;

    /**
     * 圆角的横坐标r
     */
    private float cornerX = 5;

    /**
     * 圆角纵坐标r
     */
    private float cornerY = 5;

    /**
     * 字体大小
     */
    private float textSize = 10;

    /**
     * Each constructor calls setup, so sizes are in pixels before the first measure or draw.
     */
    public LevelLineView(Context context) {
        super(context);
        setup();
    }

    public LevelLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public LevelLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @TargetApi(21)
    public LevelLineView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setup();
    }

    /**
     * 从外部设置等级和数值
     */
    public void setLevel(int level, float lastCalValue, float nextLevelValue) {
        // Values are taken as given; the only correction below is for a zero maximum.
        this.level = level;
        this.currentValue = lastCalValue;
        this.maxValue = nextLevelValue;

        // Avoids dividing by zero in onDraw: with current 0 the max becomes 1 and the bar is
        // empty; with setLevel(3, 40, 0) the max becomes 40 and the bar is full.
        if (this.maxValue == 0) {
            this.maxValue = this.currentValue == 0 ? 1 : this.currentValue;
        }
        // postInvalidate rather than invalidate, so callers off the UI thread can also use it.
        postInvalidate();
    }

    private void setup() {
        loadDimensions();
        initPaints();
    }

    /**
     * 转换dp为px
     */
    private void loadDimensions() {
        // Converts each field from its dp default once; running this again would scale them twice.
        labelWidth = DensityUtils.dipToPx(this.getContext(), labelWidth);
        viewHeight = DensityUtils.dipToPx(this.getContext(), viewHeight);
        lineThickness = DensityUtils.dipToPx(this.getContext(), lineThickness);
        cornerX = DensityUtils.dipToPx(this.getContext(), cornerX);
        cornerY = DensityUtils.dipToPx(this.getContext(), cornerY);
        textSize = DensityUtils.dipToPx(this.getContext(), textSize);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 进度条底
        trackPaint.setColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.color_cccccc));
        trackPaint.setAntiAlias(true);

        // 当前值
        progressPaint.setColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.color_fb7217));
        progressPaint.setAntiAlias(true);

        // 等级文字
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 高度未限定时使用控件的默认高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an EXACTLY height from the parent is kept; otherwise the height becomes viewHeight
        // in pixels, so wrap_content yields the default bar height.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) viewHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘制进度条
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        //进度条宽度
        float progressWidth = width * (currentValue / maxValue);

        // Recomputed every draw from the real height, so a taller view centers the bar; it turns
        // negative if the view is shorter than viewHeight.
        verticalPadding = (getHeight() - viewHeight) / 2;

        // 绘制进度线
        float progressY = (verticalPadding + (viewHeight - lineThickness) / 2);
        canvas.drawRect(0, progressY, progressWidth, progressY + lineThickness, progressPaint);

        // 绘制进度线待增长的
        canvas.drawRect(progressWidth, progressY, width, progressY + lineThickness, trackPaint);

        //处理等级会话框左右越界
        progressWidth = progressWidth < 0 ? 0 : progressWidth;
        float rightPadding = progressWidth + labelWidth;
        float leftPadding = progressWidth;

        // Keeps the badge inside the view: with width 200, fill 190 and a 30px badge, the right
        // edge 220 is pulled back, giving 170 to 200.
        if (rightPadding > width) {
            rightPadding = width;
            leftPadding = width - labelWidth;
        }

        // 绘制会话边框
        levelRect.set(leftPadding, 0 + verticalPadding, rightPadding, viewHeight + verticalPadding);
        // The badge spans the full default height, centered by verticalPadding, while the line is
        // only lineThickness tall.
        canvas.drawRoundRect(levelRect, cornerX, cornerY, progressPaint);

        // 绘制文本
        canvas.drawText("Lv." + level, rightPadding - labelWidth / 2, (viewHeight - (viewHeight - textSize) + verticalPadding), textPaint);
    }
}
