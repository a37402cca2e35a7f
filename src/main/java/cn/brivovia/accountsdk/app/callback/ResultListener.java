/*
 * Completion callback: onComplete, or onError with a reason and a code.
 */
package cn.brivovia.accountsdk.app.callback;

public interface ResultListener {
    void onComplete();

    void onError(String reason, int code);
}
