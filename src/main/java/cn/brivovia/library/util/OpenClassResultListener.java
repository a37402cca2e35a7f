/*
 * Starts the fragment with the stored class name and arguments through the framework environment,
 * but only when the result bundle's "result" flag is true; a missing flag counts as false.
 */
package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

final class OpenClassResultListener extends IResultListener {
    final Bundle args;
    final String className;

    OpenClassResultListener(String str, Bundle bundle) {
        this.className = str;
        this.args = bundle;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle.getBoolean("result", false)) {
            GenericFramework.getInstance().getEnvironment().startFragment(this.className, this.args);
        }
    }
}
