package cn.brivovia.gamemanager.pullup;

import android.content.Intent;

import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    }

    public static PullUpRouter getInstance() {
        return INSTANCE;
    }

    public void addRoute(Route route) {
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
