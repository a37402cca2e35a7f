package cn.brivovia.library.notify.storage;

import android.content.SharedPreferences;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyGiftItem;
import cn.brivovia.gamemanager.modules.notice.preference.NotifyPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice preferences ({@link NotifyPrefs}) under the names the notify code uses, and the
 * stored gift notices, one per game.
 */
public final class NotifyPreferences extends NotifyPrefs {
    private static final String GIFT_KEY = "key_notice_gift";

    private NotifyPreferences() {
    }

    public static SharedPreferences getPreferences() {
        return getPrefs();
    }

    /**
     * Whether a notice may be shown now (not too soon after the last one).
     */
    public static boolean isEnabled() {
        return shouldShow();
    }

    /**
     * Keeps the gift notice record, replacing the one stored for the same game.
     */
    public static synchronized void saveGiftItem(NotifyGiftItem item) {
        List<NotifyGiftItem> gifts = loadGifts();
        List<NotifyGiftItem> kept = new ArrayList<NotifyGiftItem>();
        if (gifts != null) {
            for (NotifyGiftItem gift : gifts) {
                if (gift.gameId != item.gameId) {
                    kept.add(gift);
                }
            }
        }
        kept.add(item);
        getPrefs().edit().putString(GIFT_KEY, NotifyGiftItem.toArrayString(kept)).apply();
    }
}
