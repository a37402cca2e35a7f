package cn.brivovia.library.uilib.adapter.messageview.box;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

/**
 * The message-box icon of the toolbars: a vector icon in the toolbar's colour (or a colour between
 * the start and end colours while the toolbar fades), with a red dot in its top-right corner while
 * there are unread messages and the tip is enabled.
 */
public class NGMessageBoxButton extends ImageView implements NotifyListener {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private SvgDrawable icon;
    private int color = Color.BLACK;
    private int endColor = Color.WHITE;
    private boolean tipEnable = true;
    private int unreadCount;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;

    public NGMessageBoxButton(Context context) {
        this(context, null);
    }

    public NGMessageBoxButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGMessageBoxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = getResources().getDisplayMetrics().density * 4;
        dotPaint.setColor(getResources().getColor(R.color.red_icon_color));
        setScaleType(ScaleType.CENTER_INSIDE);
        setMessageRawIcon(R.raw.ng_nav_message_box_icon);
    }

    public void setMessageRawIcon(int rawRes) {
        setIconDrawable(SvgDrawables.newDrawable(rawRes));
    }

    public void setIconDrawable(SvgDrawable drawable) {
        icon = drawable;
        if (icon != null) {
            icon.setFirstColor(color);
        }
        setImageDrawable(icon);
    }

    /** The icon colour, also the start colour of {@link #setTranslateColor}. */
    public void setColor(int color) {
        this.color = color;
        applyColor(color);
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /** Colours the icon between the start colour (0) and the end colour (1). */
    public void setTranslateColor(float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        applyColor((Integer) EVALUATOR.evaluate(f, color, endColor));
    }

    public void setTipEnable(boolean enable) {
        tipEnable = enable;
        invalidate();
    }

    private void applyColor(int value) {
        if (icon != null) {
            icon.setFirstColor(value);
            icon.invalidateSelf();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GenericFramework.getInstance().getEnvironment().registerNotification("bx_unread_count_change", this);
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("bx_get_unread_count_set", null, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                if (resultData != null) {
                    unreadCount = resultData.getInt("bx_total_unread_count", 0);
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GenericFramework.getInstance().getEnvironment().unregisterNotification("bx_unread_count_change", this);
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("bx_unread_count_change".equals(msg.name) && msg.bundle != null) {
            unreadCount = msg.bundle.getInt("bx_total_unread_count", 0);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipEnable && unreadCount > 0) {
            float cx = getWidth() - getPaddingRight() - dotRadius * 2;
            float cy = getPaddingTop() + dotRadius * 2;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }
}
