/*
 * Sets up the two row types of the choice list. Type 1001 is the banner header. Type 1002 is the
 * game grid, which gets a ValueCallback that opens a game's detail page with "recommend" as the
 * source.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameAdapter;

public class ChoiceRecyclerAdapter extends FindGameAdapter {

    public ChoiceRecyclerAdapter(@NonNull Context context) {
        super(context);
        // The value must be an Integer game id, as ChoiceGridItemViewHolder passes it; any other
        // type throws ClassCastException in the cast.
        ValueCallback valueCallback = new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                handleValue((Integer) o);
            }

            public void handleValue(Integer o) {
                openGameDetail(o, "recommend");
            }
        };

        getHolderFactory().register(1001, MainResources.LayoutRes.find_game_category_content_item_view_header, ChoiceHeaderItemViewHolder.class);
        getHolderFactory().registerWithListener(1002, MainResources.LayoutRes.find_game_category_content_item_view_grid, ChoiceGridItemViewHolder.class, valueCallback);
    }
}
