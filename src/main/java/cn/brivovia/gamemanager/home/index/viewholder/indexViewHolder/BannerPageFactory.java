package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.generic.loopviewpager.PageCreator;
import cn.brivovia.library.uilib.generic.loopviewpager.PageHolder;

final class BannerPageFactory implements PageCreator {
    
    private final IndexBannerViewHolder owner;

    BannerPageFactory(IndexBannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final PageHolder createPage() {
        return new IndexBannerItemHolder();
    }
}
