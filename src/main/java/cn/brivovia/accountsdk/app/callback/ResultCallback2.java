/*
 * Reports a result either as a ResponseBean or as text with a success flag.
 */
package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.app.bean.ResponseBean;

public interface ResultCallback2 {

    void onResult(ResponseBean base);

    void onResult(String resultText, boolean isSuccess);
}
