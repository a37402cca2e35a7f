package cn.brivovia.library.notify.storage;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmd;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The notice commands the server sent and that still wait to be handled, kept in the notice
 * preferences as one {@link NotifyCmds} JSON string.
 */
public final class PendingCmdQueue {
    private static final String CMDS_KEY = "key_pending_notify_cmds";

    private PendingCmdQueue() {
    }

    /**
     * The stored batch, or null when none is stored.
     */
    public static synchronized NotifyCmds peekCmds() {
        return NotifyCmds.parse(NotifyPreferences.getPrefs().getString(CMDS_KEY, null));
    }

    public static synchronized void saveCmds(NotifyCmds cmds) {
        NotifyPreferences.getPrefs().edit().putString(CMDS_KEY, cmds == null ? null : cmds.toJSONString()).apply();
    }

    /**
     * A copy of the queued commands (never null).
     */
    public static synchronized List<NotifyCmd> getPendingCmds() {
        NotifyCmds cmds = peekCmds();
        List<NotifyCmd> list = new ArrayList<NotifyCmd>();
        if (cmds != null && cmds.cmds != null) {
            list.addAll(cmds.cmds);
        }
        return list;
    }

    public static synchronized void removeCmd(NotifyCmd cmd) {
        NotifyCmds cmds = peekCmds();
        if (cmd == null || cmds == null || cmds.cmds == null) {
            return;
        }
        Iterator<NotifyCmd> it = cmds.cmds.iterator();
        while (it.hasNext()) {
            if (cmd.equals(it.next())) {
                it.remove();
            }
        }
        saveCmds(cmds);
    }
}
