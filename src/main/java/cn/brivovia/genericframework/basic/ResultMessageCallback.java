/*
 * Adapts IResultListener's Bundle callback: each Bundle result is wrapped in a new ResultMessage
 * and passed to the abstract overload.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 以{@link ResultMessage}接收结果的监听器
 */
public abstract class ResultMessageCallback extends IResultListener {

    public abstract void onResult(ResultMessage resultMessage);

    @Override
    public void onResult(Bundle bundle) {
        onResult(new ResultMessage(bundle));
    }
}
