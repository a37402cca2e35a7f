/*
 * Shows a "more" row for a content block, titled with the block's tag and total; the whole row
 * opens the block through MyGameExtendMoreClickListener.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import elritia.wk.R;

public class MyGameExtendMoreViewHolder extends RCBaseViewHolder {

    private TextView titleView;

    @Override
    public final void bindData(RecommendItem obj) {
        this.bindItem((MyGameExtendItem) obj);
    }

    public final void bind(final Object obj) {
        this.bindItem((MyGameExtendItem) obj);
    }

    public MyGameExtendMoreViewHolder(View view) {
        super(view);
        // The title view is looked up in the constructor, not in onViewCreated.
        this.titleView = (TextView) this.findView(R.id.tv_title);
    }

    private void bindItem(final MyGameExtendItem item) {
        super.bindData(item);
        // For example, tag "News" with total 12 shows "News(12)", and a total of 0 still shows
        // "(0)".
        this.titleView.setText(item.tag + "(" + item.total + ")");
        this.itemView.setOnClickListener(new MyGameExtendMoreClickListener(this, item));
    }
}
