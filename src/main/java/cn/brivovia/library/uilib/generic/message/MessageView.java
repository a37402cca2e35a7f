/*
 * Renders one message banner and runs its life cycle. setParams fills the title, message and
 * action views from MessageParams, then loads slide-in and slide-out animations that match the
 * gravity. The slide-in reports onShown when it starts, and when it ends it schedules the
 * slide-out after displayDuration. When the slide-out ends, the view removes itself from its
 * parent 200 ms later. Tapping the action button runs the same hide early. onLayout confines top
 * banners to the height of the message layout.
 */
package cn.brivovia.library.uilib.generic.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elritia.wk.R;

public class MessageView extends LinearLayout {
    private LinearLayout messageLayout;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private TextView actionButton;
    private Animation showAnimation;
    Animation hideAnimation;
    long displayDuration = 2000;
    /**
     * Defaults to BOTTOM here, but setParams copies params.gravity, which defaults to TOP.
     */
    int gravity = Gravity.BOTTOM;
    /**
     * Taken from params.dismissCallback; it gets onShown when the slide-in starts and onDismissed
     * when a slide-out starts.
     */
    MessageHelper.MessageStateCallback stateCallback;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.layout_message_view, this);

        messageLayout = (LinearLayout) findViewById(R.id.ly_message);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_msg);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        actionButton = (TextView) findViewById(R.id.btn_action);

        // Message text starts at 11dip; setParams overrides this only when params.textSize is
        // positive.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
    }

    /**
     * Call this before the view is attached, because the show animation set here is what later
     * starts the timed dismissal. A null argument changes nothing.
     */
    public void setParams(final MessageHelper.MessageParams params) {
        if (null != params) {
            displayDuration = params.duration;
            gravity = params.gravity;
            stateCallback = params.dismissCallback;

            // Title and message are made visible only when non-empty; otherwise they keep the
            // visibility set by the layout.
            if (!TextUtils.isEmpty(params.title)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(params.title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
            }

            if (!TextUtils.isEmpty(params.message)) {
                messageView.setVisibility(VISIBLE);
                if (params.textType == MessageHelper.MessageParams.TYPE_HTML) {
                    messageView.setText(Html.fromHtml(params.message));
                } else {
                    messageView.setText(params.message);
                }
                if (params.textSize > 0) {
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, params.textSize);
                }
            }

            // The action button needs both a label and a listener; if either is missing, the
            // button stays as the layout defines it.
            if (!TextUtils.isEmpty(params.actionText) && null != params.actionListener) {
                actionButton.setVisibility(VISIBLE);
                actionButton.setText(params.actionText);
                actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's action runs first, then the banner hides itself the same
                        // way as the timed path. hideAnimation is loaded at the end of setParams,
                        // so it exists by the time a click arrives.
                        params.actionListener.onAction();
                        // 通知外层回调
                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The parent check skips removal when the view has already been
                                // detached, for example by a timed hide that ended first.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewParent parent = getParent();
                                        if (parent != null) {
                                            clearAnimation();
                                            ((ViewGroup) parent).removeView(MessageView.this);
                                        }
                                    }
                                }, 200);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        startAnimation(hideAnimation);

                        if (stateCallback != null) {
                            stateCallback.onDismissed();
                        }
                    }
                });
            }
            // 显示动画
            showAnimation = AnimationUtils.loadAnimation(getContext(), gravity == Gravity.BOTTOM ? R.anim.slide_in_from_bottom
                    : R.anim.slide_in_from_top);
            // Slide direction follows gravity: bottom banners enter from the bottom, and every
            // other gravity enters from the top.
            showAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if (stateCallback != null) {
                        stateCallback.onShown();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Example: with the default 5000 ms duration, the slide-out begins 5 s after
                    // the slide-in finishes. The removal listener is installed on hideAnimation
                    // only at that point, replacing any earlier one.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 移除动画
                            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewParent parent = getParent();
                                            if (parent != null) {
                                                clearAnimation();
                                                ((ViewGroup) parent).removeView(MessageView.this);
                                            }
                                        }
                                    }, 200);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            startAnimation(hideAnimation);

                            if (stateCallback != null) {
                                // onDismissed fires as the slide-out starts, not when the view is
                                // removed.
                                stateCallback.onDismissed();
                            }
                        }
                    }, displayDuration);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // setAnimation only attaches the animation; it runs when the view is next drawn, that
            // is, after show() adds it to the window.
            setAnimation(showAnimation);

            // 移除动画
            hideAnimation = AnimationUtils.loadAnimation(getContext(), gravity == Gravity.BOTTOM ? R.anim.slide_out_to_bottom
                    : R.anim.slide_out_to_top);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 顶部显示时只占用消息布局的高度
        if (gravity == Gravity.TOP) {
            // For TOP, children are laid out as if the view spanned only from 0 down to
            // messageLayout's measured height; bottom banners use the bounds they are given.
            super.onLayout(changed, l, 0, r, messageLayout.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }
}
