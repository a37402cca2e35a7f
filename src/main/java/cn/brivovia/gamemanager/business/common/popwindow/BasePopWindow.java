/*
 * Popup window configured by a PopWindowBuilder. The constructor applies wrap-content size and the
 * touch and focus flags, and it can schedule a timed animated dismiss. It also subscribes to
 * FragmentStatusManager when a fragment name is configured. Both show methods start the configured
 * show animator. animateDismiss plays the dismiss animator and then calls dismissInternal.
 * Fragment start and stop events for the named fragments post dismissInternal through TaskRunner.
 * The builder is kept by reference, and its fields are read at show and dismiss time, so builder
 * changes made after construction still take effect.
 */
package cn.brivovia.gamemanager.business.common.popwindow;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.business.common.popwindow.view.PopView;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.status.FragmentStatusManager;
import cn.brivovia.library.task.TaskRunner;

public class BasePopWindow extends PopupWindow implements FragmentStatusManager.FragmentStatusListener {
    protected PopView contentHolder;
    protected PopWindowBuilder config;

    /**
     * Does nothing when there is no content holder; otherwise the listener is handed to
     * PopView.setConfig.
     */
    public void setPopStateListener(PopStateListener listener) {
        if (null != contentHolder) {
            contentHolder.setConfig(listener);
        }
    }

    public BasePopWindow(PopWindowBuilder config, PopView contentHolder) {
        this.config = config;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(config.focusable);
        setOutsideTouchable(config.outsideTouchable);
        setTouchable(config.touchable);
        this.contentHolder = contentHolder;
        setContentView(this.contentHolder.getView());
        // The builder default is 5 * 1000, so auto-dismiss is on unless it is set to zero or less.
        // If the task fires after a manual dismiss, dismissInternal's isShowing check skips the
        // second dismiss.
        if (config.autoDismissDelay > 0) {
            TaskRunner.postDelayed(config.autoDismissDelay, new Runnable() {
                @Override
                public void run() {
                    animateDismiss();
                }
            });
        }
        // The window subscribes to fragment status only when a fragment name is set, and
        // unsubscribes when it is dismissed.
        if (!TextUtils.isEmpty(config.dismissFragmentName) || !TextUtils.isEmpty(config.hideFragmentName)) {
            FragmentStatusManager.getInstance().addListener(this);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // showAnimStyle defaults to null, in which case createAnimator returns null and the window
        // appears without animation.
        Animator animator = PopAnimatorHelper.createAnimator(config.showAnimStyle, contentHolder);
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        Animator animator = PopAnimatorHelper.createAnimator(config.showAnimStyle, contentHolder);
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Calls super.dismiss, bypassing the dismiss override below, so it removes the status listener
     * itself. The isShowing guard means it can be called repeatedly, and the listener is removed
     * even when the window was not showing.
     */
    public void dismissInternal() {
        if (isShowing()) {
            super.dismiss();
        }
        FragmentStatusManager.getInstance().removeListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        FragmentStatusManager.getInstance().removeListener(this);
    }

    public void animateDismiss() {
        // dismissAnimStyle defaults to ALPHA_OUT, so a fade plays unless the style was set to
        // null, which dismisses at once.
        Animator animator = PopAnimatorHelper.createAnimator(config.dismissAnimStyle, contentHolder);
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismisses on both end and cancel, so a canceled fade still closes the
                    // window.
                    dismissInternal();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismissInternal();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            dismissInternal();
        }
    }

    @Override
    public void onStarted(BaseFragment fragment) {
        // Although the field is named hide, a start of the matching fragment dismisses the window.
        // The dismiss is posted through TaskRunner instead of running inside the status callback.
        if (!TextUtils.isEmpty(config.hideFragmentName) && fragment != null
                && fragment.getName().equals(config.hideFragmentName)) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    dismissInternal();
                }
            });
        }
    }

    @Override
    public void onStopped(BaseFragment fragment) {
        // A stop of the fragment named by dismissFragmentName dismisses the window, again posted
        // through TaskRunner.
        if (!TextUtils.isEmpty(config.dismissFragmentName) && fragment != null
                && fragment.getName().equals(config.dismissFragmentName)) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    dismissInternal();
                }
            });
        }
    }

    public String getDismissFragmentName() {
        return config.dismissFragmentName;
    }

    /**
     * Resume and pause events are ignored; only start and stop matter here.
     */
    @Override
    public void onResumed(BaseFragment fragment) {

    }

    @Override
    public void onPaused(BaseFragment fragment) {

    }

    /**
     * pop-window configurations
     */
    public static class PopWindowBuilder {
        /**
         * Passed to TaskRunner.postDelayed in the constructor; zero or a negative value disables
         * auto-dismiss.
         */
        private long autoDismissDelay = 5 * 1000;
        private PopAnimatorHelper.AnimStyle showAnimStyle;
        private PopAnimatorHelper.AnimStyle dismissAnimStyle = PopAnimatorHelper.AnimStyle.ALPHA_OUT;
        /**
         * These three flags stay false unless setTouchable2 is called, and that method forces
         * focus and outside touch off.
         */
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean touchable;
        private String dismissFragmentName;
        private String hideFragmentName;

        /**
         * Sets whether the pop-window is touchable; outside touch and focus are turned off.
         */
        public PopWindowBuilder setTouchable2(boolean touchable) {
            this.touchable = touchable;
            this.outsideTouchable = false;
            this.focusable = false;
            return this;
        }

        public PopWindowBuilder setShowAnimStyle(PopAnimatorHelper.AnimStyle showAnimStyle) {
            this.showAnimStyle = showAnimStyle;
            return this;
        }

        public PopWindowBuilder setDismissAnimStyle(PopAnimatorHelper.AnimStyle dismissAnimStyle) {
            this.dismissAnimStyle = dismissAnimStyle;
            return this;
        }

        public PopWindowBuilder setDismissFragmentName(String fragmentName) {
            this.dismissFragmentName = fragmentName;
            return this;
        }

        public PopWindowBuilder setHideFragmentName(String fragmentName) {
            this.hideFragmentName = fragmentName;
            return this;
        }

        public PopWindowBuilder setAutoDismissDelay(long autoDismissDelay) {
            this.autoDismissDelay = autoDismissDelay;
            return this;
        }

        /**
         * The builder itself becomes the window's config, so subclasses override this to return
         * their own window type.
         */
        public BasePopWindow build(PopView contentHolder) {
            return new BasePopWindow(this, contentHolder);
        }
    }

    /**
     * The state of pop-window.
     */
    public interface PopStateListener {
        void onShow();

        void onDismiss();
    }
}
