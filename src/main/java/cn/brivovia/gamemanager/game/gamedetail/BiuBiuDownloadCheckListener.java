package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.install.downloadtips.DownloadTips;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * After a successful download task check that showed no tips, runs
 * SubGameDetailNativePage.prepareBiuBiuGame only if DownloadTips says no tips should be shown.
 */
class BiuBiuDownloadCheckListener extends IResultListener {
    final SubGameDetailNativePage page;

    BiuBiuDownloadCheckListener(final SubGameDetailNativePage page) {
        super();
        this.page = page;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle.getBoolean("bundle_download_task_check_success", false) && !Boolean.valueOf(bundle.getBoolean("had_show_tips"))) {
            if (!DownloadTips.INSTANCE.shouldShowTips()) {
                SubGameDetailNativePage.prepareBiuBiuGame(this.page, this.page.gameDetail.game.mGameExo, this.page.gameId);
            }
        }
    }
}
