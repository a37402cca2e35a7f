package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 结果回调，同{@link IResultListener}；也可以按(是否成功, 错误码, 错误信息, 结果)接收结果。
 */
public abstract class Callback extends IResultListener {

    /**
     * A result counts as successful when it is not null.
     */
    @Override
    public void onResult(Bundle bundle) {
        onResult(bundle != null, null, null, bundle);
    }

    /**
     * Overridden by callbacks that read the result in this form.
     */
    public void onResult(boolean isSuccess, String errorNo, String errorMsg, Bundle bundle) {
    }
}
