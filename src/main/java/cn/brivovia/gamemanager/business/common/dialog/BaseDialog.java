/*
 * Builds a full-window dialog whose real content is a private FrameLayout holding a background
 * View used as the dim layer. Every setContentView and addContentView overload adds into that
 * container, and contentView tracks the last view added. When touch cancelling is enabled, a touch
 * listener on the container cancels the dialog on ACTION_DOWN. show() runs the background fade and
 * the addTranslucentFlag hook only when the dialog goes from hidden to shown, and subclasses
 * override that hook for their own entrance animation.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自定义弹窗
 */
public class BaseDialog extends TranslucentStatusDialog implements View.OnTouchListener {

    private final FrameLayout container;
    protected final View backgroundView;

    protected View contentView;

    private boolean cancelOnOutsideTouch;
    private boolean cancelOnTouch;

    public BaseDialog(@NonNull Context context) {
        super(context);

        // The window background is transparent, so only backgroundView's color shows behind the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        container = new FrameLayout(context);
        container.setClickable(true);
        container.setClipChildren(false);

        backgroundView = new View(context);
        // Starts transparent, so the fade in playShowAnimation shows nothing until a subclass
        // calls setBackgroundColor.
        backgroundView.setBackgroundColor(0);
        container.addView(backgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container.setOnTouchListener(this);
        // Installed through super, so the container becomes the window content; the overrides
        // below add into it instead of replacing it.
        super.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackgroundColor(@ColorInt int color) {
        backgroundView.setBackgroundColor(color);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Kept locally because onTouch reads it to cancel on a touch of the full-window container.
        cancelOnTouch = cancel;
    }

    @Override
    public void setContentView(@NonNull View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, container, false), null);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // Each call adds another child rather than replacing the old one, and contentView moves to
        // the newest. Null params fall back to the container's default layout params.
        if (params == null) {
            container.addView(view);
        } else {
            container.addView(view, params);
        }
        contentView = view;
    }

    @Override
    public void addContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        container.addView(view, params);
        contentView = view;
    }

    /**
     * 查找contentView下的子控件
     * @param id R.id.id_name
     */
    @Nullable
    public <T extends View> T findChildView(int id) {
        // Returns null until some content view has been set. Because of the unchecked cast, a
        // wrong T shows up as a ClassCastException at the caller's assignment.
        if (contentView == null) {
            return null;
        }
        View child = contentView.findViewById(id);
        //noinspection unchecked
        return child == null ? null : (T) child;
    }

    @Override
    public void show() {
        // Read before super.show(), so calling show() on an already visible dialog does not replay
        // the entrance animations.
        boolean lastState = isShowing();

        super.show();

        if (!lastState) {
            playShowAnimation();
            addTranslucentFlag();
        }
    }

    /**
     * 弹出动画
     */
    protected void playShowAnimation() {
        backgroundView.setAlpha(0);
        backgroundView.animate().alpha(1).setDuration(200).start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches that no child consumes reach the container's listener. Clickable children
        // keep their clicks, while a tap on the dim area cancels.
        if (cancelOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
            return true;
        }
        return false;
    }

    /**
     * 首次显示后回调，子类可覆写
     */
    protected void addTranslucentFlag() {
    }
}
