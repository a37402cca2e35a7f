/*
 * Status change callback with three predefined codes from 100 to 102.
 */
package cn.brivovia.accountsdk.app.callback;

public interface StateCallback {
    int STATUS_CODE_FIRST = 100;
    int STATUS_CODE_SECOND = 101;
    int STATUS_CODE_THIRD = 102;

    void onStatusChanged(int code);
}
