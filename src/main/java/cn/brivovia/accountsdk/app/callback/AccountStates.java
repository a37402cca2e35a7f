/*
 * State values passed to AccountStateListener.onAccountStateChanged.
 */
package cn.brivovia.accountsdk.app.callback;

public enum AccountStates {
    Login,
    NotLogin,
    UserNicknameUpdate,
    UserAvatarUpdate;
}
