/*
 * Callback that receives coded messages and then a final success flag.
 */
package cn.brivovia.gamemanager;

public interface MessageCallback {
    void onMessage(int code, CharSequence message);

    void onFinish(boolean success);
}
