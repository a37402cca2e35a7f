/*
 * Builds the confirmation dialog for each outcome of joining a guild; every dialog is titled with
 * the join-guild string and bound to the current activity. Only TYPE_NEED_VERIFY gets two buttons.
 * The other four types show a single acknowledge button. TYPE_NEED_VERIFY and TYPE_GUILD_FULL
 * insert guildName into their message.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import android.app.Activity;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;

/**
 * 公会加入对话框
 */
public class GuildJoinDialogs {
    // 加入公会对话框类型
    public static final int TYPE_ALREADY_JOINED = 1;
    public static final int TYPE_JOIN_NOT_ALLOWED = 2;
    public static final int TYPE_NEED_VERIFY = 3;
    public static final int TYPE_GUILD_FULL = 4;
    public static final int TYPE_DISMISSING = 5;

    /**
     * The current activity is read from the framework on each call and used for the builder and
     * for every string. The dialog is only created, not shown, and any type other than the five
     * constants returns null.
     */
    public static NGDialog2 createJoinDialog(int type, String guildName, NGDialog2.ConfirmCallback callback) {
        NGDialog2 dlg = null;
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        switch (type) {
            case TYPE_ALREADY_JOINED:
                dlg = new NGDialog2.Builder(activity)
                        .setTitle(activity.getString(GuildResources.string.join_guild))
                        .setMessage(activity.getString(GuildResources.string.guild_already_join))
                        .showCancelButton(false)
                        .setConfirmText(activity.getString(GuildResources.string.know))
                        .setCallback(callback)
                        .create();
                break;
            case TYPE_JOIN_NOT_ALLOWED:
                dlg = new NGDialog2.Builder(activity)
                        .setTitle(activity.getString(GuildResources.string.join_guild))
                        .setMessage(activity.getString(GuildResources.string.guild_join_allow_none))
                        .showCancelButton(false)
                        .setConfirmText(activity.getString(GuildResources.string.know))
                        .setCallback(callback)
                        .create();
                break;
            case TYPE_NEED_VERIFY:
                // The only case that shows a cancel button as well, labelled with the reconsider
                // text, so the user can decline a join that needs verification.
                dlg = new NGDialog2.Builder(activity)
                        .setTitle(activity.getString(GuildResources.string.join_guild))
                        .setMessage(activity.getString(GuildResources.string.guild_join_need_verify, guildName))
                        .setCancelText(activity.getString(GuildResources.string.tips_reconsider))
                        .setTwoButtons()
                        .setConfirmText(activity.getString(GuildResources.string.sure))
                        .setCallback(callback)
                        .create();
                break;
            // The message is formatted with guildName, so the full-guild text names the guild the
            // user tried to join.
            case TYPE_GUILD_FULL:
                dlg = new NGDialog2.Builder(activity)
                        .setTitle(activity.getString(GuildResources.string.join_guild))
                        .setMessage(activity.getString(GuildResources.string.guild_join_is_full, guildName))
                        .showCancelButton(false)
                        .setConfirmText(activity.getString(GuildResources.string.know))
                        .setCallback(callback)
                        .create();
                break;
            case TYPE_DISMISSING:
                dlg = new NGDialog2.Builder(activity)
                        .setTitle(activity.getString(GuildResources.string.join_guild))
                        .setMessage(activity.getString(GuildResources.string.guild_join_is_dismissing))
                        .showCancelButton(false)
                        .setConfirmText(activity.getString(GuildResources.string.know))
                        .setCallback(callback)
                        .create();
                break;
        }
        return dlg;
    }
}
