/*
 * Binds a special topic panel: a banner image, a title with a video icon when the topic has video,
 * a description, and a row of at most five game icons created on demand. The constructor caches
 * the views and builds both SVG drawables once. Each bind then reuses earlier icons and hides any
 * spare ones. After a bind, a ChildOverflowTrimmer is posted to the icon parent layout. On the
 * first recycle with a given panel, one ad_show event is recorded.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialTopic;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.DensityUtil;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class IndexSpecialTopicViewHolder extends IndexBaseViewHolder {
    RelativeLayout iconParentLayout;
    LinearLayout gameListLayout;
    TextView moreView;
    private NGImageView banner;
    private TextView titleView;
    private TextView descView;
    private List<NGImageView> gameIcons = new ArrayList<>();
    /**
     * Built once in the constructor with bounds set, so it can be shared by every bind.
     */
    private Drawable videoIcon;

    @Override
    public final void bindPanelData(AbsPanelData panel) {
        final PanelSpecialTopic data = (PanelSpecialTopic) panel;
        super.bindPanelData(data);

        banner.setImageURL(null);
        banner.setImageURL(data.imgUrl);
        itemView.setOnClickListener(new SpecialTopicClickListener(this, data));
        titleView.setText(data.name);
        if (data.hasVideo) {
            // setCompoundDrawables draws with each drawable's existing bounds, which is why the
            // constructor calls setBounds on both SVG drawables.
            titleView.setCompoundDrawables(null, null, videoIcon, null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
        descView.setText(data.desc);

        for (int i = 0; i < data.topicGames.size(); i++) {
            Game game = data.topicGames.get(i);
            // Only the first five games get icons; any later entries are ignored.
            if (i < 5) {
                // Icon views are created lazily and reused across binds, so gameIcons only grows.
                // If the new list is shorter, icons from an earlier bind stay in the layout but
                // are hidden after this loop.
                if (i >= gameIcons.size()) {
                    RTRoundImageView imageView = new RTRoundImageView(gameListLayout.getContext());
                    // Each new icon is a size_45 square with a size_12 right margin and 10dp
                    // rounded corners.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) gameListLayout.getResources().getDimension(R.dimen.size_45), (int) gameListLayout.getResources().getDimension(R.dimen.size_45));
                    layoutParams.setMargins(0, 0, (int)gameListLayout.getResources().getDimension(R.dimen.size_12),0);
                    imageView.setShapeType(0);
                    imageView.setCornerRadius(DensityUtil.dipToPx(itemView.getContext(), 10.0F));
                    imageView.setLayoutParams(layoutParams);
                    // Each new icon is inserted at index 0, in front of earlier ones. After icons
                    // 0, 1 and 2 are created in that order, the layout shows them as 2, 1, 0.
                    gameListLayout.addView(imageView, 0);
                    gameIcons.add(imageView);
                }
                gameIcons.get(i).setImageURL(null);
                gameIcons.get(i).setImageURL(game.getIconUrl(), R.drawable.default_icon_9u);
                gameIcons.get(i).setVisibility(View.VISIBLE);
            }
        }
        // This loop starts at min(size, 5). For example, two games after an earlier bind that
        // created five icons clears indexes 2 to 4 and sets them GONE.
        for (int i = Math.min(data.topicGames.size(), 5); i < gameIcons.size(); i++) {
            gameIcons.get(i).setImageURL(null);
            gameIcons.get(i).setVisibility(View.GONE);
        }
        // Posted, so the trimmer runs after this bind returns, when the view's message queue
        // reaches it.
        iconParentLayout.post(new ChildOverflowTrimmer(IndexSpecialTopicViewHolder.this));
    }

    public IndexSpecialTopicViewHolder(View itemView) {
        super(itemView);
        banner = (NGImageView) itemView.findViewById(R.id.index_special_topic_banner);
        titleView = (TextView) itemView.findViewById(R.id.index_special_topic_title);
        descView = (TextView) itemView.findViewById(R.id.index_special_topic_content);
        gameListLayout = (LinearLayout) itemView.findViewById(R.id.index_special_topic_gamelist);
        moreView = (TextView) itemView.findViewById(R.id.index_special_topic_more);
        iconParentLayout = (RelativeLayout) itemView.findViewById(R.id.index_special_topic_iconParentLayout);
        Drawable drawable = SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        moreView.setCompoundDrawables(null, null, drawable, null);
        moreView.setIncludeFontPadding(false);
        // The banner shows a flat gray background until its image loads.
        banner.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_ebebeb));
        videoIcon = SvgDrawables.createSvgDrawable(R.raw.ng_list_pic_video_icon);
        videoIcon.setBounds(0, 0, videoIcon.getIntrinsicWidth(), videoIcon.getIntrinsicHeight());
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        PanelSpecialTopic data = (PanelSpecialTopic) this.panelData;
        if (data == null) {
            return;
        }
        // isShown is kept on the panel data, so ad_show is recorded once per panel with its main
        // admId and adpId.
        if (!data.isShown) {
            data.isShown = true;
            StatManager.getInstance().recordFields("ad_show", data.getPanelStatA1(), "", "", String.valueOf(data.admIdMain), String.valueOf(data.adpIdMain));

        }
    }
}
