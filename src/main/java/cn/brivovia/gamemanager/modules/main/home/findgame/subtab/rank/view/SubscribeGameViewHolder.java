/*
 * Extends the recommended-video rank row with an open-test time label and an event-name label,
 * both read from the game's event. After the parent binds, the big-event view is shown only when
 * the event has a start time or a name, and each label is set on its own.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.game.Event;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

public class SubscribeGameViewHolder extends ItemRankGameRecVideoViewHolder {

    private TextView openTestTypeView;
    private TextView openTimeView;

    public SubscribeGameViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    public SubscribeGameViewHolder(View itemView, int type) {
        super(itemView, type);
        initViews();
    }

    /**
     * Called from both constructors after super, so both labels come from the same inflated row.
     */
    private void initViews() {
        openTimeView = (TextView) itemView.findViewById(MainResources.IdRes.open_time);
        openTestTypeView = (TextView) itemView.findViewById(MainResources.IdRes.open_test_type);
    }

    @Override
    public void bindData(GameItemData data) {
        super.bindData(data);
        bigEvent.setVisibility(hasTags(data.game) ? View.VISIBLE : View.GONE);

        // data.game is dereferenced without a check, so every row bound here must carry a game.
        Event event = data.game.event;
        // The type label gets a 4dp left margin only while the time label shows beside it.
        // Otherwise the margin is reset to 0, so a recycled row keeps no stray gap.
        if (event != null && !TextUtils.isEmpty(event.startTime)) {
            openTimeView.setVisibility(View.VISIBLE);
            openTimeView.setText(data.openTestText);
            ((ViewGroup.MarginLayoutParams) openTestTypeView.getLayoutParams()).leftMargin = BackgroundHelper.dp2px(getContext(), 4.0f);
        } else {
            openTimeView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) openTestTypeView.getLayoutParams()).leftMargin = 0;
        }

        if (event != null && !TextUtils.isEmpty(event.name)) {
            openTestTypeView.setVisibility(View.VISIBLE);
            openTestTypeView.setText(event.name);
        } else {
            openTestTypeView.setVisibility(View.GONE);
        }
    }

    private boolean hasTags(Game game) {
        Event event = game.event;
        if (event == null) {
            return false;
        }
        return !TextUtils.isEmpty(game.event.startTime) || !TextUtils.isEmpty(game.event.name);
    }
}
