/*
 * Reports that an operation, such as a logout, succeeded, or its error message and code.
 */
package cn.brivovia.accountsdk.core;

public interface OperationCallback {
    /**
     * 操作成功回调
     */
	void onSuccess();
    void onError(String errorMsg, int code);
}
