/*
 * Callback interface that receives a single DirCache through onResult.
 */
package cn.brivovia.accountsdk.app.api;

public interface ValueCallback2 {

    void onResult(DirCache file);
}
