package cn.brivovia.modules.account;

import java.io.Serializable;

/**
 * 账号标记
 */
public class AccountFlags implements Serializable {

    /**
     * 标记为0的话，代表未选中
     */
    public static final int FLAG_DISABLED = 0;

    /**
     * 标记为1的话，意味着对应账号被选中
     */
    public static final int FLAG_ENABLED = 1;

    /**
     * How many more times the profile guide may be offered after a login
     */
    public int retryCount;
}
