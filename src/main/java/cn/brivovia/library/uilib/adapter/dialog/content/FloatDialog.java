/*
 * Shows a dialog as an overlay view added to the activity's decor view rather than as a separate
 * window. DialogBuilder collects the options, with -1 meaning unset. The FloatDialog constructor
 * resolves these into fixed values, inflates the base container, builds the body through a
 * DialogContent (a ListDialogContent by default), and wires the click, touch and item listeners.
 * show() attaches the container and starts the enter animation. dismiss() either runs the exit
 * animation or posts a DismissRunnable that detaches the container, and the animating flag stops a
 * second dismiss from starting meanwhile.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import cn.brivovia.library.network.NetworkChecker;

import elritia.wk.R;

public class FloatDialog {
    private static final String TAG = FloatDialog.class.getSimpleName();
    /**
     * Set when a dismiss starts and cleared by DismissRunnable; while it is set, both dismiss
     * methods return at once.
     */
    private boolean animating;
    private final boolean animated;
    private final BaseAdapter adapter;
    private Activity activity;
    /**
     * The constructor resolves exactly one of backgroundColor and backgroundRes, and the other
     * stays -1. backgroundColor holds a color resource id, which ListDialogContent passes to
     * getColor.
     */
    private int backgroundColor;
    private int backgroundRes;
    private final DialogContent content;
    final OnViewClickListener onDismissBack;
    private final ViewGroup contentContainer;
    final PopupItemListener onCancelListener;
    private final ViewGroup container;
    private final DialogGravity gravity;
    private final LayoutInflater inflater;
    private final int overlayColorRes;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;
    private final int enterAnimRes;
    private final int exitAnimRes;
    /**
     * DismissRunnable calls this after the container is removed; it is public so it can be
     * replaced after build().
     */
    public OnDismissListener dismissListener;
    private final View footerView;
    private final View topView;
    private final View bottomView;
    private final View headerView;
    private final ViewGroup decorView;

    final boolean cancelable;

    private final DialogSize size;
    private final View.OnTouchListener touchListener;

    Runnable dismissTask;
    /**
     * new Handler() binds to the Looper of the building thread, so build() must run on a thread
     * that has a Looper, such as the main thread.
     */
    Handler handler;

    /**
     * DialogBuilder.build() enters here; this constructor only delegates to the private one.
     */
    FloatDialog(DialogBuilder dialogBuilder, byte unused) {
        this(dialogBuilder);
    }

    private FloatDialog(DialogBuilder<?> builder) {
        // Both background fields start at -1, so the branch below leaves the one it does not
        // choose marked unset.
        this.backgroundColor = -1;
        this.backgroundRes = -1;
        this.handler = new Handler();
        this.touchListener = new OutsideTouchListener(this);
        this.inflater = LayoutInflater.from(builder.activity);
        this.activity = builder.activity;
        DialogContent builderContent = builder.content;
        this.content = builderContent == null ? new ListDialogContent() : builderContent;
        int builderBackgroundRes = builder.backgroundRes;
        int builderBackgroundColor = builder.backgroundColor;
        int builderOverlayColorRes = builder.overlayColorRes;
        int resolved;
        // Background priority: an explicit drawable resource, then the system message box drawable
        // when systemBackground is set, then the builder's color, then white. Example: with no
        // options set, the content gets android.R.color.white.
        if (builderBackgroundRes != -1) {
            this.backgroundRes = builderBackgroundRes;
        } else if (builder.systemBackground) {
            this.backgroundRes = R.drawable.system_msgbox_bg;
        } else {
            if (builderBackgroundColor == -1) {
                resolved = android.R.color.white;
            } else {
                resolved = builderBackgroundColor;
            }

            this.backgroundColor = resolved;
        }

        if (builderOverlayColorRes == -1) {
            resolved = R.color.black_overlay;
        } else {
            resolved = builderOverlayColorRes;
        }

        this.overlayColorRes = resolved;
        // A given view wins over a layout id. With neither, the result is null, and the attach and
        // add calls below ignore null.
        // The divider layout stands in as the header when no header is given.
        this.headerView = inflateIfNeeded(builder.headerLayoutRes != -1 ? builder.headerLayoutRes : builder.dividerRes, builder.headerView);
        this.footerView = inflateIfNeeded(builder.footerLayoutRes, builder.footerView);
        this.size = builder.size;
        this.adapter = builder.adapter;
        this.onDismissBack = builder.onDismissBack;
        // positionClickCallBack is only a fallback; if both are set, onCancelListener wins.
        this.onCancelListener = builder.onCancelListener != null ? builder.onCancelListener : builder.positionClickCallBack;
        this.dismissListener = builder.dismissListener;
        this.cancelable = builder.cancelable;
        this.gravity = builder.gravity;
        int builderEnterAnimRes = builder.enterAnimRes;
        int builderExitAnimRes = builder.exitAnimRes;
        this.animated = builder.animated;
        // Unset animations follow the gravity through getAnimRes: they slide in or out from the
        // top or bottom edge, or fade for CENTER.
        if (builderEnterAnimRes == -1) {
            resolved = getAnimRes(this.gravity, true);
        } else {
            resolved = builderEnterAnimRes;
        }

        this.enterAnimRes = resolved;
        if (builderExitAnimRes == -1) {
            resolved = getAnimRes(this.gravity, false);
        } else {
            resolved = builderExitAnimRes;
        }

        this.exitAnimRes = resolved;
        // Margins use -1 for unset. resolveMargin turns that into 0 at the top or bottom edge, and
        // into ng_dialog_default_center_margin for CENTER.
        int defaultMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.ng_dialog_default_center_margin);
        this.marginLeft = resolveMargin(this.gravity, builder.marginLeft, defaultMargin);
        this.marginTop = resolveMargin(this.gravity, builder.marginTop, defaultMargin);
        this.marginRight = resolveMargin(this.gravity, builder.marginRight, defaultMargin);
        this.marginBottom = resolveMargin(this.gravity, builder.marginBottom, defaultMargin);
        // The overlay goes into the window's decor view, so it lies above all of the activity's
        // own content.
        this.decorView = (ViewGroup) this.activity.getWindow().getDecorView();
        this.container = (ViewGroup) this.inflater.inflate(R.layout.ng_dialog_base_container, null);
        ViewGroup containerView = this.container;
        containerView.setPadding(0, 0, 0, NetworkChecker.getNavigationBarHeight(containerView.getResources()));
        this.contentContainer = this.container.findViewById(R.id.fl_content_container);
        this.topView = this.container.findViewById(R.id.v_top);
        this.bottomView = this.container.findViewById(R.id.v_bottom);
        this.container.findViewById(R.id.lll_container).setBackgroundResource(this.overlayColorRes);
        int layoutGravity;
        // Maps the dialog gravity to the FrameLayout gravity of the content view inside
        // fl_content_container.
        switch (this.gravity) {
            case TOP:
                layoutGravity = Gravity.TOP;
                break;
            case BOTTOM:
                layoutGravity = Gravity.BOTTOM;
                break;
            case CENTER:
            default:
                layoutGravity = Gravity.CENTER;
        }

        LayoutInflater layoutInflater = this.inflater;
        // The background must reach the content before createView, because ListDialogContent
        // applies it while inflating.
        if (this.backgroundRes != -1) {
            this.content.setBackgroundRes(backgroundRes);
        } else {
            this.content.setColorRes(this.backgroundColor);
        }

        View contentView = this.content.createView(layoutInflater, this.container);
        // Only DialogFrame-based content, such as AlertDialog or CommonDialog, has its id-bearing
        // children wired to ViewClickListener; list rows are left to the item click callback.
        if (this.content instanceof DialogFrame) {
            this.attachDismissListeners(contentView);
        }

        // Header and footer are added after createView, because ListDialogContent creates its
        // ListView there; their id-bearing children also get ViewClickListener.
        this.attachDismissListeners(this.headerView);
        this.content.addHeaderView(this.headerView);
        this.attachDismissListeners(this.footerView);
        this.content.addFooterView(this.footerView);
        // The item callback is an ItemClickForwarder on this dialog. Content that does not
        // implement AdapterDialogContent never sees the adapter.
        if (this.adapter != null && this.content instanceof AdapterDialogContent) {
            AdapterDialogContent adapterContent = (AdapterDialogContent) this.content;
            adapterContent.setAdapter(this.adapter);
            adapterContent.setItemClickCallback(new ItemClickForwarder(this));
        }

        // The content spans the full width and wraps its height, placed by the mapped gravity and
        // inset by the resolved margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, layoutGravity);
        params.setMargins(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
        contentView.setLayoutParams(params);
        this.contentContainer.addView(contentView);
        // The top and bottom spacer views frame the content. FULL size hides both; otherwise the
        // spacer opposite the gravity is shown, so BOTTOM shows only v_top and CENTER shows both.
        if (this.size == DialogSize.FULL) {
            this.topView.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);
        } else {
            switch (this.gravity) {
                case TOP:
                    this.bottomView.setVisibility(View.VISIBLE);
                    this.topView.setVisibility(View.GONE);
                    break;
                case BOTTOM:
                    this.bottomView.setVisibility(View.GONE);
                    this.topView.setVisibility(View.VISIBLE);
                    break;
                case CENTER:
                default:
                    this.bottomView.setVisibility(View.VISIBLE);
                    this.topView.setVisibility(View.VISIBLE);
            }
        }

        // Touches on the visible spacers reach OutsideTouchListener only when the dialog is
        // cancelable; otherwise the spacers get no listener.
        if (this.cancelable) {
            this.topView.setOnTouchListener(this.touchListener);
            this.bottomView.setOnTouchListener(this.touchListener);
        }

    }

    /**
     * Maps gravity and direction to an animation resource; for example, (BOTTOM, false) gives
     * slide_out_bottom.
     */
    private static int getAnimRes(DialogGravity gravity, boolean enter) {
        int animRes;
        switch (gravity) {
            case TOP:
                animRes = enter ? R.anim.slide_in_top : R.anim.slide_out_top;
                break;
            case BOTTOM:
                animRes = enter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            case CENTER:
                animRes = enter ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
            default:
                animRes = -1;
        }

        return animRes;
    }

    /**
     * Resolves one margin side. Example: with a default of 32 px, CENTER turns -1 into 32 and
     * keeps 10 as 10, while TOP or BOTTOM turns -1 into 0. Any other value, including 0, passes
     * through unchanged.
     */
    private static int resolveMargin(DialogGravity gravity, int margin, int defaultMargin) {
        int result;
        switch (gravity) {
            case TOP:
            case BOTTOM:
                result = margin;
                if (margin == -1) {
                    result = 0;
                }
                break;
            case CENTER:
                if (margin == -1) {
                    margin = defaultMargin;
                }

                result = margin;
                break;
            default:
                result = 0;
        }

        return result;
    }

    /**
     * Does nothing when the overlay is already attached or the activity is null. Otherwise it
     * requests focus for the content container and hands the content a BackKeyListener bound to
     * this dialog; ListDialogContent forwards its list's key events to that listener.
     */
    public final void show() {
        if (!this.isShowing() && this.activity != null) {
            ViewGroup containerView = this.container;
            this.decorView.addView(containerView);
            Context context = this.decorView.getContext();
            if (this.animated) {
                Animation animation = AnimationUtils.loadAnimation(context, this.enterAnimRes);
                this.contentContainer.startAnimation(animation);
            }

            this.contentContainer.requestFocus();
            this.content.setOnKeyListener(new BackKeyListener(this));
        }
    }

    /**
     * Looks for lll_container anywhere under the decor view, so it reports true while any attached
     * view with that id is present.
     */
    public final boolean isShowing() {
        return this.decorView.findViewById(R.id.lll_container) != null;
    }

    /**
     * Without animation, the removal is posted to the handler as a DismissRunnable with no extra
     * listener. With animation, the exit animation runs with a ShowEndListener on this dialog.
     * Either way animating is set, so calls made before DismissRunnable clears it are ignored.
     */
    public final void dismiss() {
        if (!this.animating) {
            Context context = this.decorView.getContext();
            if (!this.animated) {
                this.dismissTask = new DismissRunnable(null);
                this.handler.post(this.dismissTask);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, this.exitAnimRes);
                animation.setAnimationListener(new ShowEndListener(this));
                this.contentContainer.startAnimation(animation);
            }

            this.animating = true;
        }

    }

    /**
     * Always plays the exit animation, even when animated is false, and hands the extra listener
     * to HideEndListener.
     */
    public final void dismiss(OnDismissListener listener) {
        if (!this.animating) {
            Animation animation = AnimationUtils.loadAnimation(this.decorView.getContext(), this.exitAnimRes);
            animation.setAnimationListener(new HideEndListener(this, listener));
            this.contentContainer.startAnimation(animation);
            this.animating = true;
        }

    }

    /**
     * Walks the view tree depth first, visiting children from last to first, and gives every view
     * with an id a ViewClickListener, replacing any earlier click listener. AdapterView is
     * excluded because it throws when setOnClickListener is called on it.
     */
    private void attachDismissListeners(View view) {
        if (view != null) {
            ViewGroup group;
            if (view instanceof ViewGroup) {
                group = (ViewGroup) view;

                for (int index = group.getChildCount() - 1; index >= 0; --index) {
                    this.attachDismissListeners(group.getChildAt(index));
                }
            }

            if (view.getId() != -1 && !(view instanceof AdapterView)) {
                view.setOnClickListener(new ViewClickListener(this));
            }
        }

    }

    /**
     * Inflating with a null root drops the layout_ attributes on the layout's root view.
     */
    private View inflateIfNeeded(int layoutRes, View view) {
        return view == null && layoutRes != -1 ? this.inflater.inflate(layoutRes, null) : view;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public enum DialogGravity {
        TOP,
        BOTTOM,
        CENTER
    }

    public enum DialogSize {
        HALF,
        FULL
    }

    /**
     * Detaches the overlay and clears animating. It then calls the dialog's dismissListener before
     * the per-call listener, skipping either one if it is null.
     */
    final class DismissRunnable implements Runnable {
        private OnDismissListener listener;

        public DismissRunnable(OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            FloatDialog dialog = FloatDialog.this;
            dialog.decorView.removeView(dialog.container);
            dialog.animating = false;
            if (dialog.dismissListener != null) {
                dialog.dismissListener.onDismiss();
            }

            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Every field starts at its unset value: -1 for resources and margins, BOTTOM gravity, HALF
     * size, and cancelable and animated true. The FloatDialog constructor reads the fields
     * directly, so assign them before build().
     */
    public static final class DialogBuilder<T> {
        BaseAdapter        adapter;
        public View        footerView;
        public View        headerView;
        public int             backgroundColor;
        int                    backgroundRes;
        Activity activity;
        public boolean         animated;
        public boolean         cancelable;
        public OnDismissListener dismissListener;
        int       enterAnimRes;
        int       exitAnimRes;
        int                    footerLayoutRes;
        public int             headerLayoutRes;
        public OnViewClickListener onDismissBack;
        public PopupItemListener   onCancelListener;
        /** The row click listener under its other name; used when onCancelListener is unset. */
        public PopupItemListener   positionClickCallBack;
        /** A divider layout shown above the rows (as the header when none is set); -1 for none. */
        public int                 dividerRes = -1;
        public boolean systemBackground;
        public DialogContent   content;
        public DialogGravity     gravity;
        DialogSize        size;
        int                marginBottom;
        int                marginLeft;
        int                marginRight;
        int                marginTop;
        int                overlayColorRes;

        private DialogBuilder() {
            this.gravity = DialogGravity.BOTTOM;
            this.size = DialogSize.HALF;
            this.cancelable = true;
            this.systemBackground = false;
            this.backgroundColor = -1;
            this.overlayColorRes = -1;
            this.backgroundRes = -1;
            this.headerLayoutRes = -1;
            this.footerLayoutRes = -1;
            this.enterAnimRes = -1;
            this.exitAnimRes = -1;
            this.marginLeft = -1;
            this.marginTop = -1;
            this.marginRight = -1;
            this.marginBottom = -1;
            this.animated = true;
        }

        public DialogBuilder(Activity activity) {
            this.gravity = DialogGravity.BOTTOM;
            this.size = DialogSize.HALF;
            this.cancelable = true;
            this.systemBackground = false;
            this.backgroundColor = -1;
            this.overlayColorRes = -1;
            this.backgroundRes = -1;
            this.headerLayoutRes = -1;
            this.footerLayoutRes = -1;
            this.enterAnimRes = -1;
            this.exitAnimRes = -1;
            this.marginLeft = -1;
            this.marginTop = -1;
            this.marginRight = -1;
            this.marginBottom = -1;
            this.animated = true;
            this.activity = activity;
        }

        /**
         * Rejects null with a NullPointerException.
         */
        public final DialogBuilder setAdapter(BaseAdapter adapter) {
            if (adapter == null) {
                throw new NullPointerException("Adapter may not be null");
            } else {
                this.adapter = adapter;
                return this;
            }
        }

        /**
         * Pass -1 for a side to keep the default that resolveMargin gives for the gravity.
         */
        public final DialogBuilder setMargins(int left, int top, int right, int bottom) {
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            this.marginBottom = bottom;
            return this;
        }

        /**
         * Each call builds a new FloatDialog, with its own container, from the current field
         * values.
         */
        public final FloatDialog build() {
            return new FloatDialog(this, (byte) 0);
        }
    }
}
