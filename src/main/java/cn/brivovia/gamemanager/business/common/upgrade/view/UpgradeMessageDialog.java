/*
 * Modal dialog that offers a client upgrade, with a title, a description, a confirm button and
 * either a close icon or, for forced upgrades, a quit button. showUpgrade binds a
 * ClientUpgradeResult and then shows the dialog. Binding switches the confirm label to a
 * quick-install hint when a valid APK is already on disk, and locks the dialog when the upgrade is
 * forced. Button taps go to a Callback2, whose return value decides whether the dialog closes.
 */
package cn.brivovia.gamemanager.business.common.upgrade.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.TranslucentStatusDialog;
import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.stat.log.NLog;

public class UpgradeMessageDialog extends TranslucentStatusDialog implements View.OnClickListener {


    // 普通升级, 快速升级
    public static final int STATE_NORMAL = 1, STATE_QUICK_UPGRADE = 2;

    /**
     * Becomes STATE_QUICK_UPGRADE in bindResult when the APK is already downloaded.
     */
    private int upgradeState = STATE_NORMAL;

    // 强制更新
    private boolean forceUpdate = false;
    private Callback2 callback = null;

    /**
     * Opaque value the caller can attach and read back; within this class it is only stored and
     * returned.
     */
    private Object userData;
    private View cancelButton;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView quitButton;

    public UpgradeMessageDialog(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Dims the screen behind the dialog by a factor of 0.6.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.6f);
        setCancelable(true);
        setContentView(AppResources.LayoutRes.dialog_upgrade_message_box);

        cancelButton = findViewById(AppResources.IdRes.siv_upgrade_cancel);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_upgrade_title);
        messageView = (TextView) findViewById(AppResources.IdRes.tv_upgrade_msg);
        quitButton = (TextView) findViewById(AppResources.IdRes.tv_upgrade_quit);
        quitButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(AppResources.IdRes.tv_upgrade_confirm);
        confirmButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The close icon and the quit button both go through onCancel. Each button dismisses the
        // dialog only when a callback is set and returns true, so without a callback taps do
        // nothing.
        if (id == AppResources.IdRes.siv_upgrade_cancel) {  // 取消
            if (callback != null && callback.onCancel(forceUpdate)) {

                dismissIfShowing();
            }
        } else if (id == AppResources.IdRes.tv_upgrade_confirm) {   //立即 下载
            if (callback != null && callback.onConfirm(forceUpdate)) {
                dismissIfShowing();
            }
        } else if (id == AppResources.IdRes.tv_upgrade_quit) {  // 退出
            if (callback != null && callback.onCancel(forceUpdate)) {
                dismissIfShowing();
            }
        }
    }


    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    public boolean showUpgrade(ClientUpgradeResult result) {
        // Refuses to rebind while visible or for a null result. Any exception from binding or
        // showing is logged and reported as false.
        if (!isShowing() && result != null) {
            try {
                bindResult(result);

                show();
                return true;
            } catch (Exception e) {
                NLog.w(e);
            }
        }
        return false;
    }

    private void bindResult(ClientUpgradeResult result) {
        if (UpgradeUtils.isApkPredownloaded(getContext(), result)) {
            upgradeState = STATE_QUICK_UPGRADE;
            showQuickUpgradeHint();
        }
        // A non-empty title from settings replaces the layout's title; otherwise the layout text
        // stays.
        String title = SettingsStore.getInstance().get("flex_ver_title", "");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        messageView.setText(result.description);
        // Forced upgrades swap the close icon for the quit button and turn off cancelling by back
        // key or outside touch, so the user can only confirm or quit.
        if (result.force) {
            forceUpdate = true;
            quitButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    private void showQuickUpgradeHint() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getContext().getString(AppResources.AppStrings.quick_upgrade)).append("\n");

        // Start of the second line, just after the newline. For example, a 4-character first line
        // gives 5, so only the already-downloaded text gets the spans.
        int from = spannableString.length();

        spannableString.append(getContext().getString(AppResources.AppStrings.apk_already_download));
        // With dip set to true, the size 10 is in density-independent pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        spannableString.setSpan(sizeSpan, from, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(styleSpan, from, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        confirmButton.setText(spannableString);
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return this.userData;
    }

    /**
     * Returns whether a dismiss actually happened.
     */
    public boolean dismissIfShowing() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }


    /**
     * 回调
     */
    public interface Callback2 {

        /**
         * 确认, 下载
         */
        boolean onConfirm(boolean forceUpdate);

        /**
         * 取消
         */
        boolean onCancel(boolean forceUpdate);
    }

}
