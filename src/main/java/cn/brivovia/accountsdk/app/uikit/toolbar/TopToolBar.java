/*
 * A vertical bar inflated from a layout that holds a status-bar spacer, a title, and close and
 * cancel buttons, with height and background adjustable at run time. setStatusBarVisible resizes
 * the spacer to the status bar height, and getToolBarHeight and setHeightRatio add that height
 * only while the flag is set. Button clicks go through onClick to the dispatch methods and then to
 * the registered listener.
 */
package cn.brivovia.accountsdk.app.uikit.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.brivovia.accountsdk.app.AccountResources;

/**
 * Top tool bar for displaying title and close button
 *
 */
public class TopToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Set to this view itself in initView; every background and height change goes through it.
     */
    protected View toolBar;
    protected View spaceView;
    protected int toolBarHeight; // 不包括脑袋高度
    protected int statusBarHeight;
    /**
     * Changed only by setStatusBarVisible, and only on API 19 and later when the spacer has layout
     * params.
     */
    protected boolean statusBarVisible = false;

    private TextView titleView;
    private ImageView closeButton;
    private View cancelButton;

    private OnToolBarClickListener barClickListener;

    public TopToolBar(Context context) {
        super(context);
        initView(context);
    }

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this. Overrides must call super, because it inflates the layout and
     * fills every view field the other methods use; an override runs before the subclass's own
     * fields are initialized.
     */
    @CallSuper
    public void initView(Context context) {
        // The field has no initializer, so this value is not overwritten after the constructor
        // runs.
        defaultBgColor = ContextCompat.getColor(context, android.R.color.white);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(AccountResources.LayoutRes.account_top_toolbar, this, true);

        // Read once here; it is 0 if the reflective lookup fails, and then showing the spacer adds
        // no height.
        statusBarHeight = getStatusBarHeight(context);
        toolBarHeight = getResources().getDimensionPixelSize(AccountResources.DimenRes.ac_tool_bar_height);
        spaceView = findViewById(AccountResources.IdRes.ac_tool_bar_space);
        // Only the spacer gets an explicit check with a descriptive message.
        if (spaceView == null) {
            throw new IllegalStateException("need spaceView with id R.id.tool_bar_space");
        }

        toolBar = this;
        closeButton = findViewById(AccountResources.IdRes.ac_tool_bar_close);
        closeButton.setOnClickListener(this);
        cancelButton = findViewById(AccountResources.IdRes.ac_tool_bar_cancel);
        cancelButton.setOnClickListener(this);
        titleView = findViewById(AccountResources.IdRes.ac_tool_bar_title);

        // 设置默认背景色
        toolBar.setBackgroundColor(defaultBgColor);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarVisible(boolean visible) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return; // 4.4以下无透明状态栏
        }
        // Without layout params the call returns before updating statusBarVisible, so the height
        // calculations keep the old flag.
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        statusBarVisible = visible;
        if (statusBarVisible) {
            layoutParams.height = statusBarHeight;
        } else {
            layoutParams.height = 0;
        }
        spaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Compares view ids, so only the two buttons registered in initView trigger a dispatch.
        if (v.getId() == AccountResources.IdRes.ac_tool_bar_close) {
            dispatchClose(v);
        } else if (v.getId() == AccountResources.IdRes.ac_tool_bar_cancel) {
            dispatchCancel(v);
        }
    }

    /**
     * Protected so subclasses can intercept; a null listener makes both dispatch methods do
     * nothing.
     */
    protected void dispatchCancel(View v) {
        if (barClickListener != null) {
            barClickListener.onCancelClick(v);
        }
    }

    protected void dispatchClose(View v) {
        if (barClickListener != null) {
            barClickListener.onCloseClick(v);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Visibility <br/>
     * {@link View#VISIBLE}
     * <br/>
     * {@link View#INVISIBLE}
     * <br/>
     * {@link View#GONE}
     */
    public void setBtnCloseVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
    }

    public void setBgAlpha(float alpha) {
        if (toolBar.getBackground() != null) {
            // Example: an alpha of 0.5 becomes (int) 127.5 = 127; values outside 0 to 1 are not
            // clamped here.
            toolBar.getBackground().setAlpha((int) (alpha * 255));
        }
    }

    @ColorInt
    private int defaultBgColor;

    public void setBgColor(@ColorInt int color) {
        toolBar.setBackgroundColor(color);
    }

    /**
     * Restores the white captured in initView.
     */
    public void resetBgColor() {
        toolBar.setBackgroundColor(defaultBgColor);
    }

    public void setBgColorRes(@ColorRes int colorRes) {
        toolBar.setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 设置工具栏的高度比例
     */
    public void setHeightRatio(float ratio) {
        // Example: a base height of 48 with ratio 0.25 gives 36, plus the status bar height when
        // it is visible; ratio 1 leaves only the status bar part. The local variable shadows the
        // field, which stays unchanged.
        float toolBarHeight = this.toolBarHeight * (1f - ratio);
        if (statusBarVisible) {
            toolBarHeight += statusBarHeight;
        }

        // Needs the bar to already have layout params, which means it has been added to a parent.
        ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
        layoutParams.height = (int) toolBarHeight;
        toolBar.requestLayout();
    }

    /**
     * 返回工具栏的高度
     */
    public int getToolBarHeight() {
        // Returns the full height whenever the spacer is shown; unlike setHeightRatio, it ignores
        // any applied ratio.
        return toolBarHeight + (statusBarVisible ? statusBarHeight : 0);
    }

    /**
     * 是否设置了状态栏透明
     */
    private boolean isTranslucentFlagSet(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the internal status_bar_height dimen id by reflection on a hidden class;
            // any failure prints the trace and returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(resId);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the SimpleToolBarClickListener subtype so callers override only the callbacks they
     * need; passing null clears the listener.
     */
    public void setBarClickListener(SimpleToolBarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    /**
     * Toolbar事件监听
     */
    public interface OnToolBarClickListener {
        public void onCloseClick(View v);

        public void onCancelClick(View v);
    }

    /**
     * Provides empty defaults for both callbacks; ToolBarClickAdapter adds nothing to this class.
     */
    public static abstract class SimpleToolBarClickListener implements OnToolBarClickListener {

        @Override
        public void onCloseClick(View v) {

        }

        @Override
        public void onCancelClick(View v) {

        }
    }

    public static abstract class ToolBarClickAdapter extends SimpleToolBarClickListener {
    }

}
