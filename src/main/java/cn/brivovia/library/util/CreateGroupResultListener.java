/*
 * When the result bundle reports true, builds chat arguments from the stored URI's gameId and
 * gameName query values. It then sends them to the framework environment as an enter-create-group
 * message.
 */
package cn.brivovia.library.util;

import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

final class CreateGroupResultListener extends IResultListener {
    final Uri uri;

    CreateGroupResultListener(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle.getBoolean("result", false)) {
            int gameId = StringUtils2.toInt(this.uri.getQueryParameter("gameId"));
            String gameName = this.uri.getQueryParameter("gameName");
            Bundle chatArgs = new Bundle();
            chatArgs.putBoolean("is_pull_up", false);
            // Only a positive id is added, so zero or a negative value leaves game_id out of the
            // bundle; game_name is likewise added only when present.
            if (gameId > 0) {
                chatArgs.putInt("game_id", gameId);
            }
            if (gameName != null) {
                chatArgs.putString("game_name", gameName);
            }
            GenericFramework.getInstance().getEnvironment().sendMessage("im_chat_enter_create_group", chatArgs);
        }
    }
}
