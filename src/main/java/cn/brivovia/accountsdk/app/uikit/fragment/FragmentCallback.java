/*
 * Declares the result contract between fragments: onResult for direct delivery, and BundleTask,
 * which stores a Bundle and later hands it to execute.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Fragment 回调
 */
public interface FragmentCallback {

    /**
     * 获取返回数据回调
     */
    abstract class BundleTask {
        private Bundle args;

        public void setArgs(Bundle args) {
            this.args = args;
        }

        public Bundle getArgs() {
            return args;
        }

        /**
         * Passes the last Bundle given to setArgs, or null if none was set.
         */
        public void run() {
            execute(args);
        }

        /**
         * 结果回调
         * @param args 返回参数
         */
        public abstract void execute(@Nullable Bundle args);
    }

    /**
     * 结果回调
     * @param args 返回参数
     */
    void onResult(Bundle args);
}
