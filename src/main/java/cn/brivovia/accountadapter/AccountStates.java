/*
 * Holds the AccountState enum, whose seven constants run from UNINITED to UPDATE_NICKNAME.
 */
package cn.brivovia.accountadapter;

public final class AccountStates {

    public enum AccountState {
        UNINITED,
        INITING,
        INITED,
        UNLOGINED,
        LOGINING,
        LOGINED,
        UPDATE_NICKNAME
    }
}
