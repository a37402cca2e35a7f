/*
 * Shows a game's version, update time and support info, and sets up the common-question and report
 * buttons. initViews must run first, because it finds the three text views and two buttons that
 * updateContent fills from data2.data, cast to GameRelatedInfo. Each value is placed into its
 * string resource as a format argument.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.model.GameRelatedInfo;
import cn.brivovia.library.uilib.generic.NGBorderButton;

import elritia.wk.R;

public class GameRelatedInfoViewHolder extends GameDetailBaseViewHolder {

    private TextView versionView;
    private TextView updateTimeView;
    private TextView supportTelView;

    private NGBorderButton normalQuestionButton;
    private NGBorderButton reportButton;

    public GameRelatedInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        versionView = (TextView) rootView.findViewById(R.id.tvGameVersion);
        updateTimeView = (TextView) rootView.findViewById(R.id.tvGameUpdateTime);
        supportTelView = (TextView) rootView.findViewById(R.id.tvGameSupportTel);
        normalQuestionButton = (NGBorderButton) rootView.findViewById(R.id.btnNormalQuestion);
        reportButton = (NGBorderButton) rootView.findViewById(R.id.btnReport);
    }

    @Override
    public final void updateContent() {
        GameRelatedInfo gameRelatedInfo = (GameRelatedInfo) data2.data;
        versionView.setText(context.getString(R.string.txt_game_version, gameRelatedInfo.version));
        updateTimeView.setText(context.getString(R.string.txt_game_update_time, gameRelatedInfo.updateTime));
        supportTelView.setText(context.getString(R.string.txt_game_support_info,
                gameRelatedInfo.getSupportInfo(BrivoViaClientApplication.getUpgradedApplication())));
        normalQuestionButton.setOnClickListener(new RelatedInfoClickListener(this));
        // The report listener receives the record as well as the holder, while the question
        // listener receives only the holder.
        reportButton.setOnClickListener(new ReportClickListener(this, gameRelatedInfo));
    }
}
