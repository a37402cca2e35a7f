/*
 * Handler that records the favourite-boards scroll stat event when it receives message code 1; any
 * other code is ignored.
 */
package cn.brivovia.modules.forum.adapter;

import android.os.Handler;
import android.os.Message;

import cn.brivovia.library.stat.tracking.StatManager;

final class FavStatHandler extends Handler {
    final ForumTabChildFavForumViewHolder holder;

    FavStatHandler(ForumTabChildFavForumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 is the code FavScrollListener posts to the holder's handler 100 ms after the
            // last rightward scroll.
            case 1:
                StatManager.getInstance().recordArgs("ltsy_lt", "wgz_xzhd");
                break;
        }
    }
}
