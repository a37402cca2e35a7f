package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Hooks for the guild admin entries: batch removal, in/out records, inactive members, blacklist.
 */
public interface GroupAdminHandler {
    void onBatchRemove();

    void onInOutRecord();

    void onInactiveMembers();

    void onBlacklist();
}
