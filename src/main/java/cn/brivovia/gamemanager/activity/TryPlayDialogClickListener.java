/*
 * Handles the try-play exit dialog. The left button downloads or reserves the game, depending on
 * forceExit, and the right button reports an exit event. Both buttons close the dialog and finish
 * the activity.
 */
package cn.brivovia.gamemanager.activity;

import android.view.View;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class TryPlayDialogClickListener implements OnDialogClickListener {
    /**
     * Given by the creator: true sends the left button to downloadGame, false sends it to
     * reserveGame, both with the "sw_tcyx" source tag.
     */
    final boolean forceExit;
    final TryPlayActivity activity;

    TryPlayDialogClickListener(TryPlayActivity activity, boolean forceExit) {
        this.activity = activity;
        this.forceExit = forceExit;
    }

    @Override
    public final void onClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // The left button carries the download text: a game that can be downloaded is
                // downloaded (forceExit is true for it), any other is reserved, before leaving.
                if (forceExit) {
                    activity.downloadGame("sw_tcyx");
                } else {
                    activity.reserveGame("sw_tcyx");
                }
                dialog.close();
                activity.finish();
                break;

            case R.id.btn_right:
                // Reports the exit with this task's id and game id, under the same "sw_tcyx" tag
                // the left button passes.
                TryPlayStat.reportEvent(activity.taskId, "btn_exitgame", "sw_tcyx", activity.gameItem.getGameIdStr(), "");
                dialog.close();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
