/*
 * Handles the tap on a free block's right-corner action according to the column's style. Style 2
 * opens ColumnRecommendMoreFragment with the column's title and id, a fixed scene id and a
 * RecommendContext carrying the block's game id. Style 1 passes the click on to the block's
 * changeListener.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.home.index.fragment.ColumnRecommendMoreFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.genericframework.basic.GenericFramework;

final class ColumnMoreClickListener implements View.OnClickListener {
    final GameDetailFreeBlockItem freeBlockItem;

    ColumnMoreClickListener(GameDetailFreeBlockItem gameDetailFreeBlockItem) {
        this.freeBlockItem = gameDetailFreeBlockItem;
    }

    @Override
    public final void onClick(View view) {
        RecommendColumnStyle columnStyle = this.freeBlockItem.column.getColumnStyle();
        // A column without a style, or any corner style other than 1 or 2, makes the tap do
        // nothing.
        if (columnStyle != null) {
            if (columnStyle.getRightCornerStyle() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("param_title", this.freeBlockItem.column.getTitle());
                bundle.putString("columnId", this.freeBlockItem.column.getColumnId());
                bundle.putString("sceneId", "9app_gamezone_agg");
                RecommendContext recommendContext = new RecommendContext();
                // Only the game field of the context is filled, taken from the block's gameId.
                recommendContext.game = this.freeBlockItem.gameId;
                bundle.putParcelable("recommend_context", recommendContext);
                GenericFramework.getInstance().getNavigator().startFragment(ColumnRecommendMoreFragment.class.getName(), bundle);
            } else if (columnStyle.getRightCornerStyle() == 1) {
                // The same clicked view is handed on, so the change listener sees the corner view
                // as its source.
                this.freeBlockItem.changeListener.onClick(view);
            }
        }
    }
}
