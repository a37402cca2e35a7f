/*
 * A one-method callback that receives a single value of type T.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.util;

public interface ValueCallback2<T> {

    void accept(T value);

}
