package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Hooks for the permanent and temporary admin grant and revoke entries.
 */
public interface GroupAdminHandler {
    void grantAdmin();

    void revokeAdmin();

    void grantTemporaryAdmin();

    void revokeTemporaryAdmin();
}
