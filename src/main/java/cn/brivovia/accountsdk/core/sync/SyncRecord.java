/*
 * Mutable holder for one account entry passed between sync sources; uid is the key for matching
 * and deduplication, and lastLoginTime orders records.
 */
package cn.brivovia.accountsdk.core.sync;

public final class SyncRecord {
    public String account;
    // 已废弃
    @Deprecated
    public String legacyNickname;
    public String avatarUrl;
    public String category;
    public String nickname;
    public String loginName;
    public long lastLoginTime;
    public String uid;
    public String phone;
    public String email;
    public String serviceTicket;
}
