/*
 * Builds its view in code, a rounded row with an optional icon beside a title and content column,
 * and adds it to the activity's decor view in showIn. show only queues the toast. ToastQueue then
 * calls showIn or showAsSystemToast, and the hide ends in ToastQueue.onHidden, which starts the
 * next toast.
 */
package cn.brivovia.library.uilib.adapter.toast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast that slides in at the top of the current activity: an optional icon, a title and a
 * content line, shown for its duration and then hidden. Toasts are shown one at a time through
 * ToastQueue; without an activity the text falls back to a system toast.
 */
public class AnimatedToast {

    /** Told when the toast has been hidden. */
    public interface ToastListener {
        void onDismiss();
    }

    private static final int ANIM_DURATION = 250;

    final Context context;
    final int duration;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView contentTextView;
    public final View contentView;
    public View.OnClickListener clickListener;
    public ToastListener dismissListener;
    /**
     * Decor view the toast is added to; set in showIn and cleared once the hide animation has
     * removed the view.
     */
    private ViewGroup host;
    /**
     * True from showIn until enqueue starts the hide; ToastQueue reads it to know whether the slot
     * is taken.
     */
    private boolean showing;

    /**
     * Posted on the view for duration ms after showing. enqueue also removes it, so a manual hide
     * stops a later second hide.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            enqueue();
        }
    };

    AnimatedToast(Context context, CharSequence title, CharSequence content, int duration) {
        this.context = context;
        // 0 and 1 are Toast.LENGTH_SHORT / LENGTH_LONG; other values are milliseconds
        this.duration = duration == Toast.LENGTH_SHORT ? 2000 : duration == Toast.LENGTH_LONG ? 3500 : duration;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(6));
        root.setBackground(background);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        iconParams.rightMargin = dp(10);
        root.addView(iconView, iconParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setText(title);
        contentTextView = new TextView(context);
        contentTextView.setTextColor(0xFFCCCCCC);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        contentTextView.setText(content);
        // An empty or null content hides the second line, so makeToast gives a title-only toast.
        contentTextView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        texts.addView(titleView);
        texts.addView(contentTextView);
        root.addView(texts);
        contentView = root;
    }

    public static AnimatedToast makeToast(Context context, CharSequence text, int duration) {
        return new AnimatedToast(context, text, null, duration);
    }

    public static AnimatedToast makeToastWithContent(Context context, CharSequence title, CharSequence content, int duration) {
        return new AnimatedToast(context, title, content, duration);
    }

    public AnimatedToast setIcon(int resId) {
        // Resource id 0 hides the icon instead of loading it, which also undoes an earlier icon.
        if (resId != 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return this;
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    /** Queues the toast; it shows as soon as no other toast is showing. */
    public void show() {
        ToastQueue.getInstance().add(this);
    }

    /** Hides the toast now and lets the next queued toast show. */
    public void enqueue() {
        // Cancels the pending auto-hide so it cannot run after a manual hide.
        contentView.removeCallbacks(hideTask);
        // A toast still waiting in the queue is only dropped from it; nothing is on screen to
        // animate.
        if (!showing) {
            ToastQueue.getInstance().remove(this);
            return;
        }
        // Cleared before the animation, so a second call during the slide-out takes the branch
        // above instead of starting another one.
        showing = false;
        contentView.animate().alpha(0f).translationY(-contentView.getHeight()).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (host != null) {
                            host.removeView(contentView);
                            host = null;
                        }
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        // Last step, after the view is gone, so the next toast does not overlap
                        // this one.
                        ToastQueue.getInstance().onHidden(AnimatedToast.this);
                    }
                }).start();
    }

    public boolean isShowing() {
        return showing;
    }

    /** Shows in the activity (or its own context's activity); false when there is none. */
    boolean showIn(Activity activity) {
        Activity target = activity != null ? activity : findActivity(context);
        // A finishing activity refuses the toast; ToastQueue then drops it.
        if (target == null || target.isFinishing()) {
            return false;
        }
        ViewGroup decor = (ViewGroup) target.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        int margin = dp(10);
        params.setMargins(margin, dp(30), margin, 0);
        // addView throws when the view already has a parent, so any earlier host is detached
        // first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // A null listener leaves any listener set earlier on the view in place.
        if (clickListener != null) {
            contentView.setOnClickListener(clickListener);
        }
        decor.addView(contentView, params);
        host = decor;
        showing = true;
        contentView.setAlpha(0f);
        contentView.setTranslationY(-dp(40));
        contentView.animate().alpha(1f).translationY(0).setDuration(ANIM_DURATION).start();
        // For example Toast.LENGTH_LONG (1) became 3500 in the constructor, so the hide starts 3.5
        // s after the slide-in begins.
        contentView.postDelayed(hideTask, duration);
        return true;
    }

    /** Without an activity: the text as a system toast. */
    void showAsSystemToast() {
        CharSequence text = TextUtils.isEmpty(contentTextView.getText()) ? titleView.getText()
                : titleView.getText() + "\n" + contentTextView.getText();
        // The millisecond duration maps back to a length: 2000 gives LENGTH_SHORT, 3500 gives
        // LENGTH_LONG.
        Toast.makeText(context.getApplicationContext(), text,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        // Told right away, not when the system toast leaves the screen.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    static Activity findActivity(Context context) {
        // Walks the wrapper chain through base contexts; a context that is not an Activity at any
        // level, such as the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Converts dp to pixels by display density and truncates; 12 dp at density 2.0 gives 24 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
