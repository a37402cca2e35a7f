/*
 * Listener that runs task when the bundle's result flag is true, and otherwise calls
 * callback.onFail if a callback was given.
 */
package cn.brivovia.modules.forum.model.task;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

final class CheckPostTask$2 extends IResultListener {
    final Runnable task;
    final ExpandableGameAdapter.Callback callback;

CheckPostTask$2(Runnable r, ExpandableGameAdapter.Callback callback) {
    this.task = r;
    this.callback = callback;
}

@Override
public final void onResult(Bundle bundle) {
    // A bundle without the result key reads as false and counts as failure.
    if (bundle.getBoolean("result")) {
        this.task.run();
        return;
    } else if (this.callback != null) {
        this.callback.onFail();
        return;
    } else {
        return;
    }
}
}
