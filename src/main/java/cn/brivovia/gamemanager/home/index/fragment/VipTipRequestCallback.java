/*
 * Decides, once the user center request finishes, whether the my-game tab shows a VIP renewal tip.
 * It reads member status and expiry from the shared user center info and compares the expiry with
 * a time taken from the reply bundle. It also checks two stored clicked flags, one for status 1
 * and one for status 2. Status 1 shows a will-expire tip within five days before expiry, and
 * status 2 shows an expired tip once expiry has passed. The click and close listeners then set the
 * matching flag to suppress the tip.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DateTimeUtil;

import elritia.wk.R;

final class VipTipRequestCallback implements RequestManager.RequestListener2 {
    final UserCenterFragment fragment;

    VipTipRequestCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Skips everything while the fragment is detached, since it needs getString and the
        // fragment's views.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            UserCenterInfo userCenterInfo = UserCenterManager.getInstance().info;
            int status = 0;
            if (!(userCenterInfo == null || userCenterInfo.userMemberInfo == null)) {
                status = userCenterInfo.userMemberInfo.status;
            }
            // Being logged out or status 0 hides the tip. Past this check userMemberInfo is
            // non-null, because status stays 0 without it.
            if (AccountManagerProvider.getInstance().isLoggedIn() && status != 0) {
                String summary;
                String title;
                boolean showTip;
                // validTo is parsed as seconds, then scaled to milliseconds.
                long validToMillis = 1000 * DateTimeUtil.parseDateTimeSeconds(userCenterInfo.userMemberInfo.validTo);
                // With a bundle, its "result" long is used as now, and a missing key gives 0.
                // Without one, the device clock is used.
                long currentTimeMillis = bundle != null ? bundle.getLong("result") : System.currentTimeMillis();
                boolean willExpireClicked = AppVersionStep.getInstance().getStorage().getBoolean(this.fragment.getVipClickedKey(1), false);
                boolean expiredClicked = AppVersionStep.getInstance().getStorage().getBoolean(this.fragment.getVipClickedKey(2), false);
                switch (status) {
                    case 1: {
                        long remaining = validToMillis - currentTimeMillis;
                        // 432000000 毫秒为 5 天
                        if ((willExpireClicked && remaining > 432000000L) || expiredClicked) {
                            // Both flags are cleared when a will-expire click meets an expiry more
                            // than five days away, or when an expired click exists while status is
                            // 1. After that, either tip can show again.
                            willExpireClicked = false;
                            AppVersionStep.getInstance().getStorage().putBoolean(this.fragment.getVipClickedKey(1), false);
                            AppVersionStep.getInstance().getStorage().putBoolean(this.fragment.getVipClickedKey(2), false);
                        }
                        // For example, expiry 3 days ahead gives remaining 259200000, within 0 to
                        // 432000000, so the tip shows unless clicked. Expiry 6 days ahead or
                        // already past shows nothing.
                        if (!willExpireClicked && remaining >= 0 && remaining <= 432000000L) {
                            showTip = true;
                            title = this.fragment.getString(R.string.user_vip_will_expired_title);
                            summary = this.fragment.getString(R.string.user_vip_will_expired_summary);
                            break;
                        }
                        summary = null;
                        title = null;
                        showTip = false;
                        break;
                    }
                    case 2:
                        // Now must be strictly after expiry. A grade above 1 picks the second
                        // summary text.
                        if (!expiredClicked && currentTimeMillis - validToMillis > 0) {
                            showTip = true;
                            title = this.fragment.getString(R.string.user_vip_expired_title);
                            summary = this.fragment.getString(userCenterInfo.userMemberInfo.grade > 1 ? R.string.user_vip_expired_summary_2 : R.string.user_vip_expired_summary_1);
                            break;
                        }
                        summary = null;
                        title = null;
                        showTip = false;
                        break;
                    default:
                        summary = null;
                        title = null;
                        showTip = false;
                        break;
                }
                // Texts and listeners are still set when hidden, using
                // null strings.
                this.fragment.vipTipContainer.setVisibility(showTip ? View.VISIBLE : View.GONE);
                if (showTip) {
                    StatManager.getInstance().recordWithSub("btn_show", "tab_mygame", String.valueOf(AccountManagerProvider.getInstance().getUserId()));
                }
                ((TextView) this.fragment.vipTipContainer.findViewById(R.id.vip_tip_title)).setText(title);
                ((TextView) this.fragment.vipTipContainer.findViewById(R.id.vip_tip_summary)).setText(summary);
                // Both listeners capture this status, so the flag they store matches the tip just
                // evaluated.
                this.fragment.vipTipContainer.findViewById(R.id.btn_close_vip_tip).setOnClickListener(new VipTipCloseListener(this, status));
                this.fragment.vipTipContainer.setOnClickListener(new VipTipClickListener(this, status));
                return;
            }
            this.fragment.vipTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
    }
}
