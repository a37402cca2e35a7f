/*
 * Shows a list state row: the bound Integer is converted to an NGStateView content state and
 * displayed in the layout's state view.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.modules.game.GameResources;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class StateItemViewHolder extends BaseViewHolder<Integer> {

    public static final int LAYOUT_ID = GameResources.layout.layout_state_item_view;

    private final NGStateView stateView;

    public StateItemViewHolder(View itemView) {
        super(itemView);
        stateView = (NGStateView) findView(GameResources.id.ng_state_view);
    }

    @Override
    public void bindData(Integer data) {
        super.bindData(data);
        // Conversion of the integer is left entirely to NGStateView.ContentState.getState.
        stateView.setState(NGStateView.ContentState.getState(data));
    }
}
