/*
 * Holds one menu action until an account flow ends. On success it replays the action through
 * TitleMoreMenu.access$4900 with 0L as the second argument; failure and cancel drop it.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;

/**
 * Executes after login
 */
final class DeferredActionCallback implements AccountCallback {
    final MenuOptions target;
    final int actionId;
    final String extra;
    final int flags;

    /**
     * tabId is stored as flags and passed last in the replayed call.
     */
    DeferredActionCallback(MenuOptions menuOptions, int action, String param, int tabId) {
        target = menuOptions;
        actionId = action;
        extra = param;
        flags = tabId;
    }
    @Override
    public final void onSuccess() {
        TitleMoreMenu.access$4900(target, 0L, actionId, extra, flags);

    }

    @Override
    public final void onFailure(String code) {

    }

    @Override
    public final void onCancel() {

    }
}
