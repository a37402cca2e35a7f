package cn.brivovia.gamemanager.business.common.account.adapter;

/**
 * The name some callers use for {@link AccountFacade}: getInstance()/getService() give the same
 * account service.
 */
public class AccountHelper extends AccountFacade {
}
