/*
 * Drives a red-point badge with the download count, which it reads from the framework environment
 * through synchronous messages. It first asks whether downloads were already seen, and only if not
 * does it ask for the count. The count is then either drawn on the badge or, when a CountCallback
 * was given, handed to that callback and the badge is left alone. start registers for the
 * count-update and hide notifications and reads the count again; stop unregisters both. onNotify
 * hides the badge or routes a pushed count the same way as a read one.
 */
package cn.brivovia.gamemanager.business.common.ui.toolbar;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.uikit.generic.RedPointView;

public class DownloadBadge implements BadgeController {

    private RedPointView badge;

    private CountCallback countCallback;

    public interface CountCallback {
        void onCountChanged(int count);
    }

    public DownloadBadge(RedPointView badge) {
        this.badge = badge;
        // The count is read at construction, so the badge shows a value before start is called;
        // start reads it again.
        refreshCount();
    }

    public DownloadBadge(RedPointView badge, CountCallback countCallback) {
        this.badge = badge;
        this.countCallback = countCallback;
        refreshCount();
    }

    /**
     * When the seen flag is true nothing is changed, so whatever count the badge last showed stays
     * drawn.
     */
    private void refreshCount() {
        Bundle bundle = Framework.getInstance().getEnvironment().sendMessageSync("base_biz_read_download_seen");
        boolean haveSeen = BundleArgs.getBoolean(bundle, "have_seen");
        if (!haveSeen) {
            bundle = Framework.getInstance().getEnvironment().sendMessageSync("base_biz_read_download_count");
            int count = BundleArgs.getInt(bundle, "count");
            // With a callback present the badge view is never updated here; the callback owner
            // decides what to show, as ToolBar does when it stores the count for its own dot
            // animation.
            if (countCallback == null) {
                setNum(count, true);
            } else {
                countCallback.onCountChanged(count);
            }
        }
    }

    @Override
    public void start() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_download_num_notify", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_hide_download_num_tips", this);
        refreshCount();
    }

    @Override
    public void stop() {
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_download_num_notify", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_hide_download_num_tips", this);
    }

    @Override
    public void setNum(int num, boolean showNumUI) {
        badge.setNum(num, showNumUI);
    }

    @Override
    public void hide() {
        badge.setVisibility(View.GONE);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("base_biz_hide_download_num_tips".equals(notification.messageId)) {
            hide();
        } else if ("base_biz_download_num_notify".equals(notification.messageId)) {
            // A pushed count comes in the notification bundle and skips the seen check that
            // refreshCount applies.
            int count = BundleArgs.getInt(notification.bundleData, "count");
            if (countCallback == null) {
                setNum(count, true);
            } else {
                countCallback.onCountChanged(count);
            }
        }
    }
}
