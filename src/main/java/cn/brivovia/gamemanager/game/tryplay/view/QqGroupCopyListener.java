/*
 * Copies the group number given at construction to the clipboard each time the settings board's
 * copy text is tapped.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.view.View;

import cn.brivovia.library.util.AppUtil;

final class QqGroupCopyListener implements View.OnClickListener {
    final TryPlaySettingView settingView;
    final String groupNumber;
    QqGroupCopyListener(TryPlaySettingView settingView, String str) {
        this.settingView = settingView;
        groupNumber = str;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.copyToClipboard(groupNumber);
    }
}
