/*
 * Keeps up to two guild topic previews and a hasMore flag for the guild home page, and handles
 * clicks on those previews. fetchData picks the previews from the cached SNS combined info, and
 * applyJson and toJson carry them through JSON. An identity change notification refetches that
 * info through reloadIdentity, which then rereads it and redraws. The click handlers open
 * galleries, user pages, share or guide links and comment actions, while the static helpers
 * compare commenters and authors with the logged-in account and search or edit comment lists.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeSNSCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogFactory;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogItem;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.feed.feedlist.model.pojo.GuildUserInfo;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicComment;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GuildTopicModule extends BaseModule implements NotificationListener {
    /**
     * True when the pinned and newest topics together exceed MAX_PREVIEW_COUNT, meaning more
     * topics exist than the preview shows.
     */
    public boolean hasMore = false;
    public List<TopicInfo> topics;


    /**
     * Caps the preview size and also serves as the threshold for hasMore.
     */
    private static final int MAX_PREVIEW_COUNT = 2;

    public GuildTopicModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager moduleManager) {
        super(moduleInfo, moduleManager);
        Environment2 environment = Framework.getInstance().getEnvironment();
        environment.registerNotification("guild_my_identify_changed", this);
    }

    public void onReset() {

    }

    /**
     * 图片查看
     */
    public void showImageGallery(List<String> imageUrls, int position) {
        // Nothing opens for a null or empty list or a negative position.
        if (imageUrls == null || imageUrls.size() == 0 || position < 0) {
            return;
        }

        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because putStringArrayList accepts only that type.
        ArrayList<String> urlList = new ArrayList<>(imageUrls);

        bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putStringArrayList("url_list", urlList);
        Navigation.startFragment(SimpleGalleryFragment.class, bundle);
    }

    public void onDeleteComment(TopicComment comment, TopicInfo topic) {

    }

    /**
     * 打开小卡片
     *
     * @param topicInfo 主题信息
     */
    public void openAuthorCard(TopicInfo topicInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", topicInfo.author.getUcid());
        bundle.putString("topicId", topicInfo.id);

        Framework.getInstance().getEnvironment()
                .startFragment("cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment", bundle);
    }

    /**
     * 打开用户主页
     */
    public void openUserHome(GuildUserInfo userInfo, TopicComment comment) {
        PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", userInfo.getUcid()).create());
    }

    public void onCommentClicked(final TopicComment comment, final TopicInfo info) {
        // The delete menu appears only for the user's own comment on a known topic. Every other
        // click, including one with a null topic, takes the reply path, where
        // openTopicWithIdentity stops at once on null.
        if (info != null && isSelfComment(comment)) {
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            // Selecting the single delete entry passes both the comment and the topic to
            // onDeleteComment; the appended cancel item has no listener.
            showCommentActions(activity, new int[]{GuildResources.string.delete}, new DialogItem.ItemListener() {
                @Override
                public void onSelected(DialogItem item) {
                    onDeleteComment(comment, info);
                }
            });
        } else {
            Bundle bundle = new Bundle();
            // Jump type 4, together with the comment id and the commenter's ucid and name, sets up
            // a reply to that comment.
            bundle.putInt("jumpType", 4);
            bundle.putString("commentId", comment.id);
            bundle.putLong("replyTo", comment.commenter.getUcid());
            bundle.putString("targetUserName", comment.commenter.getName());
            openTopicWithIdentity(info, bundle);
        }
    }

    public void openTopicDetail(TopicInfo topic) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpType", 2);
        openTopicWithIdentity(topic, bundle);
    }

    /**
     * 获取身份信息后重新构造参数并打点
     *
     * @param topic  主题
     * @param bundle 扩展参数
     */
    public void openTopicWithIdentity(final TopicInfo topic, final Bundle bundle) {
        if (topic == null) {
            return;
        }

        // The identity request is asynchronous, so the stat event below is tracked only after the
        // callback fires with non-null identity info.
        dataManager.requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                if (identifyInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putIntArray("roleInfo", identifyInfo.roleTypes);
                bundle.putInt("from", 2);
                bundle.putString("topicId", topic.id);
                // Tracks the event with the guild id, converted to a string, as the third
                // argument.
                StatManager.getInstance().track("detail_guildcircle", "ghzy_ghqdt",
                        String.valueOf(GuildTopicModule.this.moduleManager.getGuildId()));
            }
        });
    }

    /**
     * 同步身份信息后，刷新模块
     */
    public void reloadIdentity() {
        // Called from onNotify when the user's guild identity changes; it refetches the SNS
        // combined info for this guild.
        dataManager.requestSnsCombineInfo(moduleManager.getGuildId(), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // fetchData(true) rereads the cached SNS info, then notifyDataChanged redraws; a
                // failed request changes nothing.
                GuildTopicModule.this.fetchData(true);
                GuildTopicModule.this.notifyDataChanged();
            }

            @Override
            public void onRequestError(Request request, Bundle errorBundle, int errorCode, int subError, String errorDesc) {

            }
        });
    }

    public void openTopicComments(TopicInfo topic) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpType", 4);
        openTopicWithIdentity(topic, bundle);
    }

    public void likeTopic(TopicInfo topic) {
        boolean toBeLike = !topic.liked;
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topic.id);
        bundle.putBoolean("will_liked", toBeLike);
    }

    public void openUrl(String title, String url) {
        Navigation.jumpTo(url, (Bundle) null);
    }

    public void openShareUrl(TopicInfo topic) {
        // Nothing opens without a topic or share info, and a null share url becomes an empty
        // string before the jump.
        if (topic == null || topic.getShareInfo() == null) {
            return;
        }
        String url = topic.getShareInfo().getShareUrl();
        if (url == null) {
            url = "";
        }
        String titleUrl = topic.getShareInfo().getDefaultRemoteUrl();
        Navigation.jumpTo(url, (Bundle) null);
    }

    public void openShareLink(TopicInfo topic) {
        if (topic == null || topic.getShareInfo() == null) {
            return;
        }
        String url = topic.getShareInfo().getShareUrl();
        if (url == null) {
            url = "";
        }
        String titleUrl = topic.getShareInfo().getDefaultRemoteUrl();
        Navigation.jumpTo(url, (Bundle) null);
    }

    public void openGuideUrl(TopicInfo topic) {
        String titleUrl = "";
        // The default remote url from the share info is the fallback when the topic has no guide
        // url; without share info the fallback is an empty string.
        if (topic.getShareInfo() != null) {
            titleUrl = topic.getShareInfo().getDefaultRemoteUrl();
        }
        String url = topic.getGuideUrl();
        if (url == null) {
            url = titleUrl;
        }
        Navigation.jumpTo(url, (Bundle) null);
    }

    public static boolean containsComment(String commentId, List<TopicComment> comments) {
        // An empty id or a null or empty list always gives false, and null entries are skipped.
        if (TextUtils.isEmpty(commentId) || comments == null || comments.size() == 0) {
            return false;
        }
        for (TopicComment comment : comments) {
            if (comment != null && commentId.equals(comment.id)) {
                return true;
            }
        }
        return false;
    }

    public static void removeComment(String commentId, List<TopicComment> comments) {
        if (TextUtils.isEmpty(commentId) || comments == null || comments.size() == 0) {
            return;
        }
        // Removing through the iterator removes every matching comment in one pass, not only the
        // first, without a ConcurrentModificationException.
        Iterator<TopicComment> iter = comments.iterator();
        while (iter.hasNext()) {
            TopicComment comment = iter.next();
            if (comment != null && commentId.equals(comment.id)) {
                iter.remove();
            }
        }
    }

    public static boolean isSelf(long ucid) {
        // Compares against the ucid of the account currently logged in, as reported by
        // AccountFacade.
        return ucid == AccountFacade.getInstance().getUcid();
    }

    public static boolean isTopicAuthor(TopicInfo topic) {
        // A null topic or author counts as not belonging to the current user.
        if (topic != null && topic.author != null) {
            return GuildTopicModule.isSelf(topic.author.getUcid());
        }
        return false;
    }

    public static boolean isSelfComment(TopicComment comment) {
        // A comment with no commenter is never the user's own, and the comment itself must not be
        // null.
        return comment.commenter != null && comment.commenter.getUcid() == AccountFacade.getInstance().getUcid();
    }

    /**
     * 从底部弹出操作菜单，末尾附带取消项
     */
    public static void showCommentActions(Activity activity, int[] textRes, DialogItem.ItemListener... itemListeners) {
        if (activity == null) {
            return;
        }
        DialogItem.Builder itemBuilder = new DialogItem.Builder();
        for (int i = 0; i < textRes.length; i++) {
            // Entries with a resource id of 0 or less are skipped, but the listener is still
            // picked by the same index i, so listeners stay aligned with textRes; a missing
            // listener becomes null.
            if (textRes[i] > 0) {
                itemBuilder.addTextItem(textRes[i], GuildResources.color.orange_text, textRes[i], itemListeners == null || i >= itemListeners.length ? null : itemListeners[i]);
            }
        }
        // The cancel item is always appended last and has no listener; for example, a textRes of
        // {delete} gives a delete item followed by cancel.
        itemBuilder.addTextItem(GuildResources.string.cancel, GuildResources.color.menu_cancel_color, GuildResources.string.cancel, null);
        DialogFactory.showDialogWithGravity(activity, itemBuilder.getItems(), NGDialog.Gravity.BOTTOM);
    }

    @Override
    public void applyJson(JSONObject dataObj) {
        // A null object keeps the current topics and hasMore.
        if (dataObj == null) {
            return;
        }
        String topicsData = dataObj.optString("list");
        // A missing or empty list clears topics and resets hasMore, even if the JSON holds hasMore
        // true.
        if (TextUtils.isEmpty(topicsData)) {
            topics = null;
            hasMore = false;
            return;
        }

        hasMore = dataObj.optBoolean("hasMore");
        topics = JSON.parseArray(topicsData, TopicInfo.class);
    }

    @Override
    public JSONObject toJson() {
        int itemCount = topics != null ? topics.size() : 0;
        // Returns null when there are no topics, so an empty preview produces no JSON at all.
        if (itemCount == 0) {
            return null;
        }
        String data = JSON.toJSONString(topics);
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putString(jsonObject, "list", data);
        JsonUtils.putBoolean(jsonObject, "hasMore", hasMore);
        return jsonObject;
    }

    @Override
    public void fetchData(boolean simpleChange) {
        // 战盟动态，取2条数据展示，置顶帖优先，如果没有置顶帖，则取最新2条
        GuildHomeSNSCombineInfoEx.Data data = dataManager.getSnsCombineInfo();
        if (data == null) {
            // Without SNS info, topics is cleared but hasMore keeps its old value.
            topics = null;
            return;
        }

        // 取置顶帖1条，最新帖1条
        List<TopicInfo> pinList = null;
        if (data.pinList != null && data.pinList.getData() != null) {
            pinList = data.pinList.getData().list;
        }

        List<TopicInfo> newGuildFeedsList = null;
        if (data.newGuildFeeds != null && data.newGuildFeeds.getData() != null) {
            newGuildFeedsList = data.newGuildFeeds.getData().list;
        }

        int pinListSize = pinList != null ? pinList.size() : 0;
        int feedListSize = newGuildFeedsList != null ? newGuildFeedsList.size() : 0;
        // Counts both lists together. For example, 1 pinned and 1 newest gives 2, which is not
        // over 2, so hasMore is false; 3 pinned and 5 newest gives true.
        hasMore = (pinListSize + feedListSize) > MAX_PREVIEW_COUNT;

        List<TopicInfo> filterTopics = new ArrayList<>();
        // With pinned topics, the first pinned one comes first, followed by the newest feed or,
        // when there are no feeds, the second pinned one; for example, 2 pinned and 0 feeds shows
        // both pinned topics.
        if (pinListSize > 0) {
            filterTopics.add(pinList.get(0));

            if (feedListSize > 0) {
                filterTopics.add(newGuildFeedsList.get(0));
            } else {
                if (pinListSize > 1) {
                    filterTopics.add(pinList.get(1));
                }
            }
        } else {
            // 没有置顶帖，取最新动态
            for (int i = 0; i < feedListSize && i < MAX_PREVIEW_COUNT; i++) {
                // At most MAX_PREVIEW_COUNT newest feeds are added, and fewer when the feed list
                // is shorter.
                filterTopics.add(newGuildFeedsList.get(i));
            }
        }

        // A new list replaces topics, so earlier preview lists are not changed.
        topics = filterTopics;
    }

    /**
     * 消息通知
     */
    @Override
    public void onNotify(Notification2 notification) {
        String event = notification.name;
        if ("guild_my_identify_changed".equals(event)) {
            reloadIdentity();
        }
    }
}
