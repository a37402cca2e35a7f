/*
 * Developer card: it looks up its text views when the view is created, writes the developer name
 * after each bind, and opens a developer fragment when the "more" button is tapped. The click
 * reads the same data2 that the last bind stored.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDeveloperFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;
import cn.brivovia.genericframework.basic.GenericFramework;

import elritia.wk.R;

/**
 * 游戏开发者
 *
 */
public class GameDeveloperViewHolder extends GameDetailBaseViewHolder implements View.OnClickListener {

    private TextView developerNameView;
    private TextView moreButton;
    private TextView tagView;

    public GameDeveloperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The base bind runs first so that data2 holds the new data before the name is read from it.
     */
    @Override
    public final void bindData(GameDetailData data) {
        super.bindData(data);
        // The name view comes from onViewCreated. If it has not been set yet, the name is not
        // written.
        if (null != developerNameView) {
            GameDeveloperInfo developerInfo = (GameDeveloperInfo) data2.data;
            // An empty developers string leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(developerInfo.developers)) {
                developerNameView.setText(developerInfo.developers);
            }
        }
    }

    @Override
    public final void onViewCreated(View itemView) {
        super.onViewCreated(itemView);

        developerNameView = (TextView) itemView.findViewById(R.id.layout_game_detail_developer_name);

        moreButton = (TextView) itemView.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        tagView = (TextView) itemView.findViewById(R.id.layout_game_detail_developer_tag);
    }

    @Override
    public void onClick(View v) {
        GameDeveloperInfo developerInfo = ((GameDeveloperInfo) data2.data);
        // The fragment opens only when the developer has at least one game in mGameList. The value
        // passed to it is mGame.
        if (developerInfo != null && developerInfo.mGameList != null && developerInfo.mGameList.size() != 0) {
            Bundle args = new Bundle();
            args.putParcelable("bundle_data", developerInfo.mGame);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDeveloperFragment.class.getName(), args);
        }
    }

}
