/*
 * Shows a section title whose background is one of four day-label drawables chosen by dayOffset,
 * and shows the "more" view only when the title has a jump URL.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;

import java.util.ArrayList;

import elritia.wk.R;

public final class DayLabelTitleViewHolder extends TitleViewHolder2 {
    /**
     * Drawables are looked up by position, so the order of the adds in the constructor decides
     * which dayOffset selects which label.
     */
    private ArrayList<Integer> dayLabelResIds = new ArrayList<>();
    public int dayOffset = -1;

    public DayLabelTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_title_view_ex);
        this.dayLabelResIds.add(Integer.valueOf(R.drawable.server_pic_todaylable));
        this.dayLabelResIds.add(Integer.valueOf(R.drawable.server_pic_tomorrowlable));
        this.dayLabelResIds.add(Integer.valueOf(R.drawable.server_pic_after_tomorrowlable));
        this.dayLabelResIds.add(Integer.valueOf(R.drawable.server_pic_yesterday_lable));
    }

    @Override
    public final void bindTitle(TitleItemData item) {
        super.bindTitle(item);
        super.setData2(item);
        this.titleData = item;
        // Java's % keeps the sign of the left operand, so any negative offset, including the
        // default -1, gives a negative index that is clamped to 0. For example, 5 % 4 = 1, and -5
        // % 4 = -1, which becomes 0.
        int index = this.dayOffset % this.dayLabelResIds.size();
        if (index < 0) {
            index = 0;
        }
        this.titleView.setText(item.title);
        this.titleView.setBackgroundResource(this.dayLabelResIds.get(index).intValue());
        if (!TextUtils.isEmpty(this.titleData.jumpUrl)) {
            this.moreView.setVisibility(View.VISIBLE);
        } else {
            this.moreView.setVisibility(View.GONE);
        }
    }
}
