package cn.brivovia.accountsdk.core.sync;

import java.util.List;

/**
 * 账号数据源
 */
public interface AccountSource {

    // 最大显示账号数量。
    // 账号持久化到DB时也用此参数限制
    public static final int MAX_ACCOUNTS = 30;

    /**
     * 返回缓存的数据
     */
    public List<SyncAccount> fetchAccounts(boolean forceRefresh);

    /**
     * 判断是否有账号
     *
     * @return 是否有账号
     */
    public boolean hasAccounts();

    /**
     * 加载并缓存数据
     *
     * @param forceRefresh 是否强制刷新
     * @return 账号集合
     */
    public List<SyncAccount> getAccounts(boolean forceRefresh);

    /**
     * 更新缓存列表.如有改变则更新到默认缓存
     *
     * @param fromRemote 是否从远端同步
     * @param items      缓存列表
     * @return 返回被更新的账号信息
     */
    public List<SyncAccount> mergeAccounts(boolean fromRemote, List<SyncAccount> items);

}
