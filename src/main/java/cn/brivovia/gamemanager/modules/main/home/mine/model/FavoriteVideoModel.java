/*
 * Pages through the user's favorited videos and turns each one into an IndexContentLite item for
 * channel list views. reload starts at pageInfo's first page, loadData requests nextPage, and
 * every successful response updates pageInfo. The callback receives the model's own pageInfo
 * instead of the response's page, together with the converted items. setCategory accepts a
 * category but changes nothing.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.ChannelDataSource;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FavoriteVideo;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteVideoModel implements ChannelDataSource {

    private final PageInfo pageInfo = new PageInfo();

    @Override
    public void reload(boolean onlyFromServer, final ListDataCallback callback) {
        PageInfo page = pageInfo;
        loadPage(page.firstPageIndex(), page.size, callback);
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        PageInfo page = pageInfo;

        loadPage(page.nextPage, page.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    private void loadPage(int nextPage, int size, final ListDataCallback callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.user.favorites.listVideo")
                .setPaging(nextPage, size)
                .execute(new DataCallback<PageResult<FavoriteVideo>>() {
                    @Override
                    public void onSuccess(PageResult<FavoriteVideo> result) {
                        pageInfo.update(result.getPage());
                        // Passes the converted list and the shared pageInfo, which was updated on
                        // the line above.
                        callback.onSuccess(toContentItems(result.getList()), pageInfo);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        callback.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    public void setCategory(int categoryId, String categoryCode) {

    }

    /**
     * Converts one page of favorites into wrapped list items; a null list gives an empty list.
     * Each item must carry a contentDetail and a favoriteItem, since both are dereferenced.
     */
    private List<ItemWrapper<IndexContentLite>> toContentItems(List<FavoriteVideo> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        List<IndexContentLite> data = new ArrayList<>();
        // position counts from 0 within each page, so the first video of the second page also gets
        // position 0.
        int index = 0;
        for (FavoriteVideo item : list) {
            IndexContentLite block = new IndexContentLite();
            block.simpleContent = toContent(item.contentDetail);
            // Read only after simpleContent is set, then reused as the view type passed to
            // ItemWrapper.of below.
            block.mediaType = block.getMediaType();
            block.position = index;
            block.mFavoriteId = item.favoriteItem.favoriteId;
            block.contentDetail = item.contentDetail;
            block.pageType = 4;
            data.add(block);
            index++;
        }
        List<ItemWrapper<IndexContentLite>> items = new ArrayList<>();
        for (IndexContentLite b : data) {
            items.add(ItemWrapper.of(b, b.mediaType));
        }
        return items;
    }

    /**
     * Builds a Content from a ContentDetail by copying each listed field. Object fields such as
     * likedUserList, topicList and video are shared by reference, not duplicated. A null argument
     * throws NullPointerException, and Content fields not named here keep their defaults.
     */
    public Content toContent(ContentDetail filter) {
        Content simpleContent = new Content();
        simpleContent.title = filter.title;
        simpleContent.user = filter.user;
        simpleContent.contentId = filter.contentId;
        simpleContent.type = filter.type;
        simpleContent.publishTime = filter.publishTime;
        simpleContent.lastEditTime = filter.lastEditTime;
        simpleContent.lastCommentTime = filter.lastCommentTime;
        simpleContent.nowTime = filter.nowTime;
        simpleContent.special = filter.special;
        simpleContent.displayOrder = filter.displayOrder;
        simpleContent.digest = filter.digest;
        simpleContent.hot = filter.hot;
        simpleContent.closed = filter.closed;
        simpleContent.activity = filter.activity;
        simpleContent.official = filter.official;
        simpleContent.favorited = filter.favorited;
        simpleContent.banned = filter.banned;
        simpleContent.likedUserList = filter.likedUserList;
        simpleContent.liked = filter.liked;
        simpleContent.video = filter.video;
        simpleContent.post = filter.post;
        simpleContent.topicList = filter.topicList;
        simpleContent.board = filter.board;
        simpleContent.likeCount = filter.likeCount;
        simpleContent.shareCount = filter.shareCount;
        simpleContent.commentCount = filter.commentCount;
        simpleContent.viewCount = filter.viewCount;
        simpleContent.categoryCode = filter.categoryCode;
        simpleContent.shareInfo = filter.shareInfo;
        return simpleContent;
    }
}
