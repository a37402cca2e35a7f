/*
 * Shows a dismissible banner in the message box that asks a signed-in user to turn on system
 * notifications, and logs show, click and result events. The owner constructs the view, which
 * inflates its layout, then calls initViews to wire the clicks, and forwards its own onResume and
 * onPause. Tapping the banner or its button sets a pending flag and opens the notification
 * settings; the next onResume checks the permission, logs the outcome and hides the view if it was
 * granted. Closing saves the close time in shared storage, and shouldShowGuide reads that time to
 * keep the banner hidden for the configured number of days.
 */
package cn.brivovia.message.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.config.NotifyPermissionConfig;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.message.R;

/**
 * Desc: 消息盒子提示用户打开通知栏权限的引导view
 */
public class NotifyPermissionGuideView extends LinearLayout {

    private View contentView;
    private View closeView;
    private TextView openButton;
    /**
     * Set only by openPermissionSettings and cleared by the next onResume, so a settings result is
     * logged once for each trip to the settings screen.
     */
    private boolean permissionPending;
    /**
     * Show number last read from storage by showStatTask; click events report this value, which
     * stays 0 until that task has run once.
     */
    private int showCount;
    /**
     * Storage key for the running show counter; the next key holds the time of the last close in
     * epoch milliseconds.
     */
    public static final String SHOW_COUNT_KEY = "show_tips_notify_permission_guild_count";
    public static final String LAST_CLOSE_TIME_KEY = "last_close_tips_permission_guide_time";

    public NotifyPermissionGuideView(Context context) {
        super(context);
        init();
    }

    public NotifyPermissionGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotifyPermissionGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NotifyPermissionGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Attaches the inflated layout to this view, so initViews can find its children with
        // findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_message_permission_guide, this);
        setOrientation(VERTICAL);
    }

    /**
     * Must run after construction and before the user can tap, because the click handlers and the
     * close animation use the fields it fills.
     */
    public void initViews() {
        contentView = findViewById(R.id.ll_content);
        closeView = findViewById(R.id.close_view);

        contentView.setVisibility(VISIBLE);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermissionSettings();
                BizLogBuilder.make("block_click")
                        .put("column_name", "kqqx_item")
                        .put("column_element_name", "item")
                        .put("K5", showCount).commit();
            }
        });
        openButton = (TextView) findViewById(R.id.tv_open);
        openButton.setClickable(true);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermissionSettings();
                BizLogBuilder.make("block_click")
                        .put("column_name", "kqqx_item")
                        .put("column_element_name", "qr")
                        .put("K5", showCount).commit();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                BizLogBuilder.make("block_click")
                        .put("column_name", "kqqx_item")
                        .put("column_element_name", "gb")
                        .put("K5", showCount).commit();

                // 关闭 并做一个缩小动画，之后消失
                ValueAnimator valueAnimator = ValueAnimator.ofInt(BackgroundHelper.dpToPx(NotifyPermissionGuideView.this.getContext(), 44), 0).setDuration(200);
                // Each frame replaces the content's layout params with the current height, which
                // shrinks it from 44 dp to 0 over 200 ms while keeping full width.
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        if (contentView != null) {
                            contentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, v));
                        }
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (contentView != null) {
                            NgLog.info("onAnimationEnd");
                            // Once the height reaches 0, the content is taken out of layout
                            // entirely; the outer view itself stays visible.
                            contentView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
                // The close time is saved as the animation starts, not when it ends, so
                // shouldShowGuide sees it even if the animation is cut short.
                GlobalContext.getInstance().getStorage().putLong(LAST_CLOSE_TIME_KEY, System.currentTimeMillis());

            }
        });
    }

    /**
     * 跳转到设置界面
     */
    public void openPermissionSettings() {
        // Marks the trip so that the next onResume checks whether the user granted the permission.
        permissionPending = true;
        KeyboardUtil.openNotificationSettings(getContext());
    }

    /**
     * 是否显示view
     *
     * @return true显示, false 不显示
     */
    public boolean shouldShowGuide() {
        // Logged-out users, and users who already allow notifications, never get the banner.
        if (AccountFacade.getService().isLogin() && !KeyboardUtil.isNotificationEnabled(getContext())) {
            // 上次关闭
            long lastCloseTime = GlobalContext.getInstance().getStorage().getLong(LAST_CLOSE_TIME_KEY, 0L);
            if (lastCloseTime <= 0) {
                // 从未关闭过，直接显示
                return true;
            }
            long now = System.currentTimeMillis();

            // 间隔天数超过配置值时再次显示
            if (Math.abs(now - lastCloseTime) > NotifyPermissionConfig.getTipsTimes() * 24L * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    public void onResume() {
        if (permissionPending) {
            if (KeyboardUtil.isNotificationEnabled(getContext())) {
                BizLogBuilder.make("btn_notice_success")
                        .put("column_name", "kqqx_item")
                        .put("success", 1)
                        .commit();
                // Hides the whole guide view, not just its content, once notifications are on.
                setVisibility(GONE);
            } else {
                BizLogBuilder.make("btn_notice_success")
                        .put("column_name", "kqqx_item")
                        .put("success", 0)
                        .commit();
            }
            permissionPending = false;
        }
        // The show event is posted with a 500 ms delay; if onPause comes within that time it
        // cancels the task, and no show is logged.
        TaskRunner.postDelayed(500, showStatTask);
    }

    private Runnable showStatTask = new Runnable() {
        @Override
        public void run() {
            PrefStore prefStore = GlobalContext.getInstance().getStorage();
            // The counter starts at 1: the first show logs 1 and stores 2, the next logs 2 and
            // stores 3, and so on.
            showCount = prefStore.getInt(SHOW_COUNT_KEY, 1);
            BizLogBuilder.make("block_show")
                    .put("column_name", "kqqx_item")
                    .put("K5", showCount)
                    .commit();
            prefStore.putInt(SHOW_COUNT_KEY, showCount + 1);
        }
    };

    public void onPause() {
        TaskRunner.removeCallbacks(showStatTask);
    }
}
