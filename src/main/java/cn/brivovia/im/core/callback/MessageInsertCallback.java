package cn.brivovia.im.core.callback;

/**
 * Passed along with a message insert (IMManager.insertMessage); carried by the session params.
 */
public interface MessageInsertCallback {
}
