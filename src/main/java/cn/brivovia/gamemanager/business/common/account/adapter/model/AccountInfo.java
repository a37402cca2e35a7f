/*
 * Holds an account name and token as public fields, both null until set.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.model;

public class AccountInfo {
    public String accountName = null;
    public String accountToken = null;
}
