/*
 * Builds the text views for the game notice switcher: bold 12sp dark text filling the switcher and
 * centred vertically, with a small tinted arrow on the right when the SVG drawable can be created.
 * ViewSwitcher calls makeView for each of its two children when the factory is set, so the views
 * the switcher alternates between look the same.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

/**
 * 创建游戏公告切换器中显示公告的文本视图
 */
final class NoticeViewFactory implements ViewSwitcher.ViewFactory {
    final GameIntroduceViewHolder holder;

    NoticeViewFactory(GameIntroduceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final View makeView() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        TextView tx = new TextView(holder.context);
        tx.setTextSize(12);
        tx.setTextColor(holder.context.getResources().getColor(R.color.color_333333));
        tx.getPaint().setFakeBoldText(true);

        Drawable rightArrow = SvgDrawables.createTintedDrawable(holder.context,
                R.raw.ng_more_icon,
                R.color.color_666666);
        // A null drawable just leaves the text without an arrow.
        if (null != rightArrow) {
            // The arrow is sized by hand to 5 by 9 dp because setCompoundDrawables uses the bounds
            // as given.
            rightArrow.setBounds(0, 0,
                    KeyboardUtil.dipToPx(holder.context, 5),
                    KeyboardUtil.dipToPx(holder.context, 9));
            tx.setCompoundDrawables(null, null, rightArrow, null);
            tx.setCompoundDrawablePadding(KeyboardUtil.dipToPx(holder.context, 5));
        }

        tx.setGravity(Gravity.CENTER_VERTICAL);
        tx.setLayoutParams(lp);
        return tx;
    }
}
