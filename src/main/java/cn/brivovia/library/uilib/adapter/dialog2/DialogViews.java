/*
 * Holds the views that the MessageDialog constructor looks up in its inflated layout, so that
 * MessageDialog.Builder can configure them. Every view field is null until that constructor fills
 * it in.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog内置的各个View
 */
public final class DialogViews {
    Context context;
    /**
     * Dialog 的内容层
     */
    View dialogView;

    /**
     * Dialog 的自定义区域容器
     */
    ViewGroup contentContainer;

    /**
     * title layout
     */
    View titleLayout;
    /**
     * title view
     */
    TextView titleView;
    /**
     * 关闭按钮
     */
    ImageView closeIcon;
    /**
     * 主要内容
     */
    public TextView contentView;
    /**
     * 次要内容，通常显示一些结果
     */
    TextView subContentView;

    public CheckBox checkBox;

    Button leftButton;
    Button rightButton;

    /**
     * 默认的内容层
     */
    View defaultContent;


    /**
     * 设置Title
     */
    public void setTitle(CharSequence charSequence) {
        titleView.setText(charSequence);
    }

    /**
     * 设置关闭
     */
    public void setCloseButton(boolean visible, View.OnClickListener onClick) {
        // A new listener replaces the previous one on each call, and it is attached even when the
        // icon is hidden.
        closeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        closeIcon.setOnClickListener(onClick);
    }

    /**
     * 设置默认显示内容
     */
    public void setContent(CharSequence charSequence) {
        contentView.setText(charSequence);
    }

    /**
     * 设置左侧按钮显示内容
     */
    public void setLeftButtonText(CharSequence charSequence) {
        // A null or empty text hides the button with GONE, which is how Builder.hideLeftButton
        // works by passing null; any other text shows it again.
        leftButton.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
        leftButton.setText(charSequence);
    }

    /**
     * 设置左侧按钮点击事件监听
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
