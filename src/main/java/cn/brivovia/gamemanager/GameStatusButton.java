/*
 * Download-state button for a game: a FrameLayout whose centred label and background follow a
 * DownLoadItemDataWrapper. Every constructor calls initViews then initDrawables, hooks that
 * subclasses override. setData stores the item, extras and callback, refreshes the item through
 * registerItem, wires the tap that forwards to DownloadBtnActions, and then calls updateState.
 * While attached, notifications are dispatched into the item through DownloadBtnHelper and trigger
 * updateState again. updateState maps the helper's ButtonState onto background, text and a
 * 2-second progress animation, keeping the last progress so the next animation continues from it.
 */
package cn.brivovia.gamemanager;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.download.fore.DownloadItemManager;
import cn.brivovia.download.fore.view.DownloadBtnActions;
import cn.brivovia.download.fore.view.DownloadBtnHelper;
import cn.brivovia.download.fore.view.GradientProgressDrawable;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.theme.ColorIds;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.util.KeyboardUtil;

import com.noober.background.drawable.DrawableCreator;

import java.text.DecimalFormat;

/**
 * 游戏状态按钮
 */
@SuppressLint("AppCompatCustomView")
public class GameStatusButton extends FrameLayout implements NotificationListener {


    /**
     * 数字保留2位小数
     */
    public static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("0.00");

    /**
     * 当前游戏的item数据
     */
    protected DownLoadItemDataWrapper itemData;

    /**
     * 按钮文字
     */
    protected TextView buttonText;

    /**
     * 按钮状态回调
     */
    protected StatusListener statusCallback;

    /**
     * 按钮点击回调事件
     */
    protected DownloadBtnListener clickListener;

    /**
     * 当前游戏id
     */
    protected int gameId;

    /**
     * 主要的radius背景
     */
    protected Drawable normalBackground;

    /**
     * 次要的radius背景
     */
    protected Drawable secondaryBackground;

    /**
     * 进度条的radius背景
     */
    protected GradientProgressDrawable progressDrawable;

    /**
     * 当前的radius背景
     */
    protected Drawable currentBackground;

    /**
     * 上一次的进度值
     */
    protected float progress = 0.0f;

    /**
     * 按钮状态动画
     */
    protected ValueAnimator animator;

    /**
     * 需要额外传递的数据
     */
    protected Bundle extras;

    /**
     * 按钮状态值
     */
    protected DownloadBtnHelper.ButtonState state;

    /**
     * Each constructor runs initViews before initDrawables; since subclasses override initViews,
     * their versions run before the subclass's own field initializers.
     */
    public GameStatusButton(@NonNull Context context) {
        super(context);
        initViews();
        initDrawables();
    }

