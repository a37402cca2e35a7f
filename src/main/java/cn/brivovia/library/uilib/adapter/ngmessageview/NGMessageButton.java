/*
 * Toolbar button that inflates an icon, a numbered badge and a red dot into itself, and decides
 * which indicator shows for a message count. setTipsNum records the count and shows the badge, the
 * dot or neither, and setTipEnable can suppress both. Attaching to and detaching from a window are
 * passed on to the listener given to setMessageNotify.
 */
package cn.brivovia.library.uilib.adapter.ngmessageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageload.NGImageView;
import cn.elravo.svg.SvgDrawables;

/**
 * 图标View，包含图标 + 消息提示 + 小红点
 */
public class NGMessageButton extends FrameLayout implements MessageTipsView {
    protected TextView tipsView;
    protected NGImageView iconView;
    protected View redPointView;
    protected NGMessageButtonListener listener;
    /**
     * When false, setTipsNum hides both indicators and returns before it records the count.
     */
    protected boolean tipEnabled = true;

    /**
     * Last count accepted by setTipsNum. It stays 0 until a call is made with tips enabled.
     */
    private int msgNum = 0;

    public NGMessageButton(Context context) {
        super(context);
        refresh();
    }

    public NGMessageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public NGMessageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refresh();
    }

    /**
     * Runs from every constructor. It inflates the layout into this frame, sets wrap-content
     * width, match-parent height and centered gravity, then finds the three child views and gives
     * the badge and the icon their default vector drawables.
     */
    private void refresh() {
        LayoutInflater.from(getContext()).inflate(AppResources.layout.toolbar_message_button_layout, this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        tipsView = (TextView) findViewById(AppResources.id.tv_tips_icon);
        tipsView.setBackgroundDrawable(SvgDrawables.loadVector(AppResources.raw.ng_point_number));

        iconView = (NGImageView) findViewById(AppResources.id.image);
        iconView.setImageDrawable(SvgDrawables.loadVector(AppResources.raw.ng_toolbar_im_icon));

        redPointView = findViewById(AppResources.id.view_red_point);
    }

    public void setMessageRawIcon(Drawable rawIcon) {
        // A null drawable is ignored and the current icon stays.
        if (rawIcon == null) return;
        iconView.setImageDrawable(rawIcon);
    }

    public void setMessageRawIcon(int rawId) {
        iconView.setImageDrawable(cn.elravo.svg.SvgDrawables.loadDrawable(getContext(), rawId));
    }

    @Override
    public void setTipsNum(int num, boolean showNumber) {
        if (!tipEnabled) {
            tipsView.setVisibility(GONE);
            redPointView.setVisibility(GONE);
            return;
        }

        this.msgNum = num;
        if (tipsView == null) return;
        if (num > 0) {
            if (showNumber) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(num > 99 ? "99+" : String.valueOf(num));
                redPointView.setVisibility(GONE);
            } else {
                tipsView.setVisibility(View.GONE);
                tipsView.setText("");
                redPointView.setVisibility(VISIBLE);
            }
        } else {
            tipsView.setVisibility(View.GONE);
            redPointView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the superclass call. Nothing is called when no listener is set.
        if (listener != null) listener.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) listener.onDetach();
    }

    public void setMessageNotify(NGMessageButtonListener listener) {
        this.listener = listener;
    }

    public int getMsgNum() {
        return msgNum;
    }

    /**
     * Only later setTipsNum calls see the change, so indicators already shown stay until then.
     */
    public void setTipEnable(boolean tipEnabled) {
        this.tipEnabled = tipEnabled;
    }
}
