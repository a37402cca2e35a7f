/*
 * Builds the list adapter for the installed-games screen by mapping each item type number to a
 * view holder class or a holder factory. One shared MyGamesViewBinder is passed to every
 * layout-based registration, so each of those holders gets the same stat tag and the adapter's
 * current fly-animation starter at bind time. The showFollow flag only switches which layout and
 * holder serve type 5, and every other registration is fixed. playFlyAnimation lazily creates the
 * starter that the binder hands to holders.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.gamemanager.game.mygame.viewholder.MyFollowGameViewHolder;
import cn.brivovia.gamemanager.game.mygame.viewholder.MyGameExtendItemDivider;
import cn.brivovia.gamemanager.game.mygame.viewholder.MyGameExtendItemViewHolder;
import cn.brivovia.gamemanager.game.mygame.viewholder.MyGameExtendMoreViewHolder;
import cn.brivovia.gamemanager.game.mygame.viewholder.MyGameViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

/**
 * 我的游戏列表适配器
 */
public final class MyGamesAdapter extends ViewTypeRegistry<RecommendItem> {
    /**
     * Starts null and is created on the first playFlyAnimation call, so holders bound before that
     * call receive null as their download listener.
     */
    FlyAnimationStarter flyAnimation;

    public MyGamesAdapter(boolean showFollow, String key) {
        // The resolver returns each item's own itemType, so the numbers registered below must
        // match the itemType values that the items carry.
        super(new MyGamesViewTypeResolver());
        MyGamesViewBinder binder = new MyGamesViewBinder(this, key);

        registerFactory(0, new BlankItemViewHolderFactory(this));

        // 标题
        registerWithLifecycle(1, R.layout.recommend_column_title_view, RCTitleViewHolder.class,
                binder);

        registerFactory(3, new HorizontalLayoutViewHolderFactory(this));

        registerFactory(2, new VerticalLayoutViewHolderFactory(this, binder));

        if (showFollow) {
            registerWithLifecycle(5, R.layout.mygame_follow_horizontal_item,
                    MyFollowGameViewHolder.class, binder);
        } else {
            // 单个游戏
            registerWithLifecycle(5, R.layout.mygame_horizontal_item, MyGameViewHolder.class,
                binder);
        }
        // 单个推广
        registerWithLifecycle(6, R.layout.layout_mygame_extend_item,
                MyGameExtendItemViewHolder.class, binder);
        // 更多推广
        registerWithLifecycle(7, R.layout.layout_mygame_extend_item_more,
            MyGameExtendMoreViewHolder.class, binder);
        // 分割线
        registerWithLifecycle(8, R.layout.layout_mygame_extend_item_divider,
            MyGameExtendItemDivider.class, binder);

    }

    public final void playFlyAnimation(FlyAnimationLinearLayout startView, View endView) {
        if (this.flyAnimation == null) {
            this.flyAnimation = new FlyAnimationStarter();
        }
        this.flyAnimation.startFromView(startView, endView);
    }

}
