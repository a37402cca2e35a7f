/*
 * Adds an optional extra-info section under the row bound by GameCostStyle. The event text and
 * played-time text come from the public fields eventContent and playedTimeContent, not from the
 * model. Every row this binder binds therefore shows the same extra text until a caller changes
 * those fields.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

public final class ExtendInfoBinder extends GameCostStyle {
    private View extendInfoView;
    public String eventContent;
    public String playedTimeContent;
    private TextView eventContentView;
    private TextView playedTimeView;
    /**
     * Holds the row's action button once bindViews has run, and is null before that.
     */
    public CircularProgressButton actionButton;

    @Override
    public final void bindViews(HorizontalGameItemView itemView) {
        super.bindViews(itemView);
        extendInfoView = itemView.findViewById(R.id.ll_extend_info);
        eventContentView = itemView.findViewById(R.id.tv_event_content);
        playedTimeView = itemView.findViewById(R.id.tv_played_time_content);
        actionButton = itemView.findViewById(R.id.btnItemButton);
    }

    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        super.bindData(delegate, model, noMoreData, position);

        boolean showExtendInfo = true;
        // The whole section is hidden only when both texts are null or empty. If either is
        // present, the section shows and each line is toggled on its own.
        if (TextUtils.isEmpty(eventContent) && TextUtils.isEmpty(playedTimeContent)) {
            showExtendInfo = false;
        }
        // 额外游戏信息section
        if (!showExtendInfo) {
            extendInfoView.setVisibility(View.GONE);
        } else {
            extendInfoView.setVisibility(View.VISIBLE);
            // event content
            if (TextUtils.isEmpty(eventContent)) {
                eventContentView.setVisibility(View.GONE);
            } else {
                // eventContent is parsed as HTML, so any markup in it is rendered, while
                // playedTimeContent below is set as plain text.
                eventContentView.setText(Html.fromHtml(eventContent));
                eventContentView.setVisibility(View.VISIBLE);
            }

            // played time content
            if (TextUtils.isEmpty(playedTimeContent)) {
                playedTimeView.setVisibility(View.GONE);
            } else {
                playedTimeView.setText(playedTimeContent);
                playedTimeView.setVisibility(View.VISIBLE);
            }
        }

    }


}
