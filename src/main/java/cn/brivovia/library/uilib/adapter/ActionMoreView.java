package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.KeyValueStorage;
import cn.brivovia.library.util.DensityUtil;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

import elritia.wk.R;

/**
 * "More" icon that draws a red dot in its top-right corner for pending downloads or unread forum
 * messages, until the user taps it.
 */
public class ActionMoreView extends ImageView implements NotifyListener {
    private int strokeWidth;
    private int dotMarginX;
    private int dotMarginY;
    private boolean hasNewVersion;
    private int upgradeCount;
    private boolean isNeedDotAnimation = false;
    public boolean showRedIcon = false;
    private boolean showDownloadRedIcon = true;
    private boolean showForumRedIcon = true;

    private Context context;
    private ValueAnimator dotAnimator;

    int dotRadius;
    /**
     * Static and overwritten by each new instance, so it holds the radius of the most recently
     * initialised view.
     */
    static int sharedDotRadius = 0;
    int unreadCount;
    /**
     * Paints are static and built by the first instance, so later instances reuse that instance's
     * stroke width and colours.
     */
    private static Paint redPaint ;
    private static Paint strokePaint ;


    public ActionMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        context = getContext();
        float density = DensityUtil.getDensity(context);
        // With density 2: radius 8 px, stroke 2 px, margins 20 px and 16 px.
        dotRadius = (int) (density * 4);
        sharedDotRadius = dotRadius;
        strokeWidth = (int) (density * 1);
        dotMarginX = (int) (density * 10);
        dotMarginY = (int) (density * 8);


