package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.app.fragment.thirdparty.QQLoginFragment;
import cn.brivovia.accountsdk.app.fragment.thirdparty.WeChatLoginFragment;
import cn.brivovia.accountsdk.app.uikit.thirdparty.ThirdPartyLoginView;

final class ThirdPartyChoiceHandler implements ThirdPartyLoginView.OnLoginTypeClickListener {

    final MainLoginFragment fragment;

    ThirdPartyChoiceHandler(MainLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeSelected(ThirdPartyLoginView.LoginType loginType) {
        // Only "qq" and "wechat" open a page; any other type name does nothing.
        String type = loginType.typeName;
        if ("qq".equals(type)) {
            fragment.onThirdPartySelected(QQLoginFragment.class, false);
        } else if ("wechat".equals(type)) {
            fragment.onThirdPartySelected(WeChatLoginFragment.class, false);
        }
    }
}
