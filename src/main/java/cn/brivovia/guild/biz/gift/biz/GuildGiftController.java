/*
 * A framework controller that handles three commands. "guild_apply_gift" opens the apply input
 * dialog and keeps the caller's listener. The other two show informational dialogs built from
 * values in the command bundle. When the apply-success notification arrives, onNotify forwards its
 * data to the stored listener, so the apply command has to come first for a result to be
 * delivered.
 */
package cn.brivovia.guild.biz.gift.biz;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Commands;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.GuildGiftApplyInputDialogFragment;
import cn.brivovia.guild.biz.gift.utils.GiftDialogs;

@Commands(value = {"guild_apply_gift", "guild_gift_show_settle_game_dialog","guild_gift_show_contract_manager_dialog"})
@NotifyEvent(value = "guild_gift_apply_gift_success")
public class GuildGiftController extends BaseController {
    // Only the latest apply caller is kept. Each apply command overwrites it, and a delivered
    // result does not clear it.
    private IResultListener resultListener;

    @Override
    public void handleCommand(String command, Bundle data, IResultListener listener) {
        if ("guild_apply_gift".equals(command)) {
            this.resultListener = listener;
            launchApplyDialog(data);
        }else if ("guild_gift_show_settle_game_dialog".equals(command)){
            String content = data.getString("content");
            GiftDialogs.showSettledGameDialog(getEnvironment().getContext(),content);
        }else if ("guild_gift_show_contract_manager_dialog".equals(command)){
            // "guildId" and "game_id" are read as ints, and "content" doubles as the contact name.
            int guildId = data.getInt("guildId");
            int gameId = data.getInt("game_id");
            String contactName = data.getString("content");
            GiftDialogs.showContactManagerDialog(getEnvironment().getContext(), guildId, gameId, contactName, GuildResources.string.guild_gift_book_contact_guild_president);
        }
    }

    public void launchApplyDialog(Bundle data) {
        Environment2 mEnvironment = Framework.getInstance().getEnvironment();
        // The command bundle is passed through unchanged as the fragment's arguments.
        mEnvironment.showFragment(GuildGiftApplyInputDialogFragment.class.getName(), data);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("guild_gift_apply_gift_success".equals(notification.name)) {
            Bundle gotData = notification.data;
            if (resultListener != null) {
                // The listener stays set after this call, so later success notifications reach the
                // same caller again.
                resultListener.onResult(gotData);
            }
        }
    }
}
