package cn.brivovia.modules.account;

/**
 * 账号标记
 */
public @interface AccountFlags {

    /**
     * 标记为0的话，代表未选中
     */
    int FLAG_DISABLED = 0;

    /**
     * 标记为1的话，意味着对应账号被选中
     */
    int FLAG_ENABLED = 1;
}
