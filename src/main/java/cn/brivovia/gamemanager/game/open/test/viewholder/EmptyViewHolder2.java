/*
 * Row for an empty section: it inflates the open_test_empty layout and shows the tip text carried
 * by the bound EmptyItemData.
 */
package cn.brivovia.gamemanager.game.open.test.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.open.pojo.EmptyItemData;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class EmptyViewHolder2 extends ItemViewHolder {
    TextView emptyText;

    public EmptyViewHolder2(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.open_test_empty, viewGroup, false));
        this.emptyText = (TextView) this.itemView.findViewById(R.id.empty_tv);
    }

    @Override
    public final void bindData(Object data) {
        // Binding any object that is not an EmptyItemData throws ClassCastException here, so the
        // adapter must pair this holder only with that type.
        EmptyItemData emptyItemData = (EmptyItemData) data;
        super.bindData(emptyItemData);
        this.emptyText.setText(emptyItemData.mEmptyTip);
    }
}
