/*
 * Shows a guild-defined article list in one home module and opens the related pages. fetchData
 * takes the list and its total from the data manager's cached response for this module's id. A
 * custom article notification or web event fetches them again under the same id, and applyJson
 * restores them from saved JSON, which toJson writes. Opening the list or an article first waits
 * for the guideline unless loadStatus is 1. It then reads identify info to tell the web page
 * whether the user holds the decoration privilege.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCustomArticleListEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleArticleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.ListNode;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.home.modle.pojo.SimpleRespBodyEx;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class CustomArticleModule extends BaseModule implements NotificationListener {

    public List<GuildModuleArticleInfo> articleList = null;
    /**
     * Total taken from the response's page info, so it can exceed articleList's size. It is 0 when
     * the page info is missing.
     */
    public int articleCount = 0;

    public CustomArticleModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
        // onNotify branches on these three names, so a name added here needs a branch there.
        Framework.getInstance().getEnvironment().registerNotification("guild_home_custom_article", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_my_identify_changed", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", this);
    }

    @Override
    public void applyJson(JSONObject data) {
        // Null input resets both fields. Otherwise the list is parsed from the text under list,
        // and count falls back to 0 when absent.
        if (data == null) {
            articleList = null;
            articleCount = 0;
        } else {
            articleList = JSON.parseArray(data.optString("list"), GuildModuleArticleInfo.class);
            articleCount = data.optInt("count");
        }
    }

    @Override
    public JSONObject toJson() {
        // Without a list nothing is saved. Otherwise the list is stored as a JSON string rather
        // than a nested array, which is how applyJson reads it back with optString.
        if (articleList == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putString(jsonObject, "list", JSON.toJSONString(articleList));
        JsonUtils.putInt(jsonObject, "count", articleCount);
        return jsonObject;
    }

    @Override
    public void fetchData(boolean initialize) {
        // Reads the response cached under the module id without a network call. Without a usable
        // cache, the current list and count stay.
        SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> articleListData = guildData.getCachedResponse(moduleInfo.moduleId);
        if (articleListData != null && articleListData.getData() != null) {
            articleList = articleListData.getData().list;
            articleCount = articleListData.page != null ? articleListData.page.total : 0;
        }
    }


    public void fetchArticles() {
        // Uses the same module id key as fetchData. A finished request replaces the list and
        // redraws, while errors keep the old list.
        guildData.requestByKey(moduleInfo.moduleId, new RequestManager.RequestListener() {

            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                GuildHomeCustomArticleListEx articles = resultData.getParcelable("key_bundle_result");
                if (articles != null && articles.getData() != null) {
                    articleList = articles.getData().list;
                    articleCount = articles.page != null ? articles.page.total : 0;
                    notifyDataChanged();
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int bizErrorCode, String errorMessage) {
                // DO NOTHING
            }
        });
    }

    public void openModuleEditor() {
        Bundle bundle = new Bundle();
        // The editor is opened by class name through the framework and receives only the module
        // id.
        bundle.putString("moduleId", moduleInfo.moduleId);
        Framework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.home.fragment.ModuleEditFragment", bundle);
    }

    public void openArticleList() {
        // The work is wrapped so it can run at once or after the guideline request succeeds.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                guildData.requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                    @Override
                    public void onIdentifyInfo(MyGuildIdentifyInfo info) {
                        String moduleId = moduleInfo.moduleId;
                        String guildId = String.valueOf(fragment.getGuildId());
                        // A user without the decoration privilege sends null for hasCustomAuth
                        // here, while openArticleDetail sends false.
                        String hasCustomAuth = hasDecorationPrivilege(info.privileges) ? "true" : null;
                        String moduleName = moduleInfo.title;
                        Navigation.navigate("https://fe.guildportal.example/html/index_v2.html?route=/guild/home/custom/newsList&ng_lr=1&pn=\u516c\u4f1a\u4e3b\u9875\u6587\u7ae0\u5217\u8868\u9875&ng_ssl=1", new BundleBuilder()
                                .putString("guildId", guildId)
                                .putString("moduleId", moduleId)
                                .putString("hasCustomAuth", hasCustomAuth)
                                .putString("moduleName", moduleName)
                                .create());
                    }
                });
            }
        };
        // loadStatus 1 runs the work at once. Any other value waits for the guideline request, and
        // if that request fails the page is not opened.
        if (loadStatus == 1) {
            runnable.run();
        } else {
            guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                @Override
                public void onSuccess(int result) {
                    runnable.run();
                }

                @Override
                public void onError(String msg, int code) {

                }
            });
        }
    }

    public void openArticleDetail(final GuildModuleArticleInfo article) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                guildData.requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                    @Override
                    public void onIdentifyInfo(MyGuildIdentifyInfo info) {
                        // articleId is sent as text under the name newsId.
                        String newsId = String.valueOf(article.articleId);
                        String guildId = String.valueOf(fragment.getGuildId());
                        String hasCustomAuth = hasDecorationPrivilege(info.privileges) ? "true" : "false";
                        Navigation.navigate("https://fe.guildportal.example/html/index_v2.html?route=/guild/home/custom/newsDetail&ng_lr=1&pn=\u516c\u4f1a\u4e3b\u9875\u6587\u7ae0\u8be6\u60c5\u9875&ng_ssl=1", new BundleBuilder()
                                .putString("guildId", guildId)
                                .putString("newsId", newsId)
                                .putString("hasCustomAuth", hasCustomAuth)
                                .create());
                    }
                });
            }
        };
        if (loadStatus == 1) {
            runnable.run();
        } else {
            guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                @Override
                public void onSuccess(int result) {
                    runnable.run();
                }

                @Override
                public void onError(String msg, int code) {

                }
            });
        }
    }

    /**
     * Compares each privilege code with the decoration string resource. A null list, an empty list
     * or no match gives false.
     */
    public static boolean hasDecorationPrivilege(List<PrivilegeInfo> privileges) {
        if (privileges == null) {
            return false;
        } else {
            // The resource is read from the application context on each call.
            String privilegeName = GlobalContext.getInstance().getApplication().getString(GuildResources.string.value_decoration);
            for (PrivilegeInfo info : privileges) {
                if (privilegeName.equals(info.code)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if ("guild_home_custom_article".equals(notification2.messageName)) {
            fetchArticles();
        } else if ("base_biz_webview_event_triggered".equals(notification2.messageName)) {
            // A web view event refetches only when its bundle carries an event_type equal to the
            // custom article notification name.
            String eventType = notification2.bundleData != null ? notification2.bundleData.getString("event_type") : null;
            if ("guild_home_custom_article".equals(eventType)) {
                fetchArticles();
            }
        } else if ("guild_my_identify_changed".equals(notification2.messageName)) {
            // An identity change only redraws and does not refetch. The privilege check itself
            // runs each time a page is opened.
            notifyDataChanged();
        }
    }
}
