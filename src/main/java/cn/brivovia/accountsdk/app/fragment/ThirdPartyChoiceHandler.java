/*
 * Routes a tapped third-party icon to the main login fragment by its label: "qq" selects
 * QQLoginFragment and "wechat" selects WeChatLoginFragment, both with false as the second
 * argument.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.view.View;

import cn.brivovia.accountsdk.app.fragment.thirdparty.QQLoginFragment;
import cn.brivovia.accountsdk.app.fragment.thirdparty.WeChatLoginFragment;
import cn.brivovia.accountsdk.app.uikit.thirdparty.ThirdPartyLoginView;

final class ThirdPartyChoiceHandler implements ThirdPartyLoginView.OnIconClickListener {

    final MainLoginFragment fragment;

    ThirdPartyChoiceHandler(MainLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(View view, ThirdPartyLoginView.LoginIcon icon) {
        // Any other label, including null, is ignored.
        String type = icon.getLabel();
        if ("qq".equals(type)) {
            fragment.onThirdPartySelected(QQLoginFragment.class, false);
        } else if ("wechat".equals(type)) {
            fragment.onThirdPartySelected(WeChatLoginFragment.class, false);
        }
    }
}
