/*
 * Keeps a red-point badge in step with the unread message count. start registers for the
 * unread-count-change notification and asks asynchronously for the count, and each such
 * notification repeats the query. The started flag, shared with the result callback, drops results
 * that arrive after stop.
 */
package cn.brivovia.gamemanager.business.common.ui.toolbar;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.uikit.generic.RedPointView;

public class MessageBadge implements BadgeController {

    private RedPointView badge;

    private boolean started;

    public MessageBadge(RedPointView badge) {
        this.badge = badge;
    }

    @Override
    public void start() {
        started = true;
        Framework.getInstance().getEnvironment().registerNotification("bx_unread_count_change", this);
        queryUnreadCount();
    }

    @Override
    public void stop() {
        started = false;
        Framework.getInstance().getEnvironment().unregisterNotification("bx_unread_count_change", this);
    }

    private void queryUnreadCount() {
        Framework.getInstance().getEnvironment().sendMessageForResult("bx_get_unread_count_set", new BundleBuilder().putBoolean("bx_check_red_point", true).create(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // Results can arrive after stop has run; they are dropped so a badge that is no
                // longer active is not redrawn.
                if (!started) {
                    return;
                }
                // A null result is read as zero, which falls through to the clearing branch below.
                int unreadCount = bundle == null ? 0 : bundle.getInt("bx_total_unread_count");
                if (unreadCount > 0) {
                    // The red-point flag inverts into showNumUI: for example, a count of 3 with
                    // the flag true gives setNum(3, false), and with the flag false gives
                    // setNum(3, true).
                    boolean isDigitOnly = bundle.getBoolean("bx_show_red_point");
                    setNum(unreadCount, !isDigitOnly);
                } else {
                    setNum(0, false);
                }
            }
        });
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
        if ("bx_unread_count_change".equals(notification.messageId)) {
            queryUnreadCount();
        }
    }
}
