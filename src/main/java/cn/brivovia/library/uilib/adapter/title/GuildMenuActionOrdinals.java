/*
 * Builds an ordinal-to-case table covering 57 MenuMore constants: guild and group management,
 * public-account items, every item of MenuActionOrdinals, and STAR_MESSAGE,
 * MY_GUILD_BUSINESS_CARD, MY_MESSAGES and MY_MARKS. A switch indexes it with item.ordinal() and
 * gets 1 to 57 in the order assigned here, or 0 for anything unassigned. It is filled once when
 * the class initializes, before any read, and being package-private it is read only from this
 * package. Its numbering is independent of MenuActionOrdinals, so each reader must use the case
 * labels of the table it indexes.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.library.uilib.adapter.title.model.MenuMore;

/**
 * MenuMore 的 ordinal 到 switch 分支序号的映射（含公会/群组菜单项）
 */
final class GuildMenuActionOrdinals {

    /**
     * Sized to the whole MenuMore enum; types not listed keep 0 and fall to the default branch
     * of the switch reading this table.
     */
    static final int[] $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType = new int[MenuMore.values().length];

    static {
        // Each assignment has its own try so that a MenuMore constant absent at run time skips
        // only that entry through NoSuchFieldError and the others are still filled.
        try {
            // Cases 1 to 4 are the four GUILD_ management constants in this order, so a reader's
            // case 1 handles GUILD_MESS_EXPULSION.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_MESS_EXPULSION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_ENTER_OR_RETREAT_RECORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_UNACTIVATED_MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_BLACKLIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 5 to 7 are report, ban and unban for a group member. The GUILD_GROUP_ variants
            // get separate numbers at 15 to 17, so the switch can treat the two contexts apart.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GROUP_MEMBER_REPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GROUP_MEMBER_BAN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GROUP_MEMBER_UNBAN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 8 to 12 are the admin-privilege actions in the order grant, revoke, temporary
            // grant, temporary revoke, transfer. Cases 18 to 22 repeat the same order for the
            // GUILD_ constants.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GRANT_ADMIN_PRIVILEGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Each revoke sits one above its grant: 8 and 9 for the plain privilege, 10 and 11 for
            // the temporary one.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REVOKE_ADMIN_PRIVILEGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GRANT_TEMPORARY_ADMIN_PRIVILEGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REVOKE_TEMPORARY_ADMIN_PRIVILEGE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.TRANSFER_TEMPORARY_ADMIN_PRIVILEGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // REMOVE_MEMBER_FROM_GROUP and QUIT_GROUP take 13 and 14, and their guild counterparts
            // take 23 and 24. The offset of 10 holds for every case from 5 through 14.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REMOVE_MEMBER_FROM_GROUP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.QUIT_GROUP.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_GROUP_MEMBER_REPORT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: GROUP_MEMBER_BAN reads 6 and GUILD_GROUP_MEMBER_BAN reads 16. Each value is
            // written literally, so moving one assignment changes no other constant's number.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_GROUP_MEMBER_BAN.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_GROUP_MEMBER_UNBAN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_GRANT_ADMIN_PRIVILEGE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // The guild variants spell the revoke as GUILD_REMOVE_..., yet they sit at 19 and 21,
            // the same positions after 18 and 20 that revoke holds after 8 and 10.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_REMOVE_ADMIN_PRIVILEGE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_REMOVE_MEMBER_FROM_GROUP.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_QUIT_GROUP.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // GUILD_REMOVE_MEMBER at 25 has no group-level partner in this table, unlike the
            // constants at 23 and 24.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GUILD_REMOVE_MEMBER.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 26 and 27 are the two public-account items. Neither appears in
            // MenuActionOrdinals, so a switch on that table sends them to its default branch.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.UNSUBSCRIBE_PUBLIC_ACCOUNT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.SHARE_PUBLIC_ACCOUNT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // From MY_THREAD (28) on come the constants shared with MenuActionOrdinals plus the
            // four items found only in this table, all renumbered. MY_THREAD is 22 in that table.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MY_THREAD.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // SHARE is 29 here but 1 in MenuActionOrdinals, so the same constant yields a
            // different case depending on which table the switch indexes.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.SHARE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.DOWNLOAD_MANAGER.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FOLLOW.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FOLLOW_FEED.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            // FAVORITE_FEED (33) precedes FAVORITE (34) here, the reverse of MenuActionOrdinals,
            // where FAVORITE is 5 and FAVORITE_FEED is 6.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FAVORITE_FEED.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FAVORITE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            // GAME_UPGRATE through MESSAGE are 7 to 15 in MenuActionOrdinals and 35 to 43 here,
            // each plus 28. SHARE through FOLLOW_FEED shift the same way (1 to 4 become 29 to 32),
            // but the favorite pair does not.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.GAME_UPGRATE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.FEEDBACK.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.OPEN_BY_BROWSER.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REFRESH.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.SETTING.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.DELETE_POSTS.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.JUMP_PAGE.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.JUMP_SORT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MESSAGE.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            // STAR_MESSAGE at 44 exists only in this table; looked up in MenuActionOrdinals it
            // reads 0.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.STAR_MESSAGE.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // CUSTOM is 45 here, placed before REPORT and DELETE_FRIEND, while MenuActionOrdinals
            // puts it at 18, after DELETE_FRIEND.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.CUSTOM.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.REPORT.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.DELETE_FRIEND.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 48 to 50 are also absent from MenuActionOrdinals, where these constants fall
            // to the default branch.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MY_GUILD_BUSINESS_CARD.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MY_MESSAGES.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.MY_MARKS.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.EDIT_POSTS.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            // EDIT_POSTS and PIN keep adjacent numbers in both tables: 51 and 52 here, 19 and 20
            // there.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.PIN.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            // The four LIVE_ items run from 53 to 56 here and from 23 to 26 in MenuActionOrdinals,
            // an offset of 30.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_RECHARGE.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_CONSUME_SETTING.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_NOTICE.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.LIVE_BE_AUTHOR.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            // COIN_NOTIFICATION is the highest case, 57. The array length follows
            // MenuMore.values(), not this number, so adding a case needs no resize.
            $SwitchMap$cn$brivovia$library$uilib$adapter$title$model$MenuItemType[MenuMore.COIN_NOTIFICATION.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
    }
}