    public GameStatusButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initDrawables();
    }

    public GameStatusButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initDrawables();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GameStatusButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        initDrawables();
    }

    /**
     * Default label for subclasses that do not inflate their own layout: white 12sp text centred
     * in the frame.
     */
    protected void initViews() {
        // 步骤一：初始化按钮文本显示
        buttonText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        buttonText.setTextColor(Color.WHITE);
        buttonText.setTextSize(12.0f);
        addView(buttonText, lp);
    }

    /**
     * Creates the three backgrounds updateState switches between; the progress drawable is shared
     * by all progress states and reset to 0 whenever no progress is shown.
     */
    protected void initDrawables() {
        // 步骤二：初始化相关的背景膜块
        progressDrawable = new GradientProgressDrawable();
        normalBackground = createOrangeBackground(getContext());
        secondaryBackground = createGreenBackground(getContext());
    }

    /**
     * 设置按钮数据
     *
     * @param game     当前游戏信息
     * @param bundle   需要额外传递的数据
     * @param callback 状态回调
     */
    public void setData(Game game, Bundle bundle, StatusListener callback) {
        // A null game is ignored, leaving any earlier data in place.
        if (game == null) {
            return;
        }
        // 步骤一：设置通用参数（初始化）
        extras = bundle;
        itemData = DownLoadItemDataWrapper.wrapper(game);
        // gameId is set only by this overload; the wrapper overload below leaves it unchanged.
        gameId = game.getGameId();
        statusCallback = callback;
        // 步骤二：注册数据及点击回调
        registerItem();
        // The listener reads itemData, extras and statusCallback at tap time, so it sees the
        // latest data; registerItem runs first so updateState reads a refreshed item.
        setupClickListener();
        // 步骤三：显示按钮
        updateState();
    }

    /**
     * 设置按钮数据，下载记录（连同其已安装、需更新的状态）
     *
     * @param item     下载项数据
     * @param bundle   需要额外传递的数据
     * @param callback 状态回调
     */
    public void setData(DownLoadItemDataWrapper item, Bundle bundle, StatusListener callback) {
        // Unlike the game overload, gameId is not updated and keeps whatever a game-based setData
        // last stored.
        if (item == null) {
            return;
        }
        // 步骤一：设置通用参数（初始化）
        extras = bundle;
        itemData = item;
        statusCallback = callback;
        // 步骤二：注册数据及点击回调
        registerItem();
        setupClickListener();
        // 步骤三：显示按钮
        updateState();
    }

    /**
     * 设置按钮点击回调
     *
     * @param listener 点击回调
     */
    public void setOnButtonClickListener(DownloadBtnListener listener) {
        // The listener is told the download state before DownloadBtnActions handles the tap.
        clickListener = listener;
    }

    /**
     * Any exception from dispatching or redrawing is caught and dropped, so a failed update leaves
     * the button as last drawn and does not reach the notifier.
     */
    @Override
    public void onNotify(Notification2 notification) {
        try {
            // 分发数据给DownloadBtnHelper
            DownloadBtnHelper.dispatchEvent(notification, itemData);
            // 更新按钮状态
            updateState();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Listeners are removed on detach, so re-registering and refreshing here lets the button
        // catch up on changes missed while detached.
        super.onAttachedToWindow();
        // 步骤一：注册相关事件
        DownloadBtnHelper.registerListeners(this);
        // 步骤二：初始化数据
        registerItem();
        // 步骤三：更新显示
        updateState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 步骤一：取消事件注册
        DownloadBtnHelper.unregisterListeners(this);
        // 步骤二：关闭动画
        if (animator != null && animator.isRunning()) {
            // cancel() stops the animation where it is, leaving the drawable at its current
            // partial progress.
            animator.cancel();
        }
    }

    /**
     * 重新注册按钮数据及相关事件
     */
    protected void registerItem() {
        if (itemData == null || itemData.getGame() == null) {
            return;
        }
        // 按钮样式为4时，将游戏的列表按钮样式设为1
        if (itemData.getBtnStyle() == 4) {
            // Mutates the game object returned by the item before it is refreshed.
            itemData.getGame().base.itemButtonStyle = 1;
        }
        DownloadItemManager.getInstance().refreshItemState(itemData);
    }

    /**
     * 绑定点击回调
     */
    protected void setupClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 步骤一：其他地方绑定的监听回调
                if (clickListener != null) {
                    clickListener.onButtonStateChanged(itemData.downloadState);
                }
                // 步骤二：操作按钮点击的相关事件
                if (itemData == null) {
                    return;
                }
                // DownloadBtnActions chooses the action from downloadState; its check result is
                // forwarded to statusCallback.onToggle when a callback is set.
                DownloadBtnActions.handleClick(itemData.downloadState, itemData, new DownloadBtnActions.DownloadCheckCallback() {
                    @Override
                    public void onCheckResult(boolean result) {
                        if (statusCallback != null) {
                            statusCallback.onToggle(result);
                        }
                    }
                }, extras);
            }
        });
    }

    protected void updateState() {
        if (itemData == null) {
            return;
        }
        // Fetched again on every update and stored in state, which the running progress animation
        // also reads.
        state = DownloadBtnHelper.getButtonState(itemData);
        if (state != null) {
            // 1，统一处理按钮的可用性
            setEnabled(state.enabled);
            // Type 2 shows plain text on the main background without touching text colour,
            // progress or the status callback.
            if (state.type == 2) {
                currentBackground = normalBackground;
                setBackground(currentBackground);
                buttonText.setText(state.text);

            } else if (state.type == 3) {
                // 文字禁用，背景保持主要背景
                buttonText.setEnabled(state.enabled);
                currentBackground = normalBackground;
                setBackground(currentBackground);
                buttonText.setTextColor(Color.parseColor("#D9919499"));
                buttonText.setText(state.text);

            } else {
                // Other types: type 0 uses the main background and any other value the secondary
                // one; disabled states dim the text.
                buttonText.setTextColor(state.enabled ? Color.WHITE : Color.parseColor("#80919499"));
                // 2，根据当前按钮类型设置按钮背景颜色
                currentBackground = (state.type == 0 ?
                        normalBackground : secondaryBackground);
                // 3，绘制按钮背景与文本
                if (state.progress >= 0) {
                    // 设置背景
                    setBackground(progressDrawable);
                    // 更新进度，播放动画
                    animateProgressWithText(state.progress, progress, state.text);
                    // 更新文字颜色
                    if (state.subStatus != 0) {
                        buttonText.setTextColor(state.subStatus);
                    }
                    // Stored after the animation call so that call starts from the previous value,
                    // e.g. 30 then 50 animates from 30 to 50; a lower value skips the animation
                    // but still becomes the next start.
                    progress = state.progress;

                } else {
                    if (animator != null && animator.isRunning()) {
                        // end() jumps a running animation to its final frame before the drawable
                        // is reset to 0.
                        animator.end();
                    }
                    // 恢复背景
                    setBackground(currentBackground);
                    progressDrawable.setProgress(0);

                    // 更新状态文字
                    buttonText.setText(state.text);
                }

                // Only this branch reports status text; types 2 and 3 leave the callback
                // untouched.
                if (statusCallback != null) {
                    statusCallback.onStatusText(state.mobileNet, state.subText);
                }
            }
        }
    }

    /**
     * Animates the drawable and label linearly from start to end over 2000 ms, showing the
     * percentage on every frame regardless of state.visible; an end below start returns without
     * animating.
     */
    protected void animateProgress(final float end, final float start) {
        if (end - start < 0) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                // Start 30, end 50 at fraction 0.25 gives 35, drawn as the int 35 and labelled
                // "35.00%".
                float progress = start + f * (end - start);
                progressDrawable.setProgress((int) progress);
                buttonText.setText(formatProgress(progress));
            }
        });
        animator.start();
    }

    protected void animateProgressWithText(final float end, final float start, String old_label) {
        if (end - start < 0) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The int range serves only as a timer; the listener uses the animated fraction, which
        // still runs from 0 to 1.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(2000);
        // For "解压中" or an invisible state the text is set once here and frames update only the
        // drawable; otherwise each frame replaces the label with the percentage.
        final boolean isUnzipping = "解压中".equals(state.text);
        if (!state.visible || isUnzipping) {
            buttonText.setText(state.text);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                float progress = start + f * (end - start);
                progressDrawable.setProgress((int) progress);
                // state is read from the field on every frame, so a later updateState changes what
                // a running animation shows, while isUnzipping stays fixed from the start.
                if (state.visible) {
                    if (!isUnzipping) {
                        buttonText.setText(formatProgress(progress));
                    }
                }
            }
        });
        animator.start();
    }

    protected String formatProgress(double progress) {
        // Values above 100 are clamped, so 120.5 gives "100.00%"; others are rounded to two
        // decimals with no lower bound, e.g. 42.5 gives "42.50%".
        if (progress > 100.0) {
            progress = 100.0;
        }
        return PERCENT_FORMAT.format(progress) + "%";
    }


    /**
     * Rectangle with 2dp corners: a horizontal orange gradient when pressed and unpressed, and the
     * green disable gradient when disabled; used for types 0, 2 and 3.
     */
    private Drawable createOrangeBackground(Context context) {
        return new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Rectangle)
                .setPressedDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(ColorIds.color.color_orange_gradient_press_start), context.getResources().getColor(ColorIds.color.color_orange_gradient_press_end))
                        .setGradientAngle(0)
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f)).build())
                .setUnPressedDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(ColorIds.color.color_orange_gradient_start), context.getResources().getColor(ColorIds.color.color_orange_gradient_end))
                        .setGradientAngle(0)
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f)).build())
                .setUnEnabledDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(ColorIds.color.color_green_gradient_disable_start), context.getResources().getColor(ColorIds.color.color_green_gradient_disable_end))
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f)).build())
                .build();
    }


    /**
     * Same structure as the orange background but with green gradients and an extra 2dp radius on
     * the outer builder; used for every type other than 0, 2 and 3.
     */
    private Drawable createGreenBackground(Context context) {
        return new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Rectangle)
                .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f))
                .setPressedDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(ColorIds.color.color_green_gradient_press_start), context.getResources().getColor(ColorIds.color.color_green_gradient_press_end))
                        .setGradientAngle(0)
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f)).build())
                .setUnPressedDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(ColorIds.color.color_green_gradient_start), context.getResources().getColor(ColorIds.color.color_green_gradient_end))
                        .setGradientAngle(0)
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f)).build())
                .setUnEnabledDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(ColorIds.color.color_green_gradient_disable_start), context.getResources().getColor(ColorIds.color.color_green_gradient_disable_end))
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0f)).build())
                .build();
    }

}
