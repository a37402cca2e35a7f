/*
 * Parses the favourite thread's author ID and opens that user's space, with source value 7 and no
 * further arguments.
 */
package cn.brivovia.sns.favorite.listener;

import android.view.View;

import cn.brivovia.modules.forum.model.pojo.MyFavoriteThread;
import cn.brivovia.modules.navigation.ModuleStatSender;

/**
 * A tap on a favourite thread's author (avatar or name) opens the author's space.
 */
final class AuthorClickListener implements View.OnClickListener {
    final ThreadFavoriteAdapter adapter;
    final MyFavoriteThread thread;

    AuthorClickListener(ThreadFavoriteAdapter adapter, MyFavoriteThread thread) {
        this.adapter = adapter;
        this.thread = thread;
    }

    @Override
    public final void onClick(View view) {
        long ucid;
        try {
            // A null, empty or non-numeric ID throws NumberFormatException, and the tap is then
            // ignored instead of opening a space.
            ucid = Long.parseLong(thread.ucId);
        } catch (NumberFormatException e) {
            return;
        }
        ModuleStatSender.openUserSpace(ucid, 7, null, null);
    }
}
