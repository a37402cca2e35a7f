package cn.brivovia.modules.account;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;

/**
 * The signed-in account as the pages see it: login state and ucid from the account service, the
 * user-centre info from its cache.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return AccountFacade.getService().isLoggedIn();
    }

    public static int getUcid() {
        return AccountFacade.getService().getUcid();
    }

    /**
     * The cached user-centre info of the signed-in user, null before it is loaded.
     */
    public UserCenterInfo getUserCenterInfo() {
        return UserCenterManager.getInstance().getUserCenterInfo();
    }
}
