/*
 * A tip row in the related-video strip that hands taps to a listener passed in as the bind extra.
 * The constructor styles the tip with a recolored arrow drawable. onBindEntryWithArgs stores the
 * listener, and onRecycle installs the item click handler. block_show and block_click are logged
 * under column wntjrk, using the currently playing content id read from
 * VideoPlayingFrameFragment's static field.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.graphics.Color;
import android.view.View;

import cn.brivovia.gamemanager.modules.video.R;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.moment.videodetail.fragment.VideoPlayingFrameFragment;
import cn.brivovia.moment.videodetail.model.pojo.RelatedVideoSubItemVO;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public class RelatedVideoRecommendSubItemHolder extends BizLogItemViewHolder<RelatedVideoSubItemVO> implements NotificationListener {

    private NGTextView tvTips;

    // 外部传入的点击监听
    private View.OnClickListener clickListener4;

    public RelatedVideoRecommendSubItemHolder(View view) {
        super(view);

        resolveFragment();
    }

    @Override
    public void onBindEntryWithArgs(RelatedVideoSubItemVO relatedVideoSubItemVO, Object extend) {
        bindItem(relatedVideoSubItemVO, extend);
    }

    @Override
    public void onRecycle(RelatedVideoSubItemVO relatedVideoSubItemVO) {
        // The click handler is installed on this recycle path, not on bind.
        bindItem(relatedVideoSubItemVO);
    }

    private void resolveFragment() {

        tvTips = (NGTextView) findView(R.id.tv_tips);

        // 右侧箭头 SVG图
        SvgDrawable svgDrawable2 = SvgDrawables.loadCopy(R.raw.ng_more_icon);
        // The arrow is attached only if the SVG loaded; otherwise the tip has no drawable.
        if (svgDrawable2 != null) {
            svgDrawable2.replaceRun(0, Color.parseColor("#FFF96432"));
            svgDrawable2.replaceRun(1, Color.parseColor("#33F96432"));
            // setCompoundDrawables uses the drawable's own bounds, so they are set to 5.3 by 10 dp
            // first.
            svgDrawable2.setBounds(0, 0, BackgroundHelper.dpToPxInt(getContext(), 5.3f), BackgroundHelper.dpToPxInt(getContext(), 10.0f));
            tvTips.setCompoundDrawables(null, null, svgDrawable2, null);
        }

    }

    public void bindItem(RelatedVideoSubItemVO statInfo, Object extra) {
        super.onBindEntryWithArgs(statInfo, extra);

        if (extra instanceof View.OnClickListener) {
            clickListener4 = (View.OnClickListener) extra;
        }
    }

    public void bindItem(RelatedVideoSubItemVO statInfo) {
        super.onRecycle(statInfo);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 交给外部处理点击
                if (clickListener4 != null) {
                    clickListener4.onClick(v);
                }
                trackEvent("block_click",
                        VideoPlayingFrameFragment.playingContentId);

            }
        });

    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Logs each time the base class reports the row as staying visible.
        trackEvent("block_show",
                VideoPlayingFrameFragment.playingContentId);
    }


    /**
     * Every event from this row carries the same column name and the content id it is given.
     */
    private void trackEvent(String statEventName, String contentId) {

        BizLogBuilder builder = BizLogBuilder.ofStat(statEventName);

        builder.put("column_name", "wntjrk");

        builder.put("content_id", contentId);

        builder.commit();
    }

}
