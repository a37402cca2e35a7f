/*
 * Pages videos for one game and one tag from a single endpoint. reload resets to page 1, loadData
 * moves to the next page, and hasMore reads the page info of the last successful response. The
 * first page also returns tag categories, passed on in an Extra with the matching tag marked
 * selected. Contents already received are kept so later pages drop items equal to ones seen
 * before. The rest become wrapped list entries.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.Extra;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class GameContentLiteModel implements ChannelDataSource {

    private static final String VIDEO_INFO_API = "mtop.brivovia.cscore.gzone.getPlayVideoInfoDTO";
    private String channelColumnName = "qb";
    private int gameId;
    private int tagId;
    private int pageNo = 1;
    private PageInfo page;
    /**
     * Contents delivered since the last first page; used only to filter repeats out of later
     * pages.
     */
    private List<Content> contentList = new ArrayList<>();

    public GameContentLiteModel(int gameId, int tagId) {
        this.gameId = gameId;
        this.tagId = tagId;
    }

    @Override
    public void reload(boolean isFirstLoad, ListDataCallback callback) {
        pageNo = 1;
        requestVideos(callback);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        // Incremented before the request. A failed load steps pageNo back, so the next call asks
        // for the same page again.
        pageNo++;
        requestVideos(callback);
    }

    private void requestVideos(ListDataCallback callback) {
        // Captured so a failure can tell whether pageNo still refers to this request.
        final int requestedPage = pageNo;
        NGRequest.createMtop(VIDEO_INFO_API)
                .setStrategy(0)
                .setPaging(pageNo, 10)
                .put("gameId", gameId)
                .put("tagId", tagId)
                .execute(new DataCallback<CategoryGameVideoInfo>() {
                    @Override
                    public void onSuccess(CategoryGameVideoInfo data) {
                        page = data.page;
                        Extra extra = null;
                        // Reads the current pageNo, not requestedPage, to decide whether this
                        // response is the first page.
                        if (pageNo == 1) {
                            if (data.tagCategoryDtoList != null) {
                                for (TagCategory tagCategory : data.tagCategoryDtoList) {
                                    tagCategory.selected = tagCategory.categoryId == tagId;
                                }
                            }
                            extra = new Extra(data.tagCategoryDtoList, null);
                            if (data.contentDtoList != null) {
                                // A first page replaces the remembered contents only when it
                                // carries a list; a null list keeps the old ones.
                                contentList.clear();
                                contentList.addAll(data.contentDtoList);
                            }
                        } else {
                            if (data.contentDtoList != null) {
                                // Removal relies on Content equality and edits the response list
                                // itself, so the items built below exclude repeats; for example
                                // page 1 held A and B, page 2 returns B and C, and only C is kept
                                // and shown.
                                data.contentDtoList.removeAll(contentList);
                                contentList.addAll(data.contentDtoList);
                            }
                        }
                        // Extra is null for every page after the first.
                        callback.onSuccess(buildItems(data.contentDtoList), extra);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Steps back only when this request was past page 1 and nothing has moved
                        // pageNo since; if page 3 fails while pageNo is still 3 it becomes 2, but
                        // if a reload already set it to 1 it stays 1.
                        if (requestedPage > 1 && pageNo == requestedPage) {
                            pageNo--;
                        }
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }

    private List<ItemWrapper<IndexContentLite>> buildItems(List<Content> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<IndexContentLite> indexContentDOList = new ArrayList<>();
        int pos = 0;
        for (Content content : data) {
            IndexContentLite gameContentDO = new IndexContentLite();
            gameContentDO.simpleContent = content;
            gameContentDO.mediaType = gameContentDO.getMediaType();
            gameContentDO.position = pos;
            // Items carry the tag as their category id plus the game id, and no tab or channel
            // ids.
            gameContentDO.mCategoryId = tagId;
            gameContentDO.mChannelColumnName = channelColumnName;
            gameContentDO.mGameId = gameId;
            gameContentDO.pageType = CODE_THREE;
            indexContentDOList.add(gameContentDO);
            pos++;
        }
        List<ItemWrapper<IndexContentLite>> wrappers = new ArrayList<>();
        for (IndexContentLite indexContentDO : indexContentDOList) {
            wrappers.add(ItemWrapper.of(indexContentDO, indexContentDO.mediaType));
        }
        return wrappers;
    }

    @Override
    public boolean hasMore() {
        return page != null && page.nextPage != -1;
    }

    @Override
    public void setCategory(int tagId, String columnName) {
        this.tagId = tagId;
        channelColumnName = columnName;
        if (tagId == 0) {
            channelColumnName = "qb";
        }
    }

    @Keep
    public static final class CategoryGameVideoInfo {

        public PageInfo page;
        public List<Content> contentDtoList;
        public List<TagCategory> tagCategoryDtoList;
    }
}
