/*
 * Reacts to taps inside a list of favorited feed posts, acting as a FavoriteCallback over
 * FeedFavoriteInfo items. An item tap opens the post detail and records a tracking event. An image
 * tap opens the gallery. Share and link taps try the app's scheme navigation first and fall back
 * to page switching. An author tap either opens a guild business card or sends a module stat,
 * depending on the source type. A video message opens the remote URL.
 */
package cn.brivovia.sns.favorite.controller;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.sns.base.template.list.ListDataPresenter;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;
import cn.brivovia.sns.favorite.util.FavoriteCallback;
import cn.brivovia.sns.favorite.util.FavoriteRouter;

import java.util.List;

public final class FeedFavoriteHandler implements FavoriteCallback {
    /**
     * Selects the author-tap behaviour: 2 opens a guild business card, and any other value sends a
     * module stat.
     */
    private int sourceType;
    protected ListDataPresenter<FeedFavoriteInfo, ?> adapter;

    @Override
    public final void onItemClick(Object item) {
        FeedFavoriteInfo feedFavoriteInfo = (FeedFavoriteInfo) item;
        // A null item still records the tracking event, just without a favorite id.
        if (feedFavoriteInfo != null) {
            FavoriteRouter.openTopicDetail(feedFavoriteInfo.resourceId);
            StatManager.getInstance().recordWithThree("detail_moving", "grzx_wdsc-dt", feedFavoriteInfo.favoriteId, null);
        } else {
            StatManager.getInstance().recordWithThree("detail_moving", "grzx_wdsc-dt", null, null);
        }
    }

    @Override
    public final void onImageClick(List list, int i) {
        // Passes 1 as the source, so the gallery bundle gets args_from=1. PhotoClickListener
        // passes 0 and leaves that key unset.
        FavoriteRouter.openImageGallery(list, i, 1);
    }

    @Override
    public final void onShareClick(Object obj) {
        FeedFavoriteInfo feedFavoriteInfo = (FeedFavoriteInfo) obj;
        String shareUrl = feedFavoriteInfo.shareInfo.getShareUrl();
        String defaultRemoteUrl = feedFavoriteInfo.shareInfo.getDefaultRemoteUrl();
        // When scheme navigation returns false, switchToPageByUrl takes over with the share URL
        // and its default remote URL.
        if (!SchemeNavigator.navigate(shareUrl, new String[0])) {
            AppUtil.switchToPageByUrl(shareUrl, defaultRemoteUrl);
        }
    }

    @Override
    public final void onAuthorClick(Object obj) {
        FeedFavoriteInfo feedFavoriteInfo = (FeedFavoriteInfo) obj;
        // In the type 2 case the author id is passed as the ucid argument of the business card
        // fragment.
        if (this.sourceType == 2) {
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", feedFavoriteInfo.authorInfo.authorId);
            GenericFramework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment", bundle);
        } else {
            ModuleStatSender.sendStat(feedFavoriteInfo.authorInfo.authorId, 7, null, null);
        }
        // Compares the logged-in user's ucid with the author id. A tap on one's own name also
        // records the own-home event.
        if (AccountManagerProvider.getInstance().getUcid() == feedFavoriteInfo.authorInfo.authorId) {
            StatManager.getInstance().recordWithThree("detail_myhome", "wdzy_all_grzx_wdsc", "", "");
        }
    }

    @Override
    public final void onMessage(String videoUrl, String videoRemoteUrl) {
        // A null remote URL is replaced with an empty string before it is opened.
        if (videoRemoteUrl == null) {
            videoRemoteUrl = "";
        }
        AppUtil.openUrl(videoRemoteUrl);
    }

    @Override
    public final void onLinkClick(Object obj) {
        FeedFavoriteInfo feedFavoriteInfo = (FeedFavoriteInfo) obj;
        String shareUrl = feedFavoriteInfo.shareInfo.getShareUrl();
        String defaultRemoteUrl = feedFavoriteInfo.shareInfo.getDefaultRemoteUrl();
        // Uses the same share-URL routing as onShareClick.
        if (!SchemeNavigator.navigate(shareUrl, new String[0])) {
            AppUtil.switchToPageByUrl(shareUrl, defaultRemoteUrl);
        }
    }

    public FeedFavoriteHandler(ListDataPresenter<FeedFavoriteInfo, ?> listDataPresenter) {
        this.adapter = listDataPresenter;
    }
}
