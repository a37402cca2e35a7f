/*
 * Extends the login callbacks with the outcome of the post-login checks.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

public interface LoginFlowListener extends LoginListener {

    void onContinue();

    void onAbort();
}
