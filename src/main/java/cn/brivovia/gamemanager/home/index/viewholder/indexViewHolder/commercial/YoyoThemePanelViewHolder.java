/*
 * Shows a yoyo video theme panel with five fixed slots, one large and four small, under the shared
 * index header. Binding walks the slots in order and hides those beyond the available videos. For
 * each filled slot it records a show statistic, sets the title and description text, loads a
 * rounded cover image (animated only in the large slot) and installs a click listener. The panel
 * title falls back to a default when empty. Recycling reports the panel show statistic only once
 * per panel data, tracked by the isPanelShown flag.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelYoYoTheme;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideoTheme;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexHeaderViewHolder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.imageloader.NGGifAnimatedImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.ShadowView;
import cn.brivovia.library.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

import elritia.wk.R;

// 5个悠悠小视频面板
public final class YoyoThemePanelViewHolder extends IndexHeaderViewHolder {
    //五个子item，最多只有5个
    final int maxItems = 5;
    /**
     * The image options are built once in the constructor. They cache on disk and in memory, and
     * show the same colour resource while loading, for an empty URL and on failure.
     */
    ImageLoaderBase.DisplayOptions imageOptions;
    //item圆角
    int cornerRadius;


    public YoyoThemePanelViewHolder(ViewGroup parent) {
        super(parent);
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.imageOnLoading = R.color.color_f5f5f5;
        options.imageForEmptyUri = R.color.color_f5f5f5;
        options.imageOnFail = R.color.color_f5f5f5;
        options.displayer = new ImageSize(0, 0, 0, 0);
        imageOptions = options;
        imageOptions = options;
        // The corner radius is 5 dp converted to pixels using the application's display metrics.
        // It is applied to the image corners and to the bottom corners of the shadow overlay.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, BrivoViaClientApplication.getUpgradedApplication().getResources().getDisplayMetrics());


    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.index_viewholder_five_yoyo_video;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return new YoyoThemeMoreClickListener(this);
    }


    private void bindData(PanelYoYoTheme yoyoTheme) {
        super.bindPanelData(yoyoTheme);

        RelativeLayout five_big = (RelativeLayout) findView(R.id.five_big);
        RelativeLayout five_small1 = (RelativeLayout) findView(R.id.five_small1);
        RelativeLayout five_small2 = (RelativeLayout) findView(R.id.five_small2);
        RelativeLayout five_small3 = (RelativeLayout) findView(R.id.five_small3);
        RelativeLayout five_small4 = (RelativeLayout) findView(R.id.five_small4);

        ArrayList<RelativeLayout> relativeLayouts = new ArrayList<>();
        relativeLayouts.add(five_big);
        relativeLayouts.add(five_small1);
        relativeLayouts.add(five_small2);
        relativeLayouts.add(five_small3);
        relativeLayouts.add(five_small4);


        for (int i = 0; i < relativeLayouts.size(); i++) {
            // Hide slots past the end of the data: with 3 videos only slots 0 to 2 are bound, and
            // slots 3 and 4 are hidden.
            if (yoyoTheme.yoyoVideos.size() - 1 < i) {
                // INVISIBLE, rather than GONE, keeps the hidden slot's space in the layout, so the
                // remaining slots stay in place.
                relativeLayouts.get(i).setVisibility(View.INVISIBLE);
                continue;
            }
            relativeLayouts.get(i).setVisibility(View.VISIBLE);
            // Slot i shows video i, so the large slot 0 always gets the first video. Videos after
            // the fifth are never shown.
            YoyoVideoTheme yoyoVideos = yoyoTheme.yoyoVideos.get(i);

            //统计：每个坑位曝光
            HashMap<String, String> mapArgs = new HashMap<>();
            mapArgs.put("k1", String.valueOf(i));
            mapArgs.put("k2", "NONE");
            mapArgs.put("k3", String.valueOf(yoyoVideos.topicId));
            // This show statistic is sent on every bind of a filled slot. k1 is the slot index,
            // the feed id is the main value and the topic id goes in k3.
            StatManager.getInstance().recordWithMap("block_show", "sy_jxxsp_wgg", String.valueOf(yoyoVideos.feedId), "", mapArgs);

            RelativeLayout relativeLayout = relativeLayouts.get(i);

            TextView tv_theme_title = (TextView) relativeLayout.findViewById(R.id.tv_theme_title);
            tv_theme_title.setText(yoyoVideos.itemName);

            TextView tv_theme_desc = (TextView) relativeLayout.findViewById(R.id.tv_theme_desc);
            tv_theme_desc.setText(yoyoVideos.itemDesc);

            NGGifAnimatedImageView iv_bg = (NGGifAnimatedImageView) relativeLayout.findViewById(R.id.iv_bg);
            ShadowView shadowView = (ShadowView) relativeLayout.findViewById(R.id.shadow_view);
            // The image gets all corners rounded, with white fill behind them. The shadow overlay
            // gets only its bottom corners rounded, using the same radius.
            iv_bg.setCornersRadius(cornerRadius);
            iv_bg.setCornerColor(Color.WHITE);
            shadowView.setCornerLeftBottomRadius(cornerRadius);
            shadowView.setCornerRightBottomRadius(cornerRadius);

            // Only the first, large slot is switched to GIF mode.
            if (i <= 0) {
                iv_bg.setGif(true);
            }
            // The GIF URL is preferred. The static image URL is used when the GIF URL is null or
            // empty.
            String imageUrl = yoyoVideos.gifUrl;
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = yoyoVideos.imageUrl;
            }
            iv_bg.setImageURL(imageUrl, imageOptions, true);

            // The listener receives the whole slot list so it can report the tapped slot's index.
            // Each bind sets a new listener on the slot.
            relativeLayout.setOnClickListener(new YoyoThemeItemClickListener(this, yoyoVideos, relativeLayouts));
        }


        // 面板标题为空时，使用默认标题
        if (TextUtils.isEmpty(yoyoTheme.panelTitle)) {
            setTitle("悠悠小视频");
        } else {
            setTitle(yoyoTheme.panelTitle);
        }
    }

    @Override
    public void bindPanelData(AbsPanelData data) {
        // Both bind entry points cast to PanelYoYoTheme, so any other panel type throws
        // ClassCastException.
        bindData((PanelYoYoTheme) data);
    }

    @Override
    public void bindData(Object item) {
        bindData((PanelYoYoTheme) item);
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
        //统计：悠悠小视频五合一面板曝光：进入首页，指定范围内的面板对用户可见，则上报曝光统计
        if (panelData==null) {
            return;
        }
        // isPanelShown lives on the panel data rather than the holder. The block show statistic is
        // therefore sent once per panel object, even when holders are recycled and bound to it
        // again.
        if (!((PanelYoYoTheme) panelData).isPanelShown) {
            StatManager.getInstance().recordWithSub("block_yyxspshow", "sy_yyxsp", String.valueOf(getAdapterPosition()));
            ((PanelYoYoTheme) panelData).isPanelShown = true;
        }
    }

    @Override
    public void onDetach2() {
        super.onDetach2();
    }


}
