/*
 * Reports how an account flow ended: cancelled, failed with a message, or succeeded.
 */
package cn.brivovia.accountadapter;

public interface AccountCallback {
    void onCancel();

    void onFailure(String str);

    void onSuccess();
}
