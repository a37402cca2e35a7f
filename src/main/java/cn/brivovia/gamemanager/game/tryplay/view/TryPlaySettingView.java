/*
 * Floating settings control for a try-play session. A draggable icon opens a board with quality
 * buttons, exit, main-action and feedback buttons, and a group number with a copy action. onTouch
 * moves the icon with the finger, keeps it inside this view and treats a short press within the
 * touch slop as a tap that toggles the board. On release the icon slides to the nearer side edge.
 * Quality taps go to the player set by setSWPlayer and then restyle the buttons through
 * setQualityUI. Exit, main-action and feedback taps go to the callback set by setData. statPage
 * and itemData, also from setData, feed every stat report.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.ishunwan.player.playinterface.SWPlayer;

import elritia.wk.R;

public class TryPlaySettingView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * lastX/lastY hold the previous raw touch point, so each move applies only the change since
     * the last event.
     */
    private int lastX;
    private int lastY;
    /**
     * downX/downY hold the raw point of ACTION_DOWN; the release compares against them to tell a
     * tap from a drag.
     */
    private int downX;
    private int downY;
    /**
     * Package-private so SettingAnimatorListener can clear it. It is set true on each move and set
     * false on down and when the slide ends.
     */
    boolean dragging;
    private String statPage;

    /**
     * Receives this view's user actions. onConfirm and onCancel get the stat page to report under;
     * onExit and onFeedback take no arguments.
     */
    public interface SettingCallback {
        void onExit();
        void onConfirm(String page);
        void onCancel(String page);
        void onFeedback();
    }
    private SettingCallback callback;
    /**
     * Distance in pixels within which a press still counts as a tap; it is filled from
     * ViewConfiguration in initViews.
     */
    private int touchSlop;
    private DownLoadItemDataWrapper itemData;

    public TryPlaySettingView(Context context) {
        super(context);
        initViews();
    }

    public TryPlaySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TryPlaySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TryPlaySettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private NGBorderButton highButton;
    private NGBorderButton normalButton;
    private NGBorderButton smoothButton;
    private NGBorderButton exitLeftButton;
    private NGBorderButton exitMidButton;
    private NGBorderButton exitRightButton;
    public View settingBoard;
    public SVGImageView icon;
    /**
     * Must be set through setSWPlayer before a quality button is tapped, because onClick calls it
     * without a null check.
     */
    SWPlayer player;

    private void initViews() {
        // The scaled touch slop depends on the screen density, so the tap threshold is about the
        // same physical distance on every device.
        final int minScrollDx = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlop = minScrollDx;
        LayoutInflater.from(getContext()).inflate(R.layout.try_play_setting, this, true);

        settingBoard = findViewById(R.id.ll_setting_board);

        icon = (SVGImageView) findViewById(R.id.iv_icon);
        icon.setOnTouchListener(this);

        highButton = (NGBorderButton)findViewById(R.id.btn_high);
        normalButton = (NGBorderButton)findViewById(R.id.btn_normal);
        smoothButton = (NGBorderButton)findViewById(R.id.btn_smooth);

        exitLeftButton = (NGBorderButton) findViewById(R.id.btn_exit_left);
        exitMidButton = (NGBorderButton) findViewById(R.id.btn_exit_mid);
        exitRightButton = (NGBorderButton) findViewById(R.id.btn_exit_right);
        // The middle exit button uses the main color and the side buttons use a grey, so the
        // middle action stands out.
        exitMidButton.setTextColor(getResources().getColor(R.color.base_main));
        exitLeftButton.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        exitRightButton.setTextColor(getResources().getColor(R.color.color_bbbbbb));

        // An empty or missing config value falls back to the built-in number, so the label and the
        // copy action always have a value.
        String qqGroup = DynamicConfig.getInstance().getString("flex_try_play_qq_group");
        if (TextUtils.isEmpty(qqGroup)) {
            qqGroup = "123456789";
        }
        ((TextView)findViewById(R.id.tv_qq)).setText("试玩官方QQ交流群：" + qqGroup);
        TextView copyButton = (TextView)findViewById(R.id.tv_copy);
        copyButton.setClickable(true);
        copyButton.setOnClickListener(new QqGroupCopyListener(this, qqGroup));
        View closeBtn = findViewById(R.id.iv_close_btn);

        // All three exit-button icons are 13dp squares converted to pixels, so they scale with the
        // screen density.
        int size = DisplayUtil.dipToPx(getContext(), 13.0F);
        SvgDrawable quit = SvgDrawables.createSizedDrawable(R.raw.ng_icon_quit, size, size);
        exitLeftButton.setCompoundDrawables(quit, null, null, null);

        SvgDrawable download = SvgDrawables.createSizedDrawable(R.raw.ng_icon_download, size, size);
        exitMidButton.setCompoundDrawables(download, null, null, null);

        SvgDrawable feedback = SvgDrawables.createSizedDrawable(R.raw.ng_icon_feedback, size, size);
        exitRightButton.setCompoundDrawables(feedback, null, null, null);

        // This view handles every button itself; onClick tells them apart by view id.
        closeBtn.setOnClickListener(this);
        highButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        smoothButton.setOnClickListener(this);

        exitLeftButton.setOnClickListener(this);
        exitMidButton.setOnClickListener(this);
        exitRightButton.setOnClickListener(this);

        // Moves the icon to the end of the child order so it draws above the board and gets
        // touches first where they overlap.
        icon.bringToFront();
    }

    public void setSWPlayer(SWPlayer engine) {
        player = engine;
    }

    /**
     * Call this before any exit-area tap or quality change: onClick, setQualityUI and
     * toggleSettings all read itemData for their stat reports.
     */
    public void setData(String pageTag, DownLoadItemDataWrapper itemData, SettingCallback callback) {
        this.statPage = pageTag;
        this.callback = callback;
        this.itemData = itemData;
        exitMidButton.setText(getButtonText(itemData));
    }

    /**
     * Chooses the main action label. Null item data gives an empty string. A game type of 0 always
     * gives "预约游戏". A non-zero type gives the selling price when the game is pay-first and
     * PayFirstHelper says it is purchasable, and "下载游戏" otherwise. For example, type 1 and not
     * pay-first gives "下载游戏".
     */
    public static String getButtonText(DownLoadItemDataWrapper itemData) {

        if (null == itemData) {
            return "";
        }

        boolean isOrderGameBiz = itemData.getGameType() != 0;
        boolean deposited = false;

        if (itemData.isPayFirst() && PayFirstHelper.isPurchasable(itemData)) {
            deposited = true;
        }

        if ( isOrderGameBiz ) {
            return deposited? itemData.getSellingPrice() : "下载游戏";
        } else {
            return "预约游戏";
        }
    }

    /**
     * Restyles the quality buttons and reports the change. All three buttons are reset before one
     * is highlighted, so exactly one is orange for levels 1 to 3. Any other level leaves all three
     * plain and buff empty.
     */
    public void setQualityUI(int level, boolean auto) {
        highButton.setStyle(R.style.NGBorderButton_Transparent);
        normalButton.setStyle(R.style.NGBorderButton_Transparent);
        smoothButton.setStyle(R.style.NGBorderButton_Transparent);
        String buff = "";
        switch (level) {
            case 1: // 高清
                buff = "高清";
                highButton.setStyle(R.style.NGBorderButton_Transparent_Orange);
                break;
            case 2:
                buff = "标清";
                normalButton.setStyle(R.style.NGBorderButton_Transparent_Orange);
                break;
            case 3:
                buff = "流畅";
                smoothButton.setStyle(R.style.NGBorderButton_Transparent_Orange);
                break;
        }
        invalidate();

        // A manual change reports the stat, shows a toast naming the new quality and calls
        // toggleSettings(true). The board is open when its button is tapped, so this closes it,
        // and autoToggle suppresses the open stat.
        if (!auto) {
            String sharpnessType = "sw_sz";
            TryPlayStat.reportEvent(statPage, "btn_Sharpness", sharpnessType, itemData.getGameIdStr(), String.valueOf(level));
            AnimatedToast.makeToast(getContext(), "您已切换到" + buff, Toast.LENGTH_SHORT).show();
            toggleSettings(true);
        } else {
            // An automatic change only reports the stat, with the level as its extra value; the
            // board and toasts are left alone.
            TryPlayStat.reportEvent(statPage, "btn_Sharpness_auto", "sw_sz", itemData.getGameIdStr(), String.valueOf(level));
        }
    }

    /**
     * Shows the floating icon; the board stays closed until the icon is tapped.
     */
    public final void show() {
        // The board is set INVISIBLE here; toggleSettings treats every state other than VISIBLE as
        // closed, so the first tap opens it.
        setVisibility(VISIBLE);
        icon.setVisibility(VISIBLE);
        settingBoard.setVisibility(INVISIBLE);
    }

    /**
     * Hides the container, the icon and the board together, so a later show starts again from the
     * closed-board state.
     */
    public final void hide() {
        setVisibility(INVISIBLE);
        icon.setVisibility(INVISIBLE);
        settingBoard.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        String sharpnessType = "sw_sz";
        switch (v.getId()) {
            case R.id.btn_high:
                // The player's quality changes first, and then setQualityUI updates the buttons
                // and closes the board.
                player.changePlayLevel(1);
                setQualityUI(1, false);
                break;
            case R.id.btn_normal:
                player.changePlayLevel(2);
                setQualityUI(2, false);
                break;
            case R.id.btn_smooth:
                player.changePlayLevel(3);
                setQualityUI(3, false);
                break;
            case R.id.btn_exit_left:
                if (callback != null) {
                    callback.onExit();
                    TryPlayStat.reportEvent(statPage, "btn_exitgame", sharpnessType, itemData.getGameIdStr(), "");
                }
                break;
            case R.id.btn_exit_mid:
                if (callback != null) {
                    // The main action passes "sw_sz" as the stat page and reports nothing itself,
                    // unlike the exit and feedback branches.
                    callback.onConfirm(sharpnessType);
                }
                break;
            case R.id.btn_exit_right:
                if (callback != null) {
                    callback.onFeedback();
                    TryPlayStat.reportEvent(statPage, "btn_feedback", sharpnessType, itemData.getGameIdStr(), "");
                }
                break;
            // The close button returns to the icon state directly and skips toggleSettings, so no
            // stat is reported.
            case R.id.iv_close_btn:
                icon.setVisibility(VISIBLE);
                settingBoard.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    private ValueAnimator slideAnimator;
    /**
     * Flips between the open board and the icon: an open board becomes GONE and the icon shows,
     * and the reverse. The open stat is reported only when the board opens from a user tap, that
     * is when autoToggle is false.
     */
    private void toggleSettings(boolean autoToggle) {
        boolean visible = settingBoard.getVisibility() == View.VISIBLE;
        settingBoard.setVisibility(visible ? GONE : VISIBLE);
        icon.setVisibility(visible ? VISIBLE : GONE);

        if (!visible && !autoToggle) {
            TryPlayStat.reportEvent(statPage, "trialplay_setting", "sw", itemData.getGameIdStr(), "");
        }
    }

    /**
     * Always returns true, so the icon consumes the whole gesture. Taps are therefore recognised
     * here by the slop check rather than by a click listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // Cancelling a running slide lets the user grab the icon mid-slide; the cancel
                // also clears dragging through SettingAnimatorListener.
                if (slideAnimator != null && slideAnimator.isStarted()) {
                    slideAnimator.cancel();
                }
                downX = lastX = (int) event.getRawX();
                downY = lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Distances are measured from the down point, not the last point. A drag that
                // returns to where it started therefore still counts as a tap.
                int dx = (int) Math.abs(event.getRawX() - downX);
                int dy = (int) Math.abs(event.getRawY() - downY);
                // ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture within the slop
                // also toggles the board.
                if (dx <= touchSlop && dy <= touchSlop) {
                    toggleSettings(false);
                }

                int iconWidth = icon.getWidth();
                int start = icon.getLeft();
                int center = start + iconWidth / 2;
                int containerWitdh = getWidth();
                int containerCenter = containerWitdh / 2;
                // Snaps to the nearer side edge. For example, with a 1080-pixel container and a
                // 120-pixel icon, left 400 gives center 460, which is below 540, so the end is 0.
                // Left 500 gives center 560, so the end is 1080 - 120 = 960.
                int end = center < containerCenter ? 0 : containerWitdh - iconWidth;
                // The slide runs after every release, taps included, taking 400 ms after a 200 ms
                // delay; IconSlideUpdateListener gets the icon width to apply each value.
                slideAnimator = ValueAnimator.ofInt(start, end);
                slideAnimator.setDuration(400);
                slideAnimator.setStartDelay(200);
                slideAnimator.addUpdateListener(new IconSlideUpdateListener(this, iconWidth));
                slideAnimator.addListener(new SettingAnimatorListener(this));
                slideAnimator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                // Offsets are taken from the previous move event, and lastX/lastY are updated at
                // the end of this branch, so each step moves the icon only by the new movement.
                int offsetX = eventX - lastX;
                int offsetY = eventY - lastY;

                int l = icon.getLeft();
                int r = icon.getRight();
                int t = icon.getTop();
                int b = icon.getBottom();

                int iconMaxWidth = getWidth();
                int iconMaxHeight = getHeight();

                l += offsetX;
                r += offsetX;
                t += offsetY;
                b += offsetY;
                // Clamping keeps the icon fully inside this view. For example, with width 1080,
                // icon width 120, left 1000 and an offset of 50, l becomes 1050 and r 1170. r
                // reaches 1080, so l is set to 960 and r to 1080.
                if (l <= 0) {
                    l = 0;
                    r = icon.getWidth();
                }
                if (r >= iconMaxWidth) {
                    l = iconMaxWidth - icon.getWidth();
                    r = iconMaxWidth;
                }

                if (t <= 0) {
                    t = 0;
                    b = icon.getHeight();
                }
                if (b >= iconMaxHeight) {
                    t = iconMaxHeight - icon.getHeight();
                    b = iconMaxHeight;
                }
                // Positions the icon directly with layout() rather than through layout params.
                icon.layout(l, t, r, b);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

}
