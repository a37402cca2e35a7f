/*
 * Shows a row of recommended games for the current game, styles its title and reports
 * recommendation stats. initViews builds one VerticalGameItemView per wrapper in LikeGameInfo and
 * keeps them in itemViews. updateContent then binds each wrapper to the view at the same index and
 * gives it a LikeGameClickListener with that index, while openGameDetail opens the detail page for
 * a given index. Showing is recorded on recycle, and an expanded recommend panel is collapsed on
 * detach.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.model.LikeGameInfo;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class LikeGameViewHolder extends GameDetailBaseViewHolder {

    private LinearLayout itemContainer;
    TextView titleView;
    /**
     * Set in initViews from data2.data and read by updateContent, onRecycle and openGameDetail, so
     * initViews must run before them.
     */
    LikeGameInfo info2;
    /**
     * Holds one entry per wrapper, in wrapper order; updateContent indexes it with the wrapper
     * index.
     */
    private List<VerticalGameItemView> itemViews = new ArrayList<>();
    ExpandDownloadRecommendView recommendView;

    public LikeGameViewHolder(View rootView) {
        super(rootView);
        // The root view itself must be an ExpandDownloadRecommendView, or this cast throws.
        recommendView = (ExpandDownloadRecommendView) rootView;
        recommendView.setRecommendType(670);
        recommendView.sceneSubtitle = "gamezone_tj";
    }

    @Override
    public final void initViews() {
        this.info2 = (LikeGameInfo) data2.data;
        int count = this.info2.dataWrapperList.size();
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_game_container);
        for (int i = 0; i < count; i++) {
            // A width of 0 with weight 1.0 gives each item an equal share of the row; with 4
            // items, each takes a quarter.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            VerticalGameItemView itemView = new VerticalGameItemView(context);
            // The 14dp spacing is applied twice: as bottom padding on the item and as top margin
            // on its icon.
            itemView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.margin_14dp));
            ((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.ivAppIcon).getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_14dp);
            itemView.setLayoutParams(layoutParams);
            itemContainer.addView(itemView);
            itemViews.add(itemView);
            itemView.setDownloadListener(new LikeGameDownloadListener(this));
        }
    }

    @Override
    public final void updateContent() {
        if(!TextUtils.isEmpty(data2.title)){
            String keyFlag = "的人";
            int index = data2.title.indexOf(keyFlag);
            // The text between index 2 and the marker is kept to 10 characters. With the marker at
            // 15, that 13-character span becomes its first 10 plus "…", and the marker now starts
            // at 2 + 10 + 1 = 13.
            if(index-2>=10){
                String key = data2.title.substring(2,index);
                // data2.title is overwritten, so a later bind sees the shortened title; its 10
                // characters plus "…" then map to themselves and the title stays unchanged.
                data2.title = data2.title.replace(key,key.substring(0,10)+"…");
                index = 13;
            }
            SpannableString titleStyle = new SpannableString(data2.title);
            // The span runs from 2 to index. If "的人" is missing or starts before 2, no span is set.
            if (index >= 2) {
                titleStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#fb7217")), 2, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleStyle.setSpan(new RelativeSizeSpan(1.0f), 2, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(titleStyle);
        }

        if (info2 != null && info2.dataWrapperList != null && info2.dataWrapperList.size() > 0) {
            int count = info2.dataWrapperList.size();
            for (int i = 0; i < count; i++) {
                // itemViews.get(i) assumes the wrapper count is no larger than when initViews
                // built the views.
                VerticalGameItemView gameItemView = itemViews.get(i);
                DownLoadItemDataWrapper databeanWrapper = info2.dataWrapperList
                        .get(i);
                gameItemView.bindData(databeanWrapper);
                gameItemView
                        .setOnClickListener(new LikeGameClickListener(this, i));
                StatInfo statInfo = new StatInfo();
                statInfo.a1  = "zq_cnxh";
                statInfo.a2 = "" + databeanWrapper.getGameId();
                gameItemView.bindClickStat(true, statInfo,
                        info2.slotId, info.gameId);
            }
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Collapsing on detach means the row starts out collapsed when it is attached again.
        if (recommendView.isExpanded()) {
            recommendView.collapse();
        }
    }

    @Override
    public final void onRecycle() {

        // One rec_show record is made per recommended game, keyed by sceneId and slotId joined
        // with "_" (scene 3 and slot 5 give "3_5"), plus that game's id and the current game's id.
        for (int i = 0; i < info2.dataWrapperList.size(); i++) {
            int gameId = info2.dataWrapperList.get(i).getGameId();
            StatManager.getInstance().recordWithThree("rec_show", info2.sceneId + "_" + info2.slotId,
                    String.valueOf(gameId), String.valueOf(info.gameId));

        }
        super.onRecycle();

    }

    /**
     * 打开所点击游戏的详情页，并记录推荐点击统计
     */
    void openGameDetail(int index) {
        // Nothing opens when info2 is unset or the wrapper at index is null; index must lie within
        // dataWrapperList.
        if (info2 != null) {
            DownLoadItemDataWrapper databeanWrapper = info2.dataWrapperList.get(index);
            if (databeanWrapper != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("gameId", databeanWrapper.getGameId());
                bundle.putInt("lastGameId", info.gameId);
                StatInfo statInfo = new StatInfo();
                statInfo.a1 = "zq_cnxh";
                StatInfo recStatInfo = new StatInfo();
                // Two StatInfo objects travel to the detail page: a plain one with only a1 set,
                // and a rec_down one carrying the slot id, the picked game's id and the current
                // game's id.
                recStatInfo.action = "rec_down";
                recStatInfo.a1 = info2.slotId;
                recStatInfo.a2 = "" + databeanWrapper.getGameId();
                recStatInfo.a3 = "" + info.gameId;
                bundle.putParcelable("statInfo", statInfo);
                bundle.putParcelable("recStatInfo", recStatInfo);
                // The page is started before rec_click is recorded, with the same scene_slot key
                // as rec_show.
                GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
                StatManager.getInstance().recordWithThree("rec_click", info2.sceneId + "_" + info2.slotId,
                        String.valueOf(databeanWrapper.getGameId()), String.valueOf(info.gameId));
            }
        }
    }
}
