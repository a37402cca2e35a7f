/*
 * Supplies the looping banner pager with page holders.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.generic.loopviewpager.ItemHolder;
import cn.brivovia.library.uilib.generic.loopviewpager.ViewHolderFactory;

final class BannerPageFactory implements ViewHolderFactory {
    
    private final IndexBannerViewHolder owner;

    BannerPageFactory(IndexBannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final ItemHolder createHolder() {
        // Each call returns a new IndexBannerItemHolder, so every page the pager requests gets its
        // own holder.
        return new IndexBannerItemHolder();
    }
}
