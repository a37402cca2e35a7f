package cn.brivovia.gamemanager.business.common.account.adapter;

/**
 * The name some callers use for {@link AccountFacade}: getInstance() gives the account service.
 */
public class AccountManager extends AccountFacade {
}
