/*
 * Listener receiving an integer value's old and new values.
 */
package cn.brivovia.library.uikit.generic;

public interface ValueChangeListener {
    void onValuesChanged(int oldV, int newV);
}
