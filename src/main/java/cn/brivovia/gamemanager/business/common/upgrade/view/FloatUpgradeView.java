/*
 * Custom in-app floating panel that shows an upgrade title and message and reports confirm and
 * close taps to a listener. Each constructor inflates the same layout into this view and wires
 * both buttons, so setTitle, setMessage and the listener can be used right after construction.
 */
package cn.brivovia.gamemanager.business.common.upgrade.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;

/**
 * 应用内弹层
 */
public class FloatUpgradeView extends FrameLayout implements View.OnClickListener {

    /**
     * May be null; taps are then ignored.
     */
    private OnActionListener actionListener;
    private TextView titleView;
    private TextView messageView;


    public FloatUpgradeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public FloatUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public FloatUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.actionListener = onActionListener;
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.float_upgrade_info_view, this);

        titleView = (TextView) findViewById(AppResources.IdRes.tv_upgrade_title);
        messageView = (TextView) findViewById(AppResources.IdRes.tv_upgrade_msg);
        findViewById(AppResources.IdRes.tv_upgrade_confirm).setOnClickListener(this);
        findViewById(AppResources.IdRes.siv_close).setOnClickListener(this);
    }

    /**
     * Empty titles are ignored and keep whatever text the view already shows. Non-empty ones are
     * parsed as HTML, so markup tags render as styled text.
     */
    public void setTitle(String title) {
        //title支持html的气泡
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
        }

    }

    public void setMessage(String message) {
        // Same rule as setTitle: an empty message leaves the current text in place.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(Html.fromHtml(message));
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm and close views are the only ones initViews wires to this listener.
        if (v.getId() == AppResources.IdRes.tv_upgrade_confirm) {
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        } else if (v.getId() == AppResources.IdRes.siv_close) {
            if (actionListener != null) {
                actionListener.onClose();
            }
        }
    }

    public interface OnActionListener {
        void onConfirm();

        void onClose();
    }

}