        if (redPaint == null) {
            redPaint = new Paint();
            redPaint.setAntiAlias(true);
            redPaint.setColor(getResources().getColor(R.color.red_icon_color));
        }

        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(getResources().getColor(R.color.red_icon_stroke_color));
        }
        setScaleType(ScaleType.CENTER_INSIDE);
        if (getDrawable() == null) {
            setImageResource(R.drawable.btn_header_bar_more_selector);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_has_new_version", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_update_upgrade_app_count", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_new_download_task", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("bx_unread_count_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_fly_animation_end", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_hide_download_num_tips", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_download_event_cancel", this);

        Bundle bundle = GenericFramework.getInstance().getEnvironment().sendMessageSync("base_biz_is_has_new_version");
        // An empty bundle leaves hasNewVersion unchanged.
        if (!bundle.isEmpty()) {
            hasNewVersion = bundle.getBoolean("bool");
        }

        bundle = GenericFramework.getInstance().getEnvironment().sendMessageSync("base_biz_get_upgrade_app_count");
        upgradeCount = bundle.getInt("count");

        bundle = GenericFramework.getInstance().getEnvironment().sendMessageSync("base_biz_should_show_download_tip");
        isNeedDotAnimation = bundle.getBoolean("bool");

        unreadCount = 0;
        // The result may arrive after onDraw has run, so the first draw can use an unread count of
        // 0.
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("bx_get_unread_count_set", null, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                if (resultData != null) {
                    unreadCount = resultData.getInt("bx_total_unread_count", 0);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only this one name is unregistered, so the other six registrations stay active after
        // detach.
        GenericFramework.getInstance().getEnvironment().unregisterNotification("bx_unread_count_change", this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //点击之后入口消失
        boolean actionMoreClicked = "true".equals(KeyValueStorage.getInstance().getString("actionMoreClicked", null));
        // This local hides the field of the same name; the dot appears only when both this value
        // and the field are true.
        boolean showRedIcon = !actionMoreClicked && ((isNeedDotAnimation&&showDownloadRedIcon) || (unreadCount > 0&&showForumRedIcon));

        StatLogger.debug("ActionMoreView#onDraw " + "IsNeedShowRedIcon:" + this.showRedIcon);
        StatLogger.debug("ActionMoreView#onPostExecute " + "hasNewVersion:" + hasNewVersion
                + ", upgradeCount:" + upgradeCount + ", isNeedDotAnimation:" + isNeedDotAnimation + ", showRedIcon:" + showRedIcon);
        if (!(showRedIcon && this.showRedIcon)) {
            return;
        }

        // Circle centre sits dotMarginX in from the right edge and dotMarginY down from the top,
        // each counted to the dot's edge rather than its centre.
        int cx = getWidth() - dotRadius - dotMarginX;
        int cy = dotRadius + dotMarginY;
        canvas.drawCircle(cx, cy, dotRadius, redPaint);
        canvas.drawCircle(cx, cy, dotRadius, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first tap stores a marker that keeps the dot hidden until a later event removes it.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            if (!"true".equals(KeyValueStorage.getInstance().getString("actionMoreClicked", null))) {
                KeyValueStorage.getInstance().putString("actionMoreClicked", "true");
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setShowRedIcon(boolean showRedIcon) {
        this.showRedIcon = showRedIcon;
        invalidate();
    }

    public void setShowDownloadRedIcon(boolean showDownloadRedIcon) {
        this.showDownloadRedIcon = showDownloadRedIcon;
    }

    public void setShowForumRedIcon(boolean showForumRedIcon) {
        this.showForumRedIcon = showForumRedIcon;
    }

    @Override
    public void onNotify(BizMessage msg) {
        if (msg.name.equals("base_biz_has_new_version")) {
            boolean isUpdate = msg.bundle.getBoolean("bool");
            if (isUpdate != this.hasNewVersion) {
                this.hasNewVersion = isUpdate;
                // Clearing the marker lets the dot show again after a change.
                KeyValueStorage.getInstance().remove("actionMoreClicked");
                invalidate();
            }
        } else if ("bx_unread_count_change".equals(msg.name)) {
            unreadCount = msg.bundle.getInt("bx_total_unread_count", 0);
            KeyValueStorage.getInstance().remove("actionMoreClicked");
            invalidate();
        } else if (msg.name.equals("base_biz_update_upgrade_app_count")) {
            int newCount = 0;
            if(msg.bundle != null) {newCount = msg.bundle.getInt("count");}
            if (newCount != upgradeCount) {
                upgradeCount = newCount;
                StatLogger.debug("ActionMoreView#onReceiveMessage " + "hasNewVersion:" + hasNewVersion
                        + ", upgradeCount:" + upgradeCount + ", hasChange:" + true);
                KeyValueStorage.getInstance().remove("actionMoreClicked");
                invalidate();
            }
        } else if (msg.name.equals("base_biz_download_event_new_download_task")) {
            updateDownloadDot();
        } else if (msg.name.equals("base_biz_download_fly_animation_end")) {
            isNeedDotAnimation = true;
            showRedIcon = true;
            // The animator is created once and restarted on every fly-animation end.
            if (dotAnimator == null) {
                dotAnimator = ValueAnimator.ofFloat(0f, 100f);
                dotAnimator.setDuration(500L);
                dotAnimator.setInterpolator(new LinearInterpolator());
                dotAnimator.setEvaluator(new MoreScaleEvaluator(this));
                dotAnimator.addUpdateListener(new MoreViewUpdateListener(this));
            }
            dotAnimator.start();

        } else if (msg.name.equals("base_biz_hide_download_num_tips")) {
            isNeedDotAnimation = false;
            showRedIcon = false;
            invalidate();
        }
    }

    private void updateDownloadDot() {
        boolean isHome = false;
        if (GenericFramework.getInstance().getEnvironment().getCurrentActivity() instanceof HomeActivity) {
            Fragment topFragment = ((HomeActivity) GenericFramework.getInstance().getEnvironment().getCurrentActivity()).getCurrentFragment();
            // Unlike the static check in the download button, topFragment is not null-checked
            // here.
            if ("cn.brivovia.gamemanager.home.index.fragment.HomeFragment".equals(topFragment.getClass().getName())) {
                List<Fragment> fragments = topFragment.getChildFragmentManager().getFragments();
                Fragment currentFragment = null;
                int size = fragments.size();
                for (int i = size - 1; i >= 0; i--) {
                    if (fragments.get(i) != null) {
                        currentFragment = fragments.get(i);
                        break;
                    }
                }
                if (currentFragment != null && "cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment".equals(currentFragment.getClass().getName())) {
                    // The dot is suppressed only on the home index page while the dot flag is off;
                    // everywhere else the marker is cleared and the dot is armed.
                    if (!showRedIcon) {
                        isHome = true;
                    }
                }
            }
        }
        if (!isHome) {
            KeyValueStorage.getInstance().remove("actionMoreClicked");
            isNeedDotAnimation = true;
            invalidate();
        }
    }
}
