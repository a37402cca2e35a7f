/*
 * Loads one public account's details through a framework message and fills the account info screen
 * from the answer. loadData reads the account id and refer value from the fragment arguments and
 * may record a stat event. It then sends "im_fetch_public_account_info", and the listener either
 * shows content and passes the parcelled PublicAccountInfo to onInfoLoaded, or shows an error.
 * onInfoLoaded copies flags into inherited fields and sets the views, and onClick later reads
 * isSubscribed from those fields to choose between opening the chat and subscribing.
 */
package cn.brivovia.im.biz.publicaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

public class GamePublicAccountInfoFragment extends BasePublicAccountInfoFragment {

    @Override
    protected void loadData() {
        getStateSwitcher().showLoading();

        Bundle args = getBundleArguments();
        if (args == null) {
            return;
        }

        // The id is read through BundleArgs.getLong under "paId", and the refer value is kept in
        // the inherited referFrom field.
        publicAccountId = BundleArgs.getLong(args, "paId");
        referFrom = args.getString("refer");

        String a1 = args.getString("a1");
        // Only the presence of "a1" matters here; its value is never used, and the tracked label
        // is the account id turned into a string.
        if (a1 != null) {
            StatManager.getInstance().track("pg_publicidx", "dtyx_wgzd", publicAccountId + "");
        }
        Framework.getInstance().getEnvironment().sendMessageForResult("im_fetch_public_account_info", buildPaIdBundle(publicAccountId), new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                // The answer can arrive after the fragment stops being active, so all view updates
                // are skipped in that case.
                if (!isActive()) {
                    return;
                }

                if (result != null) {
                    long code = result.getLong("code");
                    String msg = result.getString("msg");

                    // Only the code 2000000 counts as success; any other code shows the returned
                    // msg both as a toast and in the error state.
                    if (code == 2000000L) {
                        getStateSwitcher().showContent();
                        info = result.getParcelable("key_bundle_result");
                        onInfoLoaded(info);
                    } else {
                        ToastUtil.showToast(msg);
                        getStateSwitcher().showError(msg);
                    }
                } else {
                    ToastUtil.showToast("网络出错");
                    getStateSwitcher().showNetworkError();
                }
            }
        });
    }

    @Override
    protected void onInfoLoaded(PublicAccountInfo info) {
        if (!isActive()) {
            return;
        }

        // onClick reads isSubscribed to pick its action, so these fields must be set before the
        // bottom button becomes usable.
        isSubscribed = info.isSubscribed;
        hasLoaded = info.isAuthenticated;
        isManager = info.isCanCancel == 1;
        scrollContainer.setVisibility(View.VISIBLE);
        setHeaderTitle(this.info.name);
        logoView.setImageURL(info.logoUrl);
        nameView.setText(info.name);

        // 认证
        if (hasLoaded && !TextUtils.isEmpty(info.authenticationName)) {
            verifyLayout.setVisibility(View.VISIBLE);
            verifyView.setText(info.authenticationName);
        } else {
            verifyLayout.setVisibility(View.GONE);
        }

        // 平台标记
        if (3 == info.platform) {
            platformMarkLayout.setVisibility(View.VISIBLE);
        } else {
            platformMarkLayout.setVisibility(View.GONE);
        }

        // 介绍
        if (TextUtils.isEmpty(info.summary)) {
            introView.setText(getString(ImResourceIds.string.current_do_not_have_introduce));
        } else {
            introView.setText(info.summary);
        }

        initToolBar();
        // The bottom button is made visible in both branches; only its label depends on the
        // subscription state.
        if (isSubscribed) {
            bottomButton.setText(getString(ImResourceIds.string.enter_pa_chat_fragment));
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setText(getString(ImResourceIds.string.subscribe));
            bottomButton.setVisibility(View.VISIBLE);
        }
        syncDisturbState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ImResourceIds.id.btn_bottom) {
            // Each branch records its own stat event with the account id before acting.
            if (isSubscribed) {
                StatManager.getInstance().track("detail_chat", "gzhzly_all", "gzh", publicAccountId + "");
                openChat();
            } else {
                StatManager.getInstance().track("btn_subscribepa", "gzhzly_all", publicAccountId + "");
                subscribe(publicAccountId);
            }
        }
    }
}
