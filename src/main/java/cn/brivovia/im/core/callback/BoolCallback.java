/*
 * Receives a single boolean outcome through one callback method.
 */
package cn.brivovia.im.core.callback;

public interface BoolCallback {
    void onResult(boolean result);
}
