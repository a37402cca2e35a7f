package cn.brivovia.modules.account;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountService;

/**
 * Short access to the account service for callers that only need the current account.
 */
public class AccountHelper {

    public static AccountService getInstance() {
        return AccountFacade.getService();
    }

    /**
     * The signed-in account's ucid (0 when nobody is signed in).
     */
    public static int getCurrentUcid() {
        return AccountFacade.getService().getUcid();
    }
}
