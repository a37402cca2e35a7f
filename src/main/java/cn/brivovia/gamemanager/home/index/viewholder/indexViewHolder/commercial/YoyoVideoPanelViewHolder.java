/*
 * Shows a yoyo video panel as a horizontal list of video items under the shared index header.
 * recyclerView and adapter5 are assigned only in onHeaderReady, once the header container exists,
 * not in the constructor. Binding first decorates each video with the panel's topic id, a topic
 * background chosen by topic title, and a last-item flag, then loads the adapter and sets the
 * title. Recycling reports a one-time panel show statistic and asks every visible item holder to
 * track its exposure.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelYoYo;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexHeaderViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.SubItemViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.YoyoVideoViewHolder;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 悠悠小视频面板
 */
public final class YoyoVideoPanelViewHolder extends IndexHeaderViewHolder {
    RecyclerView recyclerView;
    private int itemSpacing = 0;
    RecyclerAdapter<YoyoVideo> adapter5;

    public YoyoVideoPanelViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.index_viewholder_yoyo_video;
    }

    @Override
    protected void onHeaderReady(LinearLayout headerContainer) {
        super.onHeaderReady(headerContainer);

        int padding = DisplayUtil.dipToPx(itemView.getContext(), 15.0F);
        recyclerView = (RecyclerView) headerContainer.findViewById(R.id.recycler_view);
        // Types 0 and 1 map to the same layout and holder class. YoyoVideoViewTypeResolver takes
        // the type from each video's contentType, so that value must be 0 or 1.
        ViewTypeRegistry<YoyoVideo> viewTypeRegistry = new ViewTypeRegistry<>(new YoyoVideoViewTypeResolver(this));
        viewTypeRegistry.register(0, R.layout.index_sub_viewholder_yoyo_video_item, YoyoVideoViewHolder.class);
        viewTypeRegistry.register(1, R.layout.index_sub_viewholder_yoyo_video_item, YoyoVideoViewHolder.class);

        adapter5 = new RecyclerAdapter<>(itemView.getContext(), new ArrayList<YoyoVideo>(), viewTypeRegistry);
        recyclerView.setAdapter(adapter5);

        // The 15 dp side padding, combined with clipToPadding set to false below, insets the first
        // and last items while letting items scroll through the padding area.
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(0, false, false));
        recyclerView.setClipToPadding(false);
    }

    private void bindData(PanelYoYo panelYoYo) {
        super.bindPanelData(panelYoYo);

        // 准备topicId、主题颜色
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < panelYoYo.yoyoVideos.size(); i++) {
            // Each video gets the panel's topic id in its topIcId field. This writes into the
            // panel's own video objects.
            panelYoYo.yoyoVideos.get(i).topIcId = panelYoYo.topicId;
            // colors collects the distinct topic titles in order of first appearance. A title's
            // position in this list becomes its colour slot.
            if (!colors.contains(panelYoYo.yoyoVideos.get(i).topicTitle)) {
                colors.add(panelYoYo.yoyoVideos.get(i).topicTitle);
            }
        }

        // 主题背景: 蓝、紫、红，循环。
        int listSize = panelYoYo.yoyoVideos.size();
        for (int i = 0; i < panelYoYo.yoyoVideos.size(); i++) {

            int index = colors.indexOf(panelYoYo.yoyoVideos.get(i).topicTitle);
            // With topic titles A, B, A, C, D, the indexes are 0, 1, 0, 2, 3, so the backgrounds
            // are blue, purple, blue, red, blue. Every title was added above, so the index is
            // never negative.
            if (index < 0 || index % 3 == 0) {
                panelYoYo.yoyoVideos.get(i).topicBgResId = R.drawable.index_sub_panel_video_topic_bg_blue;
            } else if (index % 3 == 1) {
                panelYoYo.yoyoVideos.get(i).topicBgResId = R.drawable.index_sub_panel_video_topic_bg_purple;
            } else if (index % 3 == 2) {
                panelYoYo.yoyoVideos.get(i).topicBgResId = R.drawable.index_sub_panel_video_topic_bg_red;
            }

            // 是否最后一个
            if (i == listSize - 1) {
                panelYoYo.yoyoVideos.get(i).isLastOne = true;
            }

        }

        //adapter
        if (adapter5.dataList.isEmpty() && !panelYoYo.yoyoVideos.isEmpty()) {
            adapter5.addAllData(panelYoYo.yoyoVideos);
        } else if (!panelYoYo.isPanelShown) {
            adapter5.replaceData(panelYoYo.yoyoVideos);
        }

        // 面板标题为空时，使用动态内容的topicTitle
        if (TextUtils.isEmpty(panelYoYo.panelTitle) && !panelYoYo.yoyoVideos.isEmpty()) {
            setTitle(panelYoYo.yoyoVideos.get(0).topicTitle);
        } else {
            setTitle(panelYoYo.panelTitle);
        }
    }

    @Override
    public void bindPanelData(AbsPanelData data) {
        // Both bind entry points cast to PanelYoYo, so any other panel type throws
        // ClassCastException.
        bindData((PanelYoYo) data);
    }

    @Override
    public void bindData(Object item) {
        bindData((PanelYoYo) item);
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return new YoyoVideoMoreClickListener(this);
    }

    @Override
    protected int getTopPadding() {
        return DisplayUtil.dipToPx(itemView.getContext(), 12.0F);
    }

    @Override
    protected int getBottomPadding() {
        return DisplayUtil.dipToPx(itemView.getContext(), 12.0F);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        //统计：悠悠小视频 面板曝光：进入首页，指定范围内的面板对用户可见，则上报曝光统计
        if (panelData != null && !((PanelYoYo) panelData).isPanelShown) {
            StatManager.getInstance().recordWithSub("block_yyxspshow", "sy_yyxsp", String.valueOf(getAdapterPosition()));
            ((PanelYoYo) panelData).isPanelShown = true;
        }

        //滚动recyclerview被滚动到的，检测曝光
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            int child = recyclerView.getChildCount();
            for (int i = 0; i < child; i++) {
                View view = recyclerView.getChildAt(i);
                // Every attached child is cast to SubItemViewHolder, so YoyoVideoViewHolder, the
                // only registered holder class, must extend it.
                SubItemViewHolder subItemViewHolder = (SubItemViewHolder) recyclerView.getChildViewHolder(view);
                subItemViewHolder.trackExposure();
            }
        }
    }

    @Override
    public void onDetach2() {
        super.onDetach2();
    }


}
