/*
 * Drives a multi-type list of new-game feed entries. Each row's view type is read straight from
 * its item's type field, and eight view holder classes are registered against those types with one
 * shared listener built in the constructor. A plain click navigates to the item's url if it has
 * one, otherwise to the game detail page. Navigate events go through handleItemClick, which builds
 * a bundle of column and ad data, chooses between game detail and the url, then logs an ad_click
 * stat for ad slots and a block_click stat on every call.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameStats;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameViewType;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameBigImageViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameIndexBannerViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameIndexGameCommentViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameIndexGameUpdateInfoViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameIndexPostViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameIndexWeeklyViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameSingleGameViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.NewGameTitleViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.HashMap;
import java.util.List;

public class NewGameIndexAdapter extends MultiTypeAdapter<NewGameIndexListItem> {

    /**
     * tabId and channel are captured by the listener and sent as strings in the scene_context map
     * on every onItemClick navigation.
     */
    public NewGameIndexAdapter(int tabId, int channel) {
        super(new MultiTypeAdapter.ViewTypeResolver<NewGameIndexListItem>() {
            @Override
            public int resolveType(List<NewGameIndexListItem> list, int position) {
                // The view type is the item's own type field, so each item's type has to be one of
                // the NewGameViewType values registered below.
                return list.get(position).type;
            }
        });
        // One listener instance is passed to all eight registrations, so every row type reports
        // clicks and impressions through the same code.
        NewGameItemListener listener = new NewGameItemListener() {

            @Override
            public void onItemClick(View view, NotifiableList dataList, int index, NewGameIndexItem item) {
                // A null item is ignored before any stat is reported or any bundle is built.
                if (item == null) {
                    return;
                }
                // 跳转内容详情，或者游戏详情
                NewGameStats.reportItemClick(item, index);
                // A raw HashMap is used because it goes into the bundle as a Serializable; both
                // values are stringified, so a tabId of 3 is stored as "3".
                HashMap sceneContext = new HashMap();
                sceneContext.put("tabId", String.valueOf(tabId));
                sceneContext.put("channel", String.valueOf(channel));
                Bundle extras = new Bundle();
                extras.putString("source", MomentSceneCode.SCENECODE_INDEX_DISCOVERY_NEW_GAME);
                extras.putSerializable("scene_context", sceneContext);
                // from_column is the column name derived from the item's type, and
                // from_column_position is the index supplied with the event; these match the
                // values the stats calls use.
                extras.putString("from_column", NewGameStats.columnNameOf(item.type));
                extras.putInt("from_column_position", index);
                extras.putString("rec_id", item.getRecId());
                extras.putInt("ad_position", item.adpId);
                extras.putInt("ad_material", item.admId);

                // Content type 1 rows carry video: the normal player is stopped, and the saved
                // playback position for this item's playable url is handed on as video_position.
                if (item.contentType == 1) {
                    VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance(GlobalContext.getInstance().getApplication());
                    videoPlayerManager.stopPlay("normal");
                    String playableUrl = VideoPlayerManager.getPlayableUrl(item.videoInfo);
                    int savedPosition = videoPlayerManager.getSavedPosition(playableUrl);
                    extras.putInt("video_position", savedPosition);
                }

                // A non-empty url takes precedence, and the game id is used only when the url is
                // empty. When neither exists, the click is still reported but nothing opens.
                if (!TextUtils.isEmpty(item.url)) {
                    Navigation.navigate(item.url, extras);
                } else if (item.gameInfo != null && item.gameInfo.getGameId() > 0) {
                    extras.putInt("gameId", item.gameInfo.getGameId());
                    PageType.GAME_DETAIL.jumpTo(extras);
                }
            }

            @Override
            public void onItemNavigate(NewGameIndexItem item, int index) {
                // Navigate events use handleItemClick instead, which prefers game detail over the
                // url and logs block_click, but adds no scene_context or video_position.
                NewGameIndexAdapter.this.handleItemClick(item, index);
            }

            @Override
            public void onItemExpose(NewGameIndexItem item, int index) {
                // Exposure and display are reported separately, through reportBdShow and
                // reportItemShow respectively.
                NewGameStats.reportBdShow(item, index);
            }

            @Override
            public void onItemDisplay(NewGameIndexItem item, int index) {
                NewGameStats.reportItemShow(item, index);
            }

            @Override
            public void onRankItemClick(NewGameIndexItem item, int index) {
                if (item != null) {
                    // 点击了排行榜
                    if (item.rankInfo != null) {
                        // rankInfo is checked before cateRankInfo: a rank passes its tag as
                        // category_tag and a category rank passes it as sub_category_tag, both
                        // switching to home tab 1. The click is reported even when neither is set.
                        HomeFragment.switchHomeTab(1, new BundleBuilder().putString("category_tag", item.rankInfo.cateTag).create());
                    } else if (item.cateRankInfo != null) {
                        HomeFragment.switchHomeTab(1, new BundleBuilder().putString("sub_category_tag", item.cateRankInfo.cateTag).create());
                    }
                    NewGameStats.reportItemClick(item, index);
                }
            }
        };
        registerWithListener(NewGameViewType.BANNER.getType(), NewGameIndexBannerViewHolder.layoutId,
                NewGameIndexBannerViewHolder.class, listener);
        registerWithListener(NewGameViewType.BIG_IMAGE.getType(), NewGameBigImageViewHolder.layoutId,
                NewGameBigImageViewHolder.class, listener);
        registerWithListener(NewGameViewType.SINGLE_GAME.getType(), NewGameSingleGameViewHolder.layoutId,
                NewGameSingleGameViewHolder.class, listener);
        registerWithListener(NewGameViewType.TITLE.getType(), NewGameTitleViewHolder.layoutId,
                NewGameTitleViewHolder.class, listener);
        registerWithListener(NewGameViewType.WEEKLY.getType(), NewGameIndexWeeklyViewHolder.layoutId,
                NewGameIndexWeeklyViewHolder.class, listener);
        registerWithListener(NewGameViewType.GAME_COMMENT.getType(), NewGameIndexGameCommentViewHolder.layoutId,
                NewGameIndexGameCommentViewHolder.class, listener);
        registerWithListener(NewGameViewType.POST.getType(), NewGameIndexPostViewHolder.layoutId,
                NewGameIndexPostViewHolder.class, listener);
        registerWithListener(NewGameViewType.GAME_UPDATE_INFO.getType(), NewGameIndexGameUpdateInfoViewHolder.layoutId,
                NewGameIndexGameUpdateInfoViewHolder.class, listener);
    }

    /**
     * The item must be non-null, since its fields are read without a check. With a positive game
     * id, the bundle also gets gameId and content_id, and the method chooses between game detail
     * and the url; otherwise only a non-empty url is followed. The stats below are logged whether
     * or not anything opened.
     */
    private void handleItemClick(NewGameIndexItem item, int position) {
        Bundle extras;
        String contentId = "content_id";
        if (item.gameInfo != null && item.gameInfo.getGameId() > 0) {
            extras = new BundleBuilder().putInt("gameId", item.gameInfo.getGameId()).putInt("ad_position", item.adpId).putInt("ad_material", item.admId).putString("from_column", NewGameStats.columnNameOf(item.type)).putInt("from_column_position", position).putString("rec_id", item.getRecId()).putString("video_url", VideoPlayerManager.getPlayableUrl(item.videoInfo)).create();
            // 如果已经从服务器获取到contentId，那么直接获取；否则从url中获取
            extras.putString(contentId, TextUtils.isEmpty(item.contentId) ? extractContentId(item.url) : item.contentId);

            // A game item opens game detail when it has no url or when its url is a feed-flow
            // link, so feed-flow urls are never followed from here; any other url is navigated
            // with the game bundle.
            if (TextUtils.isEmpty(item.url) || isFeedFlowUrl(item.url)) {
                PageType.GAME_DETAIL.jumpTo(extras);
            } else {
                Navigation.navigate(item.url, extras);
            }
        } else {
            extras = new BundleBuilder().putInt("ad_position", item.adpId).putInt("ad_material", item.admId).putString("from_column", NewGameStats.columnNameOf(item.type)).putInt("from_column_position", position).putString("rec_id", item.getRecId()).putString("video_url", VideoPlayerManager.getPlayableUrl(item.videoInfo)).create();
            if (!TextUtils.isEmpty(item.url)) {
                Navigation.navigate(item.url, extras);
            }
        }

        // ad_click is logged only for ad slots (adpId > 0). block_click below is logged on every
        // call and uses the item's contentId field, not any value parsed from the url.
        if (item.adpId > 0) {
            BizLogBuilder.ofStat("ad_click")
                    .put("ad_position", item.adpId)
                    .put("ad_material", item.admId)
                    .put("column_name", NewGameStats.columnNameOf(item.type))
                    .put("column_element_name", NewGameStats.elementTypeOf(item))
                    .put("other", "yx")
                    .put("column_position", position)
                    .put("recid", item.getRecId())
                    .commit();
        }

        BizLogBuilder.ofStat("block_click")
                .put("ad_position", item.adpId)
                .put("ad_material", item.admId)
                .put(contentId, item.contentId)
                .put("column_name", NewGameStats.columnNameOf(item.type))
                .put("column_element_name", NewGameStats.elementTypeOf(item))
                .put("other", "yx")
                .put("column_position", position)
                .put("recid", item.getRecId())
                .commit();
    }


    /**
     * 判断是否是信息流跳转
     *
     * @return 判断结果
     */
    private boolean isFeedFlowUrl(String url) {
        // Returns true only when the url's pageType query parameter equals the moment feed-flow
        // page type. An empty url, a missing parameter or a parsing exception all give false, and
        // the exception is logged.
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                //如果包含当前的字段--表示url是信息流url
                String pageType = uri.getQueryParameter("pageType");
                // Calling equals on the constant keeps a missing parameter (null) from throwing.
                return PageType.MOMENT_FEED_FLOW.pageType.equals(pageType);
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return false;
    }


    /**
     * 根据url提取contentId字段
     *
     * @param url 链接
     * @return contentId 内容id
     */
    private String extractContentId(String url) {
        String contentId = null;
        if (TextUtils.isEmpty(url)) {
            return contentId;
        }
        // The split on a literal '?' must give exactly two parts, so a url with no query or with a
        // second '?' returns null. For example, "a?content_id=7&b=2" splits into "a" and
        // "content_id=7&b=2".
        String paras[] = url.split("\\?");
        if (paras.length != 2) {
            // 获取到的参数不合法
            return null;
        }
        String contentIdStr = paras[1];
        String[] contentIdPairs = contentIdStr.split("&");
        for (String pair : contentIdPairs) {
            try {
                // Pairs without '=' are skipped. The key is everything before the first '=' and
                // the value everything after it, so "content_id=a=b" yields "a=b"; the loop breaks
                // on the first content_id pair.
                if (pair.indexOf("=") != -1) {
                    String key = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring(pair.indexOf("=") + 1);
                    if ("content_id".equals(key)) {
                        contentId = value;
                        break;
                    }
                }
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return contentId;
    }
}
