package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 结果监听器：消息或Fragment的结果bundle通过onResult返回
 */
public abstract class IResultListener {

    private Bundle resultBundle;

    public abstract void onResult(Bundle bundle);

    /**
     * Keeps a result to be delivered later by performOnResult (a fragment sets it before it
     * closes).
     */
    public void setResultBundle(Bundle bundle) {
        resultBundle = bundle;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public void performOnResult() {
        onResult(resultBundle);
    }
}
