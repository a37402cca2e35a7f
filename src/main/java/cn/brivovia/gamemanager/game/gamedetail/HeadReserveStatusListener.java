/*
 * Applies a reserve-status query result to the game detail head, using only the first status in
 * "bundle_game_reserve_list"; status 1 means reserved. It writes the status to the head view and
 * to page.reserved. For a loaded game of type 0 it also updates the game's Reserve object and the
 * download button. A missing or empty list, or a null headView, changes nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;

import elritia.wk.R;

class HeadReserveStatusListener extends IResultListener {
    final SubGameDetailNativePage page;

    HeadReserveStatusListener(final SubGameDetailNativePage page) {
        super();
        this.page = page;
    }

    @Override
    public void onResult(Bundle bundle) {
        boolean z = true;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (parcelableArrayList != null && parcelableArrayList.size() != 0 && this.page.headView != null) {
            GameReserveStatus reserveStatus = (GameReserveStatus) parcelableArrayList.get(0);
            this.page.headView.setReserveStatus(reserveStatus.status);
            SubGameDetailNativePage subGameDetailNativePage = this.page;
            if (1 != reserveStatus.status) {
                z = false;
            }
            subGameDetailNativePage.reserved = z;
            // Runs only when gameDetail and game are non-null and the type is 0; otherwise only
            // the head view and follow button are updated.
            if (!(this.page.gameDetail == null || this.page.gameDetail.game == null || this.page.gameDetail.game.getGameType() != 0)) {
                if (this.page.gameDetail.game.reserve == null) {
                    this.page.gameDetail.game.reserve = new Reserve();
                }
                this.page.gameDetail.game.reserve.status = reserveStatus.status;
                // Reserved disables the button and shows the already-reserved text and type; any
                // other status enables it as a reserve button.
                this.page.downloadBtn.setEnabled(!this.page.reserved);
                this.page.downloadBtn.setText(this.page.reserved ? this.page.getContext().getResources().getString(R.string.reserve_already) : this.page.getContext().getResources().getString(R.string.reserve));
                this.page.downloadBtn.btnTextType = this.page.reserved ? DownloadButtonTextType.RESERVE_BTN_RESERVED : DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE;
            }
            this.page.headView.updateFollowReserveButton(this.page.attentionEnabled, false, this.page.reserved);
        }
    }
}
