/*
 * Groups the SDK's integer codes: result codes (0, 1000, 1001) and status codes, which run in
 * order from 99 to 105.
 */
package cn.brivovia.accountsdk.app.common;

/**
 * SDK 的状态，进度和错误码
 */
public class AccountConstants {

    public interface ResultCodes {

        int RESULT_NONE = 0;
        int ERROR_NETWORK = 1000;
        int ERROR_SERVER = 1001;

    }

    public interface StatusCodes
    {
        int STATE_INIT = 99;
        int STATE_LOADING = 100;
        int STATE_SUCCESS = 101;
        int STATE_FAILED = 102;

        int STATE_VERIFY = 103;
        int STATE_BIND = 104;
        int STATE_DONE = 105;
    }
}
