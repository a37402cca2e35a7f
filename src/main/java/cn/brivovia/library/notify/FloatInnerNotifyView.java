/*
 * Small notice view that inflates a layout holding a message, a close icon and an action button.
 * The close icon hides the view itself, the button forwards its click to the listener given
 * through setActionListener, and showMessage makes the view visible again with new text.
 */
package cn.brivovia.library.notify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.NGBorderButton;

import elritia.wk.R;

/**
 * 一个简单版本的带提示信息和一个按钮
 */
public class FloatInnerNotifyView extends FrameLayout implements View.OnClickListener {

    private TextView messageText;
    private ImageView closeIcon;
    private NGBorderButton installButton;
    private OnClickListener actionListener;

    public FloatInnerNotifyView(Context context) {
        super(context);
        initViews(context);
    }

    public FloatInnerNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatInnerNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All constructors route here; the casts require the inflated layout to hold these ids with
     * these view types.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.float_install_inner_notice, this);
        messageText = (TextView) findViewById(R.id.msg);
        closeIcon = (ImageView) findViewById(R.id.close);
        installButton = (NGBorderButton) findViewById(R.id.btn_install);
        closeIcon.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    public void setActionListener(OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the button do nothing while no action listener is set.
        switch (v.getId()) {
            case R.id.close:
                // 点击关闭按钮，隐藏提示
                setVisibility(View.GONE);
                break;
            case R.id.btn_install:
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
                break;
        }
    }

    public final void showMessage(String message) {
        // Visibility is restored first so a notice closed earlier by the icon shows again.
        setVisibility(View.VISIBLE);
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    public void setBtnText(String btnText) {
        if (installButton != null) {
            installButton.setText(btnText);
        }
    }
}
