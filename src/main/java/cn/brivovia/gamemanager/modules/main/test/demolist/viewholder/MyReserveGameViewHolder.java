/*
 * Binds a MyReserveGame to its list row by putting the game's name into the row's test_tv text
 * view, which is the same view the fragment's click listener checks.
 */
package cn.brivovia.gamemanager.modules.main.test.demolist.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.demolist.model.pojo.MyReserveGame;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class MyReserveGameViewHolder extends BaseViewHolder<MyReserveGame> {
    public static final int ITEM_TYPE = 0;
    public static final int LAYOUT_ID = MainResources.LayoutRes.layout_my_reserve_game_item;
    private TextView gameNameView;

    public MyReserveGameViewHolder(View itemView) {
        super(itemView);
        // The text view is looked up once per holder and then reused for every item bound to it.
        gameNameView = (TextView) findView(MainResources.IdRes.test_tv);
    }

    @Override
    public void onRecycle(MyReserveGame data) {
        super.onRecycle(data);
        // The shown code writes the row's text only in this BaseViewHolder callback.
        gameNameView.setText(data.gameName);
    }

}
