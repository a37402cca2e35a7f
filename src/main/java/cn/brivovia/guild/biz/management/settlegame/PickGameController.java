/*
 * Receives two registered message names and starts the matching pick flow on the PickGameManager
 * singleton. Each flow gets arguments unpacked from the message Bundle.
 */
package cn.brivovia.guild.biz.management.settlegame;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameManager;

/**
 * Each name here has its own branch in handleMessage. Any other businessPage value runs neither
 * branch.
 */
@RegisterMessages(value = {"guild_pick_game_for_army_group_edit", "guild_pick_game_for_group"})
public class PickGameController extends BaseController {
    @Override
    public void handleMessage(String businessPage, Bundle param, IResultListener callback) {
        if ("guild_pick_game_for_army_group_edit".equals(businessPage)) {
            // Bundle.getLong returns 0 for a missing key, so an absent id reaches the manager as 0
            // instead of failing.
            long guildId = param.getLong("guildId");
            long pickedGroupId = param.getLong("group_id");
            long pickedGameId = param.getLong("game_id");
            PickGameManager.getInstance().startGroupPick(getEnvironment(), guildId, pickedGroupId, pickedGameId);
        } else if ("guild_pick_game_for_group".equals(businessPage)) {
            long pickedGroupId = param.getLong("group_id");
            long pickedGameId = param.getLong("game_id");
            // This flow takes no guild id but passes the game's name and logo. getString yields
            // null for either one when it is absent.
            String gameName = param.getString("game_name");
            String gameLogo = param.getString("game_logo");
            PickGameManager.getInstance().startGroupGamePick(getEnvironment(), pickedGroupId, pickedGameId, gameName, gameLogo);
        }
    }
}
