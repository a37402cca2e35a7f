/*
 * Receives the login result asked for by ForumWebPageFragment's create-group action. On success it
 * sends "im_chat_enter_create_group" with is_pull_up set to false and the gameId and gameName
 * query values taken from the page URL.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.StringUtils2;

class GroupCreateResultListener extends IResultListener {
    final ForumWebPageFragment fragment;
    final Uri uri;

    GroupCreateResultListener(ForumWebPageFragment forumWebPageFragment, Uri uri) {
        this.fragment = forumWebPageFragment;
        this.uri = uri;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A missing or false result ends here with no message.
        if (bundle.getBoolean("result", false)) {
            int gameId = StringUtils2.toInt(this.uri.getQueryParameter("gameId"));
            String queryParameter = this.uri.getQueryParameter("gameName");
            Bundle params = new Bundle();
            params.putBoolean("is_pull_up", false);
            // Only a positive game id is passed on, so a non-positive id is left out.
            if (gameId > 0) {
                params.putInt("game_id", gameId);
            }
            if (queryParameter != null) {
                params.putString("game_name", queryParameter);
            }
            GenericFramework.getInstance().getEnvironment().sendMessage("im_chat_enter_create_group", params);
        }
    }
}
