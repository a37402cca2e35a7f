package cn.brivovia.accountsdk.library.network.store;

public interface RecordStore {
    /**
     * 删除
     */
    void remove(long requestId);

    /**
     * 设置 requestId 记录的int值
     *
     * @param requestId 记录id
     * @param value 要设置的value
     */
    void setIntField(long requestId, int value);

    /**
     * 设置 requestId 记录的boolean值
     *
     * @param requestId 记录id
     * @param value 要设置的value
     */
    void setBoolField(long requestId, boolean value);

    /**
     * 更新 requestId 记录的int值
     *
     * @param requestId 记录id
     * @param value 要更新的value
     */
    void updateIntField(long requestId, int value);

    /**
     * 更新 requestId 记录的boolean值
     *
     * @param requestId 记录id
     * @param value 要更新的value
     */
    void updateBoolField(long requestId, boolean value);
}
