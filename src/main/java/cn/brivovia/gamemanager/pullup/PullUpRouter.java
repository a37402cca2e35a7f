/*
 * Chooses which handler takes an incoming pull-up intent. One shared instance holds an ordered
 * list of Route objects, three of them added at construction. tryHandle asks each route in order
 * and stops at the first that returns true, so earlier routes take precedence. A route that throws
 * is logged and the next one is asked. The copy-on-write list lets routes be added or removed
 * while another thread is iterating.
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.JumpUtils;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.folder.GameFolderActivity;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.UrlNavigator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import elritia.wk.R;

/**
 * 拉起路由：按注册顺序询问各路由，第一个接手的处理这次拉起；没有路由接手时由 PullUpController 的老逻辑处理。
 */
public final class PullUpRouter {

    /**
     * 一条拉起路由
     */
    public interface Route {
        /**
         * @return true 表示已处理这次拉起
         */
        boolean handle(Intent intent);
    }

    private static final PullUpRouter INSTANCE = new PullUpRouter();

    private final List<Route> routes = new CopyOnWriteArrayList<>();

    private PullUpRouter() {
        // 拉起链接（request 为 url_jump_intent，链接在 url_jump_url）：经 URL 跳转打开其页面
        addRoute(new Route() {
            @Override
            public boolean handle(Intent intent) {
                // Only intents that JumpUtils recognises as URL jumps are tried. The result of
                // handling one decides whether later routes still run.
                return JumpUtils.isUrlJump(intent) && JumpUtils.handleUrlJumpIntent(intent);
            }
        });
        // 桌面“我的游戏”快捷方式（VIEW brivovia://game_folder）：打开游戏文件夹
        addRoute(new Route() {
            @Override
            public boolean handle(Intent intent) {
                Context context = BrivoViaClientApplication.getAppContext();
                Uri data = intent.getData();
                // Scheme and host come from string resources, and both must match exactly.
                if (data == null || !context.getString(R.string.app_scheme).equals(data.getScheme())
                        || !context.getString(R.string.app_host_game_folder).equals(data.getHost())) {
                    return false;
                }
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                context.startActivity(new Intent(context, GameFolderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        });
        // 其他应用带页面 URL 拉起（VIEW 的 data，不带 request）：分享链接按页面类型跳转，其他链接交给导航
        addRoute(new Route() {
            @Override
            public boolean handle(Intent intent) {
                String url = intent.getDataString();
                // An intent that carries a "request" extra is passed on to other handling, even
                // when it also has a data URL.
                if (TextUtils.isEmpty(url) || intent.getStringExtra("request") != null) {
                    return false;
                }
                // Share URLs count as handled only when resolveAndJump returns a positive value.
                // All other URLs depend on the result of navigate.
                return JumpUrl.isShareUrl(url) ? UrlJumper.resolveAndJump(url, null) > 0 : UrlNavigator.navigate(url);
            }
        });
    }

    public static PullUpRouter getInstance() {
        return INSTANCE;
    }

    public void addRoute(Route route) {
        // Ignores null and any route already in the list by equals, so a single route is never
        // asked twice.
        if (route != null && !routes.contains(route)) {
            routes.add(route);
        }
    }

    public void removeRoute(Route route) {
        routes.remove(route);
    }

    public boolean tryHandle(Intent intent) {
        if (intent == null) {
            return false;
        }
        for (Route route : routes) {
            try {
                if (route.handle(intent)) {
                    return true;
                }
            } catch (Exception e) {
                StatLogger.warn(e);
            }
        }
        return false;
    }
}
