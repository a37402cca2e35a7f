/*
 * Variant of the status button that inflates its own layout, colours a container view instead of
 * itself, and adds a reserve label beside the main label. The base constructors call the
 * overridden initViews, which binds buttonText, statusLayout and reserveTextView from the inflated
 * layout. On each updateState it first decides whether the reserve label is shown, then passes
 * that outcome to the helper that picks the main state. It then either animates progress on
 * statusLayout or shows a plain label with a file size suffix. Reserve taps go through onClick,
 * while the base class wires the tap on the whole view.
 */
package cn.brivovia.gamemanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.fore.DownloadItemManager;
import cn.brivovia.download.fore.view.DownloadBtnActions;
import cn.brivovia.download.fore.view.DownloadBtnConstant;
import cn.brivovia.download.fore.view.DownloadBtnHelper;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.reserve.ReserveUtils;

/**
 * 大尺寸的游戏状态按钮，带有预约按钮
 */
public class GameStatusBigButton extends GameStatusButton implements View.OnClickListener {

    /**
     * 大按钮容器
     */
    private View statusLayout;

    /**
     * 预约按钮
     */
    private TextView reserveTextView;

    public GameStatusBigButton(@NonNull Context context) {
        super(context);
    }

    public GameStatusBigButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameStatusBigButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GameStatusBigButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initViews() {
        // Runs inside the superclass constructor, before this class's field initializers would
        // run; statusLayout and reserveTextView have no initializers, so the values set here
        // survive, and adding "= null" to their declarations would wipe them.
        LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_game_button, this, true);
        // 显示按钮
        buttonText = (TextView) findViewById(ResourceIds.id.tv_download_text);
        // 按钮容器，用于控制按钮颜色、显示状态等
        statusLayout = findViewById(ResourceIds.id.ll_status);
        // 一键预约按钮
        reserveTextView = (TextView) findViewById(ResourceIds.id.tv_reserve);
    }

    /**
     * Unlike the base version, the button style is not rewritten here; an item without a game is
     * skipped and the rest is handed to DownloadItemManager for refresh.
     */
    @Override
    protected void registerItem() {
        if (itemData == null || itemData.getGame() == null) {
            return;
        }
        DownloadItemManager.getInstance().refreshItemState(itemData);

    }

    /**
     * updateState attaches this listener only while downloadState equals RESERVE_BTN_NOT_RESERVE,
     * so the click passes that constant directly, with no check callback.
     */
    @Override
    public void onClick(View view) {
        if (view == reserveTextView) {
            DownloadBtnActions.handleClick(DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE, itemData,
                    null, extras);
        }
    }

    @Override
    protected void updateState() {
        if (itemData == null) {
            return;
        }
        // 大按钮文案状态为1时，按钮禁用并显示固定文案
        if (itemData.getBigshowGzoneBtnText() == 1) {
            setEnabled(false);
            buttonText.setTextColor(Color.parseColor("#D9919499"));
            buttonText.setBackgroundColor(Color.parseColor("#FFE4E8F0"));
            String text = itemData.getBigBtnString();
            // A null or empty big-button string falls back to the literal "敬请期待".
            buttonText.setText(TextUtils.isEmpty(text) ? "敬请期待" : text);
            // Returning here skips the reserve logic, so reserveTextView keeps its previous
            // visibility and the state field is not refreshed.
            return;
        }
        setEnabled(true);
        buttonText.setBackgroundColor(Color.TRANSPARENT);

        // reserveState stays null when the game should not show reserve status or the helper
        // returns none; either way the reserve label is hidden.
        DownloadBtnHelper.ButtonState reserveState = null;
        if (ReserveUtils.shouldShowReserveStatus(itemData.getGame())) {
            reserveState = DownloadBtnHelper.getReserveButtonState(itemData);
            if (reserveState != null) {
                reserveTextView.setText(reserveState.text);
                reserveTextView.setVisibility(View.VISIBLE);
                if (itemData.downloadState == DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE) {
                    reserveTextView.setOnClickListener(this);
                } else {
                    reserveTextView.setOnClickListener(null);
                }
            } else {
                reserveTextView.setVisibility(View.GONE);
            }
        } else {
            reserveTextView.setVisibility(View.GONE);
        }

        // The second argument is true when no reserve state was obtained; the result goes into the
        // shared state field that the progress animation reads on every frame.
        state = DownloadBtnHelper.getButtonStateWithOptions(itemData, reserveState == null);
        if (state != null) {

            statusLayout.setEnabled(state.enabled);
            buttonText.setTextColor(state.enabled ? Color.WHITE : Color.parseColor("#80919499"));
            currentBackground = (state.type == 0 ?
                    normalBackground : secondaryBackground);

            // The animation starts from the previous progress, so the progress field is updated
            // only after the call.
            if (state.progress >= 0) {
                statusLayout.setBackground(progressDrawable);
                animateProgressWithLabel(state.progress, progress, state.text);
                progress = state.progress;

                // A non-zero subStatus is used directly as a colour int for the label.
                if (state.subStatus != 0) {
                    buttonText.setTextColor(state.subStatus);
                }
            } else {
                if (animator != null && animator.isRunning()) {
                    animator.end();
                }

                statusLayout.setBackground(currentBackground);
                progressDrawable.setProgress(0);

                StringBuilder sb = new StringBuilder(state.text);
                // Only the literal "下载" or the third-party label gets the size suffix, and "试玩" is
                // inserted only for "下载" while the reserve label is visible, giving "下载" + "试玩" +
                // "(" + size + ")".
                if ("下载".equals(state.text) || TextUtils.equals(itemData.getThirdPartyUIStr(), state.text)) {
                    if (reserveTextView.getVisibility() == View.VISIBLE && "下载".equals(state.text)) {
                        sb.append("试玩");
                    }
                    sb.append(getFileSizeStr());
                    buttonText.setText(sb.toString());
                } else {
                    buttonText.setText(state.text);
                }
            }

            if (statusCallback != null) {
                statusCallback.onStatusText(state.mobileNet, state.subText);
            }

        }
    }

    /**
     * 按钮上显示的文件大小，第三方应用已安装时为空
     */
    private String getFileSizeStr() {
        // Starts from the item's own size (0 without an item); a third-party promotion replaces it
        // with the promotion's size, or yields an empty string, without parentheses, when its
        // package is installed.
        long fileSize = itemData != null ? itemData.getFileSize() : 0;
        if (itemData != null && itemData.getGame() != null && itemData.getGame().thirdPartyPromotion != null) {
            String pkgName = itemData.getGame().thirdPartyPromotion.getThirdPkgName();
            if (!TextUtils.isEmpty(pkgName)
                    && AppUtil.isPackageInstalled(getContext(), pkgName)) {
                return "";
            }
            fileSize = itemData.getGame().thirdPartyPromotion.getFileSize();
        }
        return "(" + DownloadHelper.formatSize(fileSize) + ")";
    }


    /**
     * Same as the base animateProgressWithText, except that while the text is "解压中" each frame
     * shows that text followed by the percentage; an end below start returns without animating.
     */
    protected void animateProgressWithLabel(final float end, final float start, String old_label) {

        if (end - start < 0) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(2000);
        final boolean isUnzipping = "解压中".equals(state.text);
        if (!state.visible || isUnzipping) {
            buttonText.setText(state.text);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                // Linear over 2000 ms: start 30, end 50 at fraction 0.5 gives 40, drawn as 40 and
                // labelled "40.00%" or "解压中40.00%".
                float progress = start + f * (end - start);
                progressDrawable.setProgress((int) progress);
                if (state.visible) {
                    if (isUnzipping) {
                        buttonText.setText(state.text + formatProgress(progress));
                    } else {
                        buttonText.setText(formatProgress(progress));
                    }
                }
            }
        });
        animator.start();
    }
}
