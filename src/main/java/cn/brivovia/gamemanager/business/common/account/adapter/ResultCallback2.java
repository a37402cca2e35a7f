/*
 * Callback with a success and a failure outcome, carrying no data.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

/**
 * 回调
 */
public interface ResultCallback2 {

    void onSuccess();

    void onFailure();
}
