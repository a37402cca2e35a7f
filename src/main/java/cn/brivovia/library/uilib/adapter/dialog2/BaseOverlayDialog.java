/*
 * Shows dialog content on a full-window FrameLayout whose first child is a scrim view, with each
 * content view stacked above it. show() fades the scrim in and runs the onContentShown hook only
 * when the dialog was not already showing. dismiss() fades the whole container out and hands the
 * real dismissal to DismissAnimatorListener, which calls superDismiss and clears the shared
 * dismissing flag. Touches that reach the container itself cancel the dialog when
 * setCanceledOnTouchOutside(true) was called.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.library.uilib.generic.BaseDialog;

/**
 * 一个全屏Overlay的Dialog，你需要在XML中定义Dialog显示的内容，并使用
 * {@link #setContentView(android.view.View, android.view.ViewGroup.LayoutParams)} 显示这个view
 * <p>
 * 用来实现那种需要一个浮层背景的对话框之类
 */
public class BaseOverlayDialog extends BaseDialog implements View.OnTouchListener {

    /**
     * Root view of the window; the scrim sits at index 0 and every content view is added after it,
     * so content always draws above the scrim.
     */
    private final FrameLayout container;
    private final View scrim;
    /**
     * Local copy of the outside-touch flag, read by onTouch for touches that land on the container
     * or scrim.
     */
    private boolean cancelOnTouchOutside;

    /**
     * Last view passed to setContentView or addContentView; SlideUpDialog measures and animates
     * it, and it stays null until one of them is called.
     */
    public View contentView;
    /**
     * 表示Dialog已经在消失的动画过程中
     */
    boolean dismissing;

    public BaseOverlayDialog(Context ctx) {
        super(ctx);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        container = new FrameLayout(ctx);
        // Clickable so the container takes part in touch handling even where only the scrim lies
        // under the finger.
        container.setClickable(true);
        container.setClipChildren(false); // 容器本身不裁减，容器里面的空间由内容布局的位置偏移决定

        scrim = new View(ctx);
        scrim.setBackgroundColor(Color.parseColor("#4D000000"));


        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(scrim, lp);
        // The listener only sees touches that no child view consumed, so clicks handled by content
        // views never reach onTouch.
        container.setOnTouchListener(this);

        // The container goes to the base class, because this class's own setContentView overloads
        // add into the container instead of replacing it.
        super.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // The base call is kept so the platform flag stays in step with the local one.
        this.cancelOnTouchOutside = cancel;
    }

    @Override
    public void setContentView(View contentView) {
        setContentView(contentView, null);
    }

    @Override
    public void setContentView(int contentId) {
        // Inflating against the container without attaching gives the view FrameLayout layout
        // params from its XML, which addView then keeps.
        View contentView = getLayoutInflater().inflate(contentId, container, false);
        setContentView(contentView, null);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        // Views are appended rather than swapped, so calling this twice stacks both views and
        // contentView points at the second.
        if (params == null) {
            container.addView(contentView);
        } else {
            container.addView(contentView, params);
        }
        this.contentView = contentView;
    }

    @Override
    public void addContentView(View contentView, ViewGroup.LayoutParams params) {
        container.addView(contentView, params);
        this.contentView = contentView;
    }

    @Override
    public void show() {
        // Read before super.show(), which makes isShowing() true; a repeat show() on a visible
        // dialog skips the animation and the hook.
        boolean first = !isShowing();
        super.show();
        if (first) {
            // Resets the alpha that a previous dismiss() faded to 0, otherwise a reshown dialog
            // would stay invisible.
            container.setAlpha(1f);
            scrim.setAlpha(0f);
            scrim.animate().alpha(1f).setDuration(200).start();

            onContentShown();
        }
    }


    @Override
    public void dismiss() {
        // The flag stops a second dismiss() during the 200 ms fade from starting another animation
        // or dismissing twice.
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        // The window stays attached until the fade ends or is cancelled, when
        // DismissAnimatorListener calls superDismiss.
        container.animate().alpha(0f).setDuration(200).setListener(new DismissAnimatorListener(this)).start();
    }

    protected void onContentShown() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (cancelOnTouchOutside) {
            // Only the initial ACTION_DOWN cancels; returning true consumes it, while the other
            // actions fall through with false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cancel();
                return true;
            }
        }
        return false;
    }

    /**
     * Bridge for DismissAnimatorListener to reach the platform dismissal without going through the
     * animated override above.
     */
    void superDismiss() {
        super.dismiss();
    }



}
