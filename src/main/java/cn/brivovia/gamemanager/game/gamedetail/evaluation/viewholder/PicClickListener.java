/*
 * Opens the gallery fragment for a tapped evaluation picture, passing a one-entry url list and a
 * start index through the framework environment.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationPicData;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.slidingmenu.GalleryFragment;

import java.util.ArrayList;

/**
 * 图片的点击事件
 */
final class PicClickListener implements View.OnClickListener {

    /**
     * 视图持有者
     */
    final EvaluationPicViewHolder holder;

    PicClickListener(EvaluationPicViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Does nothing when the holder has no data. The list holds only this picture, so indexOf
     * always yields 0.
     */
    @Override
    public final void onClick(View v) {
        GameEvaluationPicData data = (GameEvaluationPicData) holder.getData();
        if (data != null) {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(data.url);
            // 打开图片查看器
            Bundle args = new Bundle();
            // These two keys are the only arguments passed to the fragment.
            args.putStringArrayList("args_url_list", urlList);
            args.putInt("args_index", urlList.indexOf(data.url));
            GenericFramework.getInstance().getEnvironment().startFragment(GalleryFragment.class.getName(), args);
        }
    }
}
