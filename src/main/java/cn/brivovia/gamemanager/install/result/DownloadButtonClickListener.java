/*
 * Handles a tap on a recommended game's download button. It reads the item bound to the view
 * holder and passes it, with empty stat fields, to the shared download click handler. It then
 * records a button stat that carries the game id and the owning fragment's install mode.
 */
package cn.brivovia.gamemanager.install.result;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadButtonClickListener implements View.OnClickListener {
    final InstallResultFragment.RecommendAdapter.RecommendViewHolder2 holder;
    final InstallResultFragment.RecommendAdapter adapter;

    DownloadButtonClickListener(InstallResultFragment.RecommendAdapter.RecommendViewHolder2 recommendViewHolder2, InstallResultFragment.RecommendAdapter recommendAdapter) {
        this.holder = recommendViewHolder2;
        this.adapter = recommendAdapter;
    }

    @Override
    public final void onClick(View view) {
        DownLoadItemDataWrapper wrapper = holder.boundItem;
        // A holder with no bound item ignores the tap, so neither the download nor the stat fires.
        if (wrapper != null) {
            DownloadButtonClickHelper.handleClickByStatFields(view, wrapper, "", "", "", "", "", "", holder.itemView.getContext(), null);
            // The last stat field is "xz" when the fragment's isUninstall flag is set and "az"
            // otherwise.
            StatManager.getInstance().recordWithThree("btn_down", "azxzjgy", String.valueOf(wrapper.getGameId()), adapter.fragment.isUninstall ? "xz" : "az");
        }
    }
}
