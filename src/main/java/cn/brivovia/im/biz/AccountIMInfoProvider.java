/*
 * Adapts the signed-in account to the ConversationKey contract, reading the ucid, avatar and group
 * flag from AccountFacade's service again on every call instead of caching them.
 */
package cn.brivovia.im.biz;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.im.base.contract.ConversationKey;

/**
 * 账户信息提供。
 */
public class AccountIMInfoProvider extends ConversationKey {

    @Override
    public long getPeerId() {
        return AccountFacade.getService().getUcid();
    }

    @Override
    public String getAvatar() {
        return AccountFacade.getService().getAvatar();
    }

    @Deprecated
    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean isGroup() {
        return AccountFacade.getService().isGroup();
    }
    @Override
    public boolean isValid() {
        // Valid only with a positive ucid and a non-empty avatar, and each of the two getters
        // queries the account service again.
        return getPeerId() > 0 && !TextUtils.isEmpty(getAvatar());
    }

}
