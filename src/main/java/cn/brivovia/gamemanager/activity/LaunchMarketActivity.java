/*
 * Resolves a market-style deep link into an in-app page. handleIntent reads the uri host
 * ("details" or "search") and its query value, opens a web page for anything it cannot look up,
 * and otherwise requestData sends a package or keyword lookup. onRequestFinished and
 * onRequestError route each response by request type into a MarketLink, which is posted to handler
 * as message 1. handleLinkResult picks the outcome from the link's count: the error view, the web
 * page, a game detail page, the upgrade tab or the search page. Pages are handed to MainActivity
 * by openPage through a PULLUP intent, and an installed package first waits in pendingLink for an
 * upgrade check that handleUpgradeResponse finishes.
 */
package cn.brivovia.gamemanager.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.adapter.SimpleActivityWrapper;
import cn.brivovia.gamemanager.upgrade.GameUpgradeInfo;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.PackageUtil;

import java.io.File;
import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchMarketActivity extends SimpleActivityWrapper implements View.OnClickListener, RequestManager.b {

    /**
     * uri and uriHost come from the last handled intent and are reused by requestData on reload
     * and by the web-page fallback.
     */
    Uri uri;
    String uriHost;
    /**
     * Holds the "id" or "q" query value, which is also what gets forwarded to the search page when
     * the lookup finds no single match.
     */
    String queryParam;
    private AfuBaseApplication application;
    private View netErrorView, loadingView;
    private Button reloadButton;
    private ImageView netErrorImage;
    private TextView netErrorText;
    private Handler handler = new MarketHandler(this);
    private String pkgName;
    private String keyword;
    /**
     * Set before the upgrade check is sent and read later by handleUpgradeResponse, which
     * dereferences it without a null check.
     */
    MarketLink pendingLink;

    /**
     * 根据查询结果决定跳转的页面
     */
    static void handleLinkResult(LaunchMarketActivity activity, MarketLink link) {
        // A null link is treated the same as a failed request.
        if (link == null) {
            activity.showNetworkError();
        } else {
            String stat = null;
            // count stays at its MarketLink default of -1 only when the response handler got a
            // null bundle, so -1 means the request failed, 0 means no match and 1 exactly one
            // match.
            switch (link.count) {
                case -1:
                    activity.showNetworkError();
                    break;
                case 0:
                    // With no match, the original link opens as a web page and the activity
                    // closes; for link types other than details or search, stat stays null and
                    // nothing is submitted below.
                    AppNavigator.openFragment(ForumWebPageFragment.class.getName(),
                            AppUtil.getGooglePlayUrl(activity.uriHost, activity.uri), "market");
                    stat = "details".equals(link.type) ? "choose9gameresult`yysddy`5`"
                            : "search".equals(link.type) ? "choose9gameresult`yysddy`8`" : null;
                    activity.finish();
                    break;
                case 1:
                    // Only a single package match opens a detail page, and for an installed
                    // package the choice between detail and upgrade waits for the upgrade
                    // response.
                    if ("details".equals(link.type)) {
                        activity.pendingLink = link;
                        if (PackageUtil.isInstalled(activity, activity.pendingLink.pkgName)) {
                            // 已安装时先检查是否有可用的升级
                            try {
                                PackageManager packageManager = activity.getPackageManager();
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(link.pkgName, 0);
                                // The installed versionCode and the channel read from the APK at
                                // sourceDir identify the installed build to the upgrade request.
                                PackageInfo packageInfo = packageManager.getPackageInfo(link.pkgName, 0);
                                GameUpgradeInfo upgradeInfo = new GameUpgradeInfo();
                                upgradeInfo.pkgName = link.pkgName;
                                upgradeInfo.versionCode = packageInfo.versionCode;
                                upgradeInfo.gameId = link.gameId;
                                upgradeInfo.channel = AppUtil.getApkChannel(new File(applicationInfo.sourceDir));
                                ArrayList<GameUpgradeInfo> list = new ArrayList<>(1);
                                list.add(upgradeInfo);
                                if (list.size() > 0) {
                                    // The request body is a JSON array string of objects with the
                                    // keys pkgName, versionCode, gameId and ch.
                                    JSONArray array = new JSONArray();
                                    for (GameUpgradeInfo info : list) {
                                        JSONObject object = new JSONObject();
                                        object.put("pkgName", info.pkgName);
                                        object.put("versionCode", info.versionCode);
                                        object.put("gameId", info.gameId);
                                        object.put("ch", info.channel);
                                        array.put(object);
                                    }
                                    Request request = ApiRequests.createGameUpgradeRequest(array.toString());
                                    // The activity is the listener, so the result comes back
                                    // through onRequestFinished or onRequestError to
                                    // handleUpgradeResponse.
                                    NetworkRequestManager.getInstance().execute(request, activity);
                                }
                                // Leaving the switch here skips openGameDetail below, so for an
                                // installed package only handleUpgradeResponse opens a page.
                                break;
                            } catch (Exception e) {
                                StatLogger.logException(e);
                                // On failure the exception is only logged and this call opens no
                                // page.
                                break;
                            }
                        }
                        // Not installed, so the detail page opens directly.
                        activity.openGameDetail(link);
                        StatManager.getInstance().submit("choose9gameresult`yysddy`1`", true);
                        break;
                    }
                    // 非详情链接按搜索处理
                default: {
                    // For example, a details link with count 3 sends {"pkgName": queryParam} and a
                    // search link sends {"keyword": queryParam}; any other type sends an empty
                    // object.
                    JSONObject object = new JSONObject();
                    try {
                        if ("details".equals(link.type)) {
                            object.put("pkgName", activity.queryParam);
                            stat = "choose9gameresult`yysddy`4`";
                        } else if ("search".equals(link.type)) {
                            object.put("keyword", activity.queryParam);
                            stat = "choose9gameresult`yysddy`7`";
                        }
                    } catch (JSONException e) {
                        StatLogger.logThrowable(e);
                    }
                    // openPage starts MainActivity from the application context, so it does not
                    // depend on this activity still running when finish() follows.
                    openPage("search", object);
                    activity.finish();
                    break;
                }
            }
            // Only the no-match and multi-match branches set stat; the single-match detail
            // branches submit their own.
            if (stat != null) {
                StatManager.getInstance().submit(stat, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_loading_page);
        application = BrivoViaClientApplication.getUpgradedApplication();
        netErrorView = findViewById(R.id.llNetWorkUnavailableNotice);
        reloadButton = (Button) findViewById(R.id.btnReload);
        loadingView = findViewById(R.id.loadingView);

        netErrorImage = (ImageView) netErrorView.findViewById(R.id.net_err_img);
        netErrorText = (TextView) netErrorView.findViewById(R.id.net_err_text);

        // Reload reruns requestData with the uriHost and queryParam kept from the last intent.
        reloadButton.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new link reuses this instance and overwrites uri, uriHost and queryParam before its
        // lookup; getIntent() still returns the first intent.
        handleIntent(intent);
    }

    /**
     * 处理应用市场链接唤醒的逻辑
     */
    private void handleIntent(Intent intent) {
        // The entry stat is submitted for every intent, including one with no data.
        StatManager.getInstance().submit("btn_choose9game`yysddy``", true);
        uri = intent.getData();
        if (uri != null) {
            uriHost = uri.getHost();
            boolean success = false;
            String io = null;
            if ("details".equals(uriHost)) {
                queryParam = uri.getQueryParameter("id");
                requestData();
                success = true;
            } else if ("search".equals(uriHost)) {
                queryParam = uri.getQueryParameter("q");
                if (queryParam != null) {
                    // A query starting with "pub:" is not looked up; it takes the web-page
                    // fallback with stat code 6.
                    if (!queryParam.startsWith("pub:")) {
                        requestData();
                        success = true;
                    } else {
                        io = "6";
                    }
                }
            }

            // Unsupported hosts, a search without "q" and "pub:" queries end here: the link opens
            // as a web page, the activity closes, and the stat code is 6 for "pub:" and 9
            // otherwise.
            if (!success) {
                String url = AppUtil.getGooglePlayUrl(uriHost, uri);
                AppNavigator.openFragment(ForumWebPageFragment.class.getName(), url, "market");
                finish();
                io = io == null ? "9" : io;
                StatManager.getInstance().submit("choose9gameresult`yysddy`" + io + "`", true);
            }
        }
    }

    private void requestData() {
        // Showing loading and hiding the error on every call lets a reload from the error view
        // switch back to the loading state.
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        if ("details".equals(uriHost)) {
            pkgName = queryParam;
            // The request types 3201 and 3301 are the values onRequestFinished and onRequestError
            // switch on, so a change must be made in all three places.
            Request request = new Request(3201);
            request.setRequestPath("/api/game.search.listByPkgName");
            request.setCacheTime(300);
            request.setMemoryCacheEnabled(true);
            request.put("pkgName", pkgName);
            request.put("page", 1);
            request.put("size", 2);
            // pkgName and keyword are kept in fields so the response handlers can copy them into
            // the MarketLink.
            NetworkRequestManager.getInstance().execute(request, this);
        } else if ("search".equals(uriHost)) {
            keyword = queryParam;
            Request request = new Request(3301);
            request.setRequestPath("/api/game.search.searchGame");
            request.setCacheTime(300);
            request.setMemoryCacheEnabled(true);
            request.put("kwds", keyword);
            NetworkRequestManager.getInstance().execute(request, this);
        }
    }

    /**
     * 处理网络请求的结果
     */
    private void handleDetailResponse(Bundle bundle) {
        // A bundle without these keys gives count 0 and gameId 0, while a null bundle leaves both
        // at -1, so handleLinkResult shows the network error.
        MarketLink link = new MarketLink(uriHost);
        link.pkgName = this.pkgName;
        if (bundle != null) {
            link.count = bundle.getInt("count", 0);
            link.gameId = bundle.getInt("gameId", 0);
        }
        // The link is not handled in this callback; it goes to handler as message 1 with the link
        // as obj.
        Message message = Message.obtain(handler, 1, link);
        handler.sendMessage(message);
    }

    private void handleSearchResponse(Bundle bundle) {
        MarketLink link = new MarketLink(uriHost);
        link.keyword = this.keyword;
        if (bundle != null) {
            // With no default given, a missing "count" reads as 0, which leads to the web page.
            link.count = bundle.getInt("count");
        }
        Message message = Message.obtain(handler, 1, link);
        handler.sendMessage(message);
    }

    /**
     * A null bundle from a failed request, or a parse failure, falls through to opening
     * pendingLink's detail page.
     */
    private void handleUpgradeResponse(Bundle bundle) {
        if (bundle != null) {
            try {
                JSONObject gameUpgradeInfoJson = new JSONObject(
                        bundle.getString("gameUpdateInfos"));
                // "gameUpdateInfos" is parsed as a JSON object keyed by package name, so with
                // pkgName "a.b" a response of {"a.b": {...}} counts as an update and selects the
                // upgrade tab.
                pendingLink.updateAvailable = gameUpgradeInfoJson.has(pendingLink.pkgName);
                String stat;
                if (pendingLink.updateAvailable) {
                    JSONObject params = new JSONObject();
                    DensityUtil.putValue(params, "tabIndex", 2);//tabIndex为2的时候，打开“下载管理-升级”
                    // This branch closes the activity itself because it does not go through
                    // openGameDetail.
                    openPage("download_upgrade", params);
                    finish();
                    stat = "choose9gameresult`yysddy`2`";
                } else {
                    openGameDetail(pendingLink);
                    stat = "choose9gameresult`yysddy`3`";
                }
                StatManager.getInstance().submit(stat, true);

                // Returning skips the fallback openGameDetail call below.
                return;
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }

        openGameDetail(pendingLink);
    }

    private void openGameDetail(MarketLink link) {
        // gameId -1 means no id was received; message 2 goes to handler instead, and the activity
        // is not finished here.
        if (link.gameId == -1) {
            handler.sendEmptyMessage(2);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("gameId", link.gameId);
                openPage("game_detail", params);
                StatManager.getInstance().submit("detail_game`yysddy`" + link.gameId + "`", true);
            } catch (JSONException e) {
                StatLogger.logException(e);
            }
            finish();
        }
    }

    /**
     * 将请求转交给主界面
     */
    static void openPage(String pageType, JSONObject params) {
        // Because the intent starts from the application context, FLAG_ACTIVITY_NEW_TASK is
        // required for startActivity.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        Intent intent = new Intent(application, MainActivity.class);

        intent.setAction("cn.brivovia.gamemanager.action.PULLUP");
        // CLEAR_TOP removes any activities above an existing MainActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("request", "request_jump_to_fragment");
        // The target page travels as extras: page_type names it and params carries its arguments
        // as a JSON string.
        intent.putExtra("page_type", pageType);
        intent.putExtra("pullUpFrom", "market");
        intent.putExtra("params", params.toString());

        StatLogger.logMessage("init# handle openPage 1");

        application.startActivity(intent);
    }

    final void showNetworkError() {
        NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication
                .getUpgradedApplication());

        // An UNAVAILABLE network gets the offline image and text; any other network type gets the
        // load-error pair.
        int errImgBackResourceId = networkType == NetworkType.UNAVAILABLE ? R.drawable.net
                : R.drawable.load_err;
        int errorTextId = networkType == NetworkType.UNAVAILABLE ? R.string.more_packet_network_unavailable_notice
                : R.string.network_load_err;
        netErrorImage.setBackgroundResource(errImgBackResourceId);
        netErrorText.setText(errorTextId);
        loadingView.setVisibility(View.GONE);
        // Swapping the two views exposes the reload button, which lives in the error view.
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReload:
                requestData();
                break;
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // The request type selects the handler, and unknown types are ignored.
        switch (request.getRequestType()) {
            case 1201:
                handleUpgradeResponse(bundle);
                break;
            case 3201:
                handleDetailResponse(bundle);
                break;
            case 3301:
                handleSearchResponse(bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int stateCode, int netErrorCode, String msg) {
        // Errors pass a null bundle, which each handler treats as a failure: detail and search end
        // in the network error, and upgrade opens the detail page.
        switch (request.getRequestType()) {
            case 1201:
                handleUpgradeResponse(null);
                break;
            case 3201:
                handleDetailResponse((Bundle) null);
                break;
            case 3301:
                handleSearchResponse(null);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one lookup result; type is the uri host, and -1 in gameId or count marks a value that
     * no response supplied.
     */
    final class MarketLink {
        String type;
        String pkgName;
        String keyword;
        int gameId = -1;
        int count = -1;
        boolean updateAvailable;

        public MarketLink(String type) {
            this.type = type;
        }
    }
}
