/*
 * Click handler for the install notice. Only a click on the install button, while the fragment has
 * a toolbar, jumps to the download manager page for the stored game id and records a stat.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

final class InstallClickListener implements View.OnClickListener {
    /**
     * 0 when several games are pending, so the page then gets gameId=0; otherwise the single
     * record's id.
     */
    final int gameId;
    final DownloadFloatNotifier notifier;

    InstallClickListener(DownloadFloatNotifier notifier, int gameId) {
        this.notifier = notifier;
        this.gameId = gameId;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_install && this.notifier.fragment.toolBar != null) {
            UrlJumper.jump("http://web.gamehub.example/share?pageType=download_manager&args_tab_index=0&from=index&action=1&gameId=" + this.gameId);
            StatManager.getInstance().recordArgs("btn_click", "index_azts_install");
        }
    }
}
