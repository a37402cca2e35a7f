/*
 * Builds, once at class initialization, a table from each MenuMore constant's ordinal to a case
 * number from 1 to 26, so a switch can branch on menu items through plain int cases. Reading code
 * indexes the table with item.ordinal() and switches on the stored number. The numbers follow the
 * order of assignment here and differ from GuildMenuActionOrdinals, which gives the same constants
 * other numbers.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.library.uilib.adapter.title.model.MenuMore;

/**
 * MenuMore 的 ordinal 到 switch 分支序号的映射
 */
public final class MenuActionOrdinals {

    /**
     * Indexed by MenuMore.ordinal(), so the array is sized to the full enum; entries left
     * unset stay 0, which matches no case and falls to the default branch.
     */
    public static final int[] $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType = new int[MenuMore.values().length];

    static {
        // Each entry sits in its own try so that a constant missing from the MenuMore in use
        // at run time throws NoSuchFieldError only for that entry, leaving the rest of the table
        // filled.
        try {
            // SHARE maps to case 1 here and to 29 in GuildMenuActionOrdinals. A switch written for
            // one table branches wrongly if it is fed the other.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.SHARE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.DOWNLOAD_MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FOLLOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FOLLOW_FEED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // FAVORITE gets 5 and FAVORITE_FEED gets 6, the reverse of their order in the guild
            // table, where they are 34 and 33.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FAVORITE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FAVORITE_FEED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GAME_UPGRATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FEEDBACK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.OPEN_BY_BROWSER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REFRESH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.SETTING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.DELETE_POSTS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Case numbers must stay unique, since two constants sharing a number would reach the same
        // branch.
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.JUMP_PAGE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.JUMP_SORT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MESSAGE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REPORT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.DELETE_FRIEND.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.CUSTOM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.EDIT_POSTS.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.PIN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // COIN_NOTIFICATION is 21 here but the last entry, 57, in the guild table. Renumbering
            // any entry means changing the matching case label in the reader too.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.COIN_NOTIFICATION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // MY_THREAD comes after COIN_NOTIFICATION here, while the guild table places it before
            // SHARE.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MY_THREAD.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_RECHARGE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_CONSUME_SETTING.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_NOTICE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // LIVE_BE_AUTHOR closes the table at 26. Any MenuMore constant not assigned above,
            // such as STAR_MESSAGE or the guild and group entries, reads 0 and goes to the default
            // branch.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_BE_AUTHOR.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
    }
}
