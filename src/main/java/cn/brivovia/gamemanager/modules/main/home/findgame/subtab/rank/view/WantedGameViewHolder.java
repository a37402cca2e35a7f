/*
 * Extends the plain rank game row with two event labels, open-test time and event name, which are
 * found once in the constructor and set after each parent bind. The big-event view appears only
 * when the game's event has a start time or a name.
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

public class WantedGameViewHolder extends ItemRankGameViewHolder {

    private final TextView openTestTypeView;
    private final TextView openTimeView;

    public WantedGameViewHolder(View itemView) {
        super(itemView);
        openTimeView = (TextView) itemView.findViewById(MainResources.IdRes.open_time);
        openTestTypeView = (TextView) itemView.findViewById(MainResources.IdRes.open_test_type);
    }

    @Override
    public void bind(GameItemData data) {
        super.bind(data);

        bigEventView.setVisibility(hasTagOrScore(data.game) ? View.VISIBLE : View.GONE);

        // data.game must be non-null, because its event is read without a check.
        Event event = data.game.event;
        // Each branch sets visibility and margin explicitly because holders are recycled: a row
        // bound without an event must clear whatever the previous row showed. The 4dp gap applies
        // only when the time label is visible.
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

    private boolean hasTagOrScore(Game game) {
        Event event = game.event;
        if (event == null) {
            return false;
        }
        return !TextUtils.isEmpty(game.event.startTime) || !TextUtils.isEmpty(game.event.name);
    }

}
