/*
 * Callback for an operation that either delivers a result Bundle or reports that there was nothing
 * to deliver.
 */
package cn.brivovia.modules.im.biz;

import android.os.Bundle;

public interface ResultListener {
    void onResult(Bundle resultParam);
    void onEmpty();
}
