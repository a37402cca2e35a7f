/*
 * Callback that receives a Bundle through onBundle.
 */
package cn.brivovia.genericframework.ui;

import android.os.Bundle;

public interface BundleCallback {
    public void onBundle(Bundle bundle);
}
