/*
 * Returns the button text from the item's reserve tip, or null when the game has no reserve tip or
 * the text is empty, so callers must handle null.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.text.TextUtils;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

public final class ReserveTipHelper {
    public static String getReserveButtonText(DownLoadItemDataWrapper item) {
        String reserveBtnText = null;

        if(item.getGame().reserveTip != null && !TextUtils.isEmpty(item.getGame().reserveTip.btnContent)) {
            reserveBtnText = item.getGame().reserveTip.btnContent;
        }

        return reserveBtnText;
    }
}
