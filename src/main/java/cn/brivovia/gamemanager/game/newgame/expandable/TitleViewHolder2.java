/*
 * Section title holder that keeps the bound TitleItemData, shows its title and shows the "more"
 * view only when a jump URL is present, with clicks on that view going to TitleClickListener.
 * getData, getTitleData and hasItemDecoration all read the stored titleData.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;

import elritia.wk.R;

public class TitleViewHolder2 extends TitleViewHolder {
    protected TitleItemData titleData;

    @Override
    public void bindData(Object data) {
        // The cast means anything bound through here must be a TitleItemData.
        bindTitle((TitleItemData) data);
    }

    @Override
    public final Object getData() {
        return this.titleData;
    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        return new TitleClickListener(this);
    }

    @Override
    protected final boolean isMoreVisible() {
        return false;
    }

    public TitleViewHolder2(ViewGroup parent) {
        super(parent);
        // Only this constructor adds the size_12 top padding to the header.
        setHeaderPadding(0, this.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_12), 0, 0);
    }

    public TitleViewHolder2(ViewGroup parent, int titleLayoutId) {
        super(parent, R.layout.layout_title_view_ex);
    }

    public void bindTitle(TitleItemData item) {
        // The base bindData is called explicitly because the unqualified bindData in this class
        // calls bindTitle and would recurse.
        super.bindData(item);
        super.setData2(item);
        this.titleData = item;
        setTitle(this.titleData.title);
        if (!TextUtils.isEmpty(this.titleData.jumpUrl)) {
            this.moreView.setVisibility(View.VISIBLE);
        } else {
            this.moreView.setVisibility(View.GONE);
        }
    }

    public final TitleItemData getTitleData() {
        return this.titleData;
    }

    public final boolean hasItemDecoration() {
        // Defaults to true, so a holder with no data still gets the spacing.
        if (this.titleData == null) {
            return true;
        }
        return this.titleData.showItemDecoration;
    }
}
