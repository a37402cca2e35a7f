/*
 * Binds one GameEvent to a list row, showing the event's time and name in the text view; rows
 * after the first also get a white calendar icon.
 */
package cn.brivovia.gamemanager.modules.game.detail.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameEventItemViewHolder extends BaseViewHolder {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_event_item;
    /**
     * Both views are looked up in field initializers, which Java runs right after the
     * super(itemView) call returns.
     */
    private final TextView eventText = (TextView) findView(GameResources.GameId.tv_game_event);
    private final SVGImageView iconView = (SVGImageView) findView(GameResources.GameId.iv_icon);

    public GameEventItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onRecycle(Object data) {
        // The cast is unchecked, so data that is not a GameEvent throws ClassCastException; null
        // passes through to bindEvent, which then leaves the row untouched.
        bindEvent((GameEvent) data);
    }

    public void bindEvent(GameEvent event) {
        super.onRecycle(event);
        if (event != null) {
            // Row 0 keeps whatever icon it already shows; only later positions are set to the
            // white calendar icon.
            if(getItemPosition()>0) {
                iconView.setSVGDrawable(GameResources.GameMipmapRes.ng_findgame_test_calendar_white_icon);
            }
            // TextUtils.isEmpty treats null and "" alike. With showTime "20:00" and name "Launch"
            // the row reads "20:00 Launch"; with no showTime it reads just "Launch".
            if (TextUtils.isEmpty(event.showTime)) {
                eventText.setText(String.format("%s", event.name));
            } else {
                eventText.setText(String.format("%s %s", event.showTime, event.name));
            }
        }
    }

}
