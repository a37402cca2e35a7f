/*
 * Binds one GameTag to a row that shows its name, wires the row's click through a listener built
 * from the registration payload, and records a rec_show stat with the tag's statId, game id and
 * name when the holder is recycled.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.stat.tracking.StatManager;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class GameTagItemViewHolder extends ItemViewHolder {
    /**
     * The field initializer runs after the super constructor has taken itemView, so findView can
     * already search it here.
     */
    private TextView tagNameView = ((TextView) findView(R.id.tv_tag_name));

    public GameTagItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindData(Object data) {
        GameTag gameTag = (GameTag) data;
        super.bindData(gameTag);
        if (gameTag != null) {
            this.tagNameView.setText(gameTag.tagName);
        }
    }

    @Override
    public final void onBindPayload(Object data, Object payload) {
        GameTag gameTag = (GameTag) data;
        super.onBindPayload(gameTag, payload);
        this.itemView.setOnClickListener(new GameTagClickListener(this, payload, gameTag));
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // getData is the tag bound last, so one show event is recorded for each bound tag when its
        // row is recycled.
        GameTag gameTag = (GameTag) getData();
        if (gameTag != null) {
            StatManager.getInstance().recordWithThree("rec_show", gameTag.statId, String.valueOf(gameTag.gameId), "" + gameTag.tagName);
        }
    }
}
