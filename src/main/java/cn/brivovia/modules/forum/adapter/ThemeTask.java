/*
 * Wraps one deferred call as a Runnable: run passes the captured theme, position and fid to
 * ForumHelper.openThreadComments, so the call can be queued and executed later.
 */
package cn.brivovia.modules.forum.adapter;

import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.util.ForumHelper;

final class ThemeTask implements Runnable {
    final ThemeActionHandler owner;
    final Theme theme;
    final int position;
    final String fid;

    ThemeTask(ThemeActionHandler owner, Theme theme, int position, String fid) {
        this.owner = owner;
        this.theme = theme;
        this.position = position;
        this.fid = fid;
    }

    @Override
    public final void run() {
        ForumHelper.openThreadComments(theme, position, fid);
    }
}
