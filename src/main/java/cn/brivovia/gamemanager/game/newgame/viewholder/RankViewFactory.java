/*
 * Builds the views that a ViewSwitcher swaps between for the rank panel. Each call returns a new
 * vertical LinearLayout that fills its parent. It holds a 112dp-high top view and a second view
 * that takes the remaining height, both plain Views with no content set here.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import cn.brivovia.library.util.DensityUtil;

final class RankViewFactory implements ViewSwitcher.ViewFactory {

    final NewGameRankViewHolder holder;

    final Context context;

    RankViewFactory(NewGameRankViewHolder tabTitleHolder, Context ctx) {
        this.holder = tabTitleHolder;
        this.context = ctx;
    }

    @Override
    public final View makeView() {
        LinearLayout linearLayout = new LinearLayout(context);
        // FrameLayout params are used because ViewSwitcher is a FrameLayout subclass and adds the
        // returned view to itself.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View bg = new View(context);
        View listBg = new View(context);
        // setLayerType exists only from Honeycomb on, so older releases skip the software layers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            listBg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 112f));
        linearLayout.addView(bg, layoutParams1);
        // Height 0 with weight 1 gives listBg whatever height the 112dp top view leaves.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        linearLayout.addView(listBg, layoutParams2);
        return linearLayout;
    }

}
