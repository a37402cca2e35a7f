package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonClickListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.TaskOperateUtil;

/**
 * Handles download-button clicks for the bound item and runs an operation only for the expand
 * view's own button.
 */
final class LatestHolderMenuClickListener implements View.OnClickListener {
    final SingleGameLatestRecyclerView.LatestViewHolder holder;

    LatestHolderMenuClickListener(SingleGameLatestRecyclerView.LatestViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.item != null){
            DownloadButtonClickHelper.handleClickByKeysWithListener(view, holder.item, "dj_zxsj", null, null, holder.itemView.getContext(), new DownloadButtonClickListener() {
                @Override
                public void onClickOperate(Context context, View view, DownLoadItemDataWrapper itemDataWrapper, int clickArea, String uniqueId) {
                    // Clicks from any other view are ignored.
                    if (view != holder.expandView.getDownloadButton()){
                        return;
                    }
                    // The operation comes from the button's current text type.
                    TaskOperateUtil.performOperate(holder.expandView.getDownloadButtonTextType(), itemDataWrapper);
                }
            });
        }
    }
}
